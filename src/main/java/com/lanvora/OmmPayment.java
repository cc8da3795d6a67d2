/*
 * Handles a purchase by opening GeneralActivity on a payment URL built from the BuyInfo.
 * onCreate(Activity) must run before pay, because pay starts the activity from the stored
 * gameActivity.
 */
package com.lanvora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.valtano.payment.BuyInfo;
import com.valtano.payment.IPayable;
import com.valtano.payment.IPaymentListener;

public class OmmPayment implements  IPayable
{
    private Activity gameActivity;
    private Application app;

    @Override
    public void pay(BuyInfo buyInfo, IPaymentListener iPaymentListener)
    {
        // Query values are joined as given. For example, serverIP S, orderId A1, price 6 and name
        // Gem give S?out_trade_no=A1&total_fee=6&item_name=Gem.
        String url = buyInfo.serverIP + "?out_trade_no=" + buyInfo.orderId + "&total_fee=" + buyInfo.productPrice+ "&item_name=" + buyInfo.productName;
        Intent intent = new Intent(gameActivity,GeneralActivity.class);
        intent.putExtra(GeneralActivity.LOAD_URL,url);
        gameActivity.startActivity(intent);
    }

    @Override
    public void configDeveloperInfo(String s) {

    }

    @Override
    public void onCreate(Activity activity) {
        gameActivity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Application application) {
        app = application;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTerminate() {

    }
}
