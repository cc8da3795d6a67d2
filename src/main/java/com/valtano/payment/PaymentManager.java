/*
 * Routes purchase requests from the game to the first registered provider, in index order from
 * ThirdPartyManager, that implements the matching payment interface. Each entry point hands the
 * provider call to UIThread.runDelayed. The provider reports back through an IPaymentListener,
 * whose result is passed through UIThread.runGameThread to nativeOnPayResult, and that forwards it
 * to the game with ExecuteGameFunc.SDKCall. All methods are static, and the class has no instance
 * fields, so the object from getInstance carries no state.
 */
package com.valtano.payment;

import android.util.Log;
import android.util.SparseArray;

import com.draralia.utils.ExecuteGameFunc;
import com.draralia.utils.UIThread;
import com.valtano.IThirdParty;
import com.valtano.ThirdPartyManager;

// 支付 管理类
public final class PaymentManager {
	
	public static final int PayOrder_Result_OK = 0;// 成功
	public static final int PayOrder_Result_Failed = 1;// 支付失败
	public static final int PayOrder_Result_Cancelled = 2;// 取消支付

	private static final String TAG = PaymentManager.class.getSimpleName();
	private static PaymentManager mPaymentManager = null;
	
	/**
	 * Creates the single instance lazily on the first call; later calls return that same object.
	 */
	public static PaymentManager getInstance() {
		if (null == mPaymentManager) {
			mPaymentManager = new PaymentManager();
		}
		return mPaymentManager;
	}
	
	// 支付
	public static void payByProvider(BuyInfo buyInfo) {
		// Only the first IPayable in index order receives the purchase, so one result comes back.
		try {
			Log.d(TAG, " price:" + buyInfo.productPrice + " notifyurl:" + buyInfo.notifyurl+ buyInfo.productName);
			SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
			// If no provider implements IPayable, the loop ends without scheduling anything, and
			// this call sends no result to the game.
			for (int i = 0; i < thirdPartys.size(); i++) {
				IThirdParty thirdParty = thirdPartys.valueAt(i);
				if (thirdParty instanceof IPayable) {
					final IPayable pay = (IPayable)thirdParty;
					UIThread.runDelayed(new Runnable() {
						@Override
						public void run() {
							pay.pay(buyInfo, new IPaymentListener() {

								@Override
								public void onPaymentFinished(final int result) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											Log.d(TAG, "nativeOnPayResult: result:" + result);
											nativeOnPayResult(result);
										}
									});
								}
							});
						}
					}, 100);
					break;
				}
			}
		} catch(Exception ex) {
			// Only exceptions from the lookup and the scheduling land here; the delayed pay call
			// runs after this method has returned.
			Log.e(TAG, ex.getMessage());
		}
	}
	//自定义支付
	public static void CustomPay(final String payType,final String appuserid,final int waresid,final float iprice,final String cporderid,final String notifyurl,final String paykey ,final String productName,final String value,final String serverIP)
	{
		// Unlike the other entry points, a first delayed task builds the BuyInfo and looks up the
		// provider. A second delayed task then makes the customPay call, so two runDelayed hops
		// come before the provider sees the request.
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				// Only the passed-in fields are set. count, payDescription, productId,
				// productOrginalPrice and playerName keep their defaults, "" or 0. The object is
				// final so the inner runnable can capture it.
				final BuyInfo buyInfo =  new BuyInfo();
				buyInfo.orderId = cporderid;
				buyInfo.productPrice = iprice;
				buyInfo.notifyurl = notifyurl;
				buyInfo.waresid = waresid;
				buyInfo.playerId =appuserid;
				buyInfo.productName = productName;
				buyInfo.paykey = paykey;
				buyInfo.value = value;
				buyInfo.serverIP = serverIP;

				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof ICustomPayable) {
							final ICustomPayable pay = (ICustomPayable)thirdParty;
							UIThread.runDelayed(new Runnable() {
								@Override
								public void run() {
									// payType goes through unchanged; the ICustomPayable provider
									// decides what to do with it.
									pay.customPay(payType, buyInfo, new IPaymentListener() {

										@Override
										public void onPaymentFinished(final int result) {
											UIThread.runGameThread(new Runnable() {
												@Override
												public void run() {
													Log.d(TAG, "nativeOnPayResult: result:" + result);
													nativeOnPayResult(result);
												}
											});
										}
									});
								}
							}, 100);

							break;
						}
					}
				} catch(Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}

	//Google play支付
	public static void googlePay(BuyInfo buyInfo) {
		// Follows the same flow as payByProvider, but it selects the first IGooglePayable instead
		// of an IPayable.
		try {
			Log.d(TAG, " price:" + buyInfo.productPrice + " notifyurl:" + buyInfo.notifyurl+ buyInfo.productName);
			SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
			for (int i = 0; i < thirdPartys.size(); i++) {
				IThirdParty thirdParty = thirdPartys.valueAt(i);
				if (thirdParty instanceof IGooglePayable) {
					final IGooglePayable pay = (IGooglePayable)thirdParty;
					UIThread.runDelayed(new Runnable() {
						@Override
						public void run() {
							pay.pay(buyInfo, new IPaymentListener() {

								@Override
								public void onPaymentFinished(final int result) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											Log.d(TAG, "nativeOnPayResult: result:" + result);
											nativeOnPayResult(result);
										}
									});
								}
							});
						}
					}, 100);
					break;
				}
			}
		} catch(Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}
	//消费订单
	public static void consumePay(final String purchaseToken) {
		// Hands the purchase token to the first IGooglePayable. No listener is attached, so
		// nothing is reported to the game from here.
		try {
			SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
			for (int i = 0; i < thirdPartys.size(); i++) {
				IThirdParty thirdParty = thirdPartys.valueAt(i);
				if (thirdParty instanceof IGooglePayable) {
					final IGooglePayable pay = (IGooglePayable)thirdParty;
					UIThread.runDelayed(new Runnable() {
						@Override
						public void run() {
							pay.consumePay(purchaseToken);
						}
					}, 100);
					break;
				}
			}
		} catch(Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}
	//查询订单
	public static void queryPay() {
		// Asks the first IGooglePayable to query purchases. No listener is passed, so this method
		// reports nothing to the game.
		try {
			SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
			for (int i = 0; i < thirdPartys.size(); i++) {
				IThirdParty thirdParty = thirdPartys.valueAt(i);
				if (thirdParty instanceof IGooglePayable) {
					final IGooglePayable pay = (IGooglePayable)thirdParty;
					UIThread.runDelayed(new Runnable() {
						@Override
						public void run() {
							pay.queryPay();
						}
					}, 100);
					break;
				}
			}
		} catch(Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}
	
	/**
	 * Sends the result as a decimal string under the name nativeOnPayResult; for example,
	 * PayOrder_Result_Cancelled (2) becomes the argument "2".
	 */
	private static void nativeOnPayResult(int result) {
		ExecuteGameFunc.SDKCall("nativeOnPayResult", Integer.toString(result));
	}
}
