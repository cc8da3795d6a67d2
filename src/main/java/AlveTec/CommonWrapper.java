package AlveTec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.base.GameActivityBase;
import com.zenberix.PermissionHelper;
import com.zenberix.result.PermissionResult;
import com.valtano.IBeforeWrapperOnCreate;
import com.valtano.ICheckUpdateApk;
import com.valtano.IFloatManger;
import com.valtano.INewIntent;
import com.valtano.IOnStart;
import com.valtano.IOpenUserCenter;
import com.valtano.IOpenUserServer;
import com.valtano.IPermission;
import com.valtano.ISubmitExtendData;
import com.valtano.exit.IExitListener;
import com.valtano.exit.IExitable;
import com.valtano.init.ISDKInit;
import com.valtano.init.SDKInitListener;
import com.valtano.login.ILoginListener;
import com.valtano.login.ILogoutListener;
import com.valtano.payment.BuyInfo;
import com.valtano.payment.IPayable;
import com.valtano.payment.IPaymentListener;

import java.util.List;

/**
 * 游戏渠道包装器基类
 */
public abstract class CommonWrapper  implements IPayable, INewIntent, IOnStart, IExitable, ISubmitExtendData, IPermission, IFloatManger, IBeforeWrapperOnCreate,ISDKInit, IOpenUserCenter, IOpenUserServer, ICheckUpdateApk {
    public static final String TAG = "BaseWrapper";

      /**
       * Static and shared by every wrapper instance. It is set from GameActivityBase.getInstance()
       * when the class loads, then replaced on each onCreate(Activity).
       */
      public static Activity mActivity = (Activity) GameActivityBase.getInstance();

    protected ILoginListener mLoginListener = null;
    protected ILogoutListener mLogoutListener = null;

    public void onCreate(Activity activity){
        // Stored before the hook runs so onActivityCreate and every later lifecycle forwarder see
        // this activity.
        mActivity=activity;
        onActivityCreate(activity);
    }

    public void onCreate(Application application){

    }

    /**
     * The default reports success at once, on the calling thread; a null listener is allowed.
     */
    public void sdkInit(Activity activity,SDKInitListener listener ){

        if(listener!=null){
            listener.Success();
        }
    }
    
    /**
     * Each lifecycle forwarder hands the stored mActivity to its empty protected hook, so
     * subclasses override only what they need.
     */
    public void onPause(){
        onActivityPause(mActivity);
    }

    public void onResume(Activity activity){
        onActivityResume(mActivity);
    }

    public void onStop(){
        onActivityStop(mActivity);
    }

    public void onDestroy(){
        onActivityDestroy(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        moduleActivityResult(mActivity,requestCode,resultCode,data);
    }

    public  void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        moduleRequestPermissionsResult(mActivity,requestCode,permissions,grantResults);
    }

    @Override
    public void isShowFloat(boolean isShow) {
        Log.i(TAG,"显示悬浮球 " + isShow);
    }

    @Override
    public void CheckUpdateApk(String url) {
        // Does nothing for an empty url or a null mActivity. A null url or a failed startActivity
        // throws into the catch and is dropped, so the caller gets no signal.
        try {
            if (!url.isEmpty()){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (mActivity!=null){
                    mActivity.startActivity(intent);
                }
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void beforeWrapperOnCreate(GameActivityBase activity) {

    }

    /**
     * By default exit is always allowed.
     */
    @Override
    public boolean isCanExit() {
        return true;
    }

    protected void onActivityCreate(Activity activity){

    }

    protected void onActivityPause(Activity activity){

    }

    protected void onActivityResume(Activity activity){

    }

    protected void onActivityStop(Activity activity){

    }

    protected void onActivityDestroy(Activity activity){

    }

    protected void moduleActivityResult(Activity activity, int requestCode, int resultCode, Intent data){

    }

    protected void moduleRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults){

    }
    protected void sdkInitFail(String msg){

    }
    protected void sdkAction(Activity activity){

    }



    @Override
    public void configDeveloperInfo(String params) {

    }

    @Override
    public void onStart() {

    }


    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onExit(IExitListener listener) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void pay(BuyInfo buyInfo, IPaymentListener listener) {

    }

    @Override
    public void submitExtendData(String extendData) {

    }

    @Override
    public void openUserCenter(Activity activity) {

    }

    @Override
    public void openUserServer(Activity activity) {

    }
    
    public void RequesetOmmPermission(){
    	PermissionHelper.getInstance()
    	.init(mActivity)
    	.applyPermission(Manifest.permission.READ_PHONE_STATE)
    	.setResult(new PermissionResult() {

			@Override
			public void result(List<PermissionEntry> permissions) {
                    for(PermissionEntry entry:permissions){
                        // Only the READ_PHONE_STATE entry is passed to Unity, with its granted
                        // flag; any other entry in the result is ignored.
                        if (entry.getPermission().equals(Manifest.permission.READ_PHONE_STATE))
                        {
                            PermissionHelper.CallUnityPermission(entry.getPermission(),entry.isResult());
                        }
                    }   
                }
		});
    }



}
