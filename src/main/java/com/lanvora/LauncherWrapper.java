/*
 * Maps the game's SDK interfaces for login, payment, sharing and updates onto TapTap SDK calls.
 * sdkInit initialises the SDK and registers the compliance callback that the login flow relies on.
 * login and Autologin store the listener, and once a TapTap account exists Compliance starts the
 * compliance check. The result code of that check then either reports the account to the stored
 * listener through LoginGame or logs out. Payments first pass a compliance spending-limit check
 * and are then handed to the OmmPayment helper created with the first activity.
 */
package com.lanvora;

import AlveTec.CommonWrapper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import com.draralia.utils.ExecuteGameFunc;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.share.TapTapShareBuilder;
import com.taptap.sdk.share.utils.TapTapShareUtil;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;
import com.valtano.init.SDKInitListener;
import com.valtano.login.IAutoLogin;
import com.valtano.login.ILogin;
import com.valtano.login.ILoginListener;
import com.valtano.login.ILogoutListener;
import com.valtano.login.ThirdPartyUserInfo;
import com.valtano.payment.BuyInfo;
import com.valtano.payment.IPaymentListener;
import com.valtano.payment.PaymentManager;
import com.valtano.share.IShare;
import com.valtano.share.IShareListener;
import com.valtano.share.ShareResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;

import org.json.JSONObject;

public class LauncherWrapper extends CommonWrapper implements IAutoLogin, ILogin, IShare {
	private OmmPayment payment;


	@Override
	protected void onActivityCreate(Activity activity) {
		// Only the first activity creates the payment helper and initialises it with itself; later
		// activities reuse it because of this null check.
		if (payment == null) {
			payment = new OmmPayment();
			payment.onCreate(activity);
		}
	}

	@Override
	protected void onActivityResume(Activity activity) {
	}

	@Override
	protected void onActivityPause(Activity activity) {
	}

	@Override
	protected void onActivityStop(Activity activity) {
	}

	@Override
	protected void onActivityDestroy(Activity activity) {

	}

	@Override
	protected void moduleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void moduleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}


	@Override
	public void sdkInit(Activity activity, SDKInitListener listener) {
		TapTapSdkOptions options = new TapTapSdkOptions("YOUR_CLIENT_ID", "YOUR_CLIENT_TOKEN", 0);
		options.setEnableLog(false);
		TapTapSdk.init(activity, options, new TapTapComplianceOptions(true,true));

		// The result code decides how login ends: 500 completes the game login with the current
		// account and 1001 logs out. 401, or any other code, does nothing here.
		TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
			@Override
			public void onComplianceResult(int code, Map<String, ?> extras) {
				Log.d("BaseWrapper", "=======================onComplianceResult: code=" + code);
				switch (code) {
					case 500:
						LoginGame();
						break;
					case 401:
						break;

					case 1001:
						logout(null);
						break;
				}
			}
		});
		// Success is reported as soon as init and callback registration return, without waiting
		// for any further SDK result.
		if (listener != null) {
			listener.Success();
		}
	}

	/**
	 * 检测注册实名制
	 */
	private boolean Compliance() {
		// Starts the compliance check keyed by the account's union ID and returns true. It returns
		// false without starting anything when no account is logged in or no activity is attached.
		// The outcome arrives later through the callback registered in sdkInit.
		TapTapAccount tapAccount = TapTapLogin.getCurrentTapAccount();
		if (tapAccount != null && mActivity != null) {
			String unionID = tapAccount.getUnionId();
			TapTapCompliance.startup(mActivity, unionID);
			return true;
		}
		return false;
	}

	/**
	 * Builds the user info from the current account and reports success to the stored login
	 * listener. In the shown code it is reached only from compliance code 500.
	 */
	private void LoginGame() {
		TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
		if (mLoginListener != null) {
			currentTapAccount.getAccessToken();
			ThirdPartyUserInfo thirdPartyUserInfo = new ThirdPartyUserInfo();

			thirdPartyUserInfo.openID = currentTapAccount.getUnionId();
			thirdPartyUserInfo.token = currentTapAccount.getOpenId();
			thirdPartyUserInfo.nikename = currentTapAccount.getName();
			thirdPartyUserInfo.msg = currentTapAccount.getAvatar();
			mLoginListener.onLoginFinished(true, thirdPartyUserInfo);
		}
	}

	/**
	 * Opens no login screen; it only reuses an account that is already logged in and returns
	 * whether the compliance check could be started.
	 */
	@Override
	public boolean Autologin(ILoginListener listener) {
		mLoginListener = listener;
		return Compliance();
	}

	/**
	 * Always returns true at once, and the result comes later. A successful TapTap login does not
	 * notify the listener directly but starts the compliance check, and the listener hears of
	 * success only if compliance then returns 500. Failure and cancel both report
	 * onLoginCancel(1).
	 */
	@Override
	public boolean login(ILoginListener listener) {
		Log.i("BaseWrapper", "login ILoginListener");
		mLoginListener = listener;
		String[] scopes = {
				"public_profile"
		};
		TapTapLogin.loginWithScopes(this.mActivity, scopes, new TapTapCallback<TapTapAccount>() {
			@Override
			public void onSuccess(TapTapAccount tapAccount) {
				Compliance();
			}

			@Override
			public void onFail(TapTapException e) {
				mLoginListener.onLoginCancel(1);
			}

			@Override
			public void onCancel() {
				//登录取消
				mLoginListener.onLoginCancel(1);
			}
		});
		return true;
	}

	/**
	 * Tears down in order: the event user, the compliance session, the TapTap login, and finally a
	 * notification to the game through SDKCall with OnSDKLogout.
	 */
	@Override
	public void logout(ILogoutListener listener) {
		Log.i("BaseWrapper", "logout");
		TapTapEvent.clearUser();
		TapTapCompliance.exit();
		TapTapLogin.logout();
		ExecuteGameFunc.SDKCall("OnSDKLogout", "");
	}

	/**
	 * Nothing happens when no activity is attached. Of the update dialog's outcomes, only a cancel
	 * is reported back to the game, as updateGameCancel.
	 */
	@Override
	public void CheckUpdateApk(String s) {
		if (mActivity != null) {
			TapTapUpdate.updateGame(mActivity, new TapTapUpdateCallback() {
				@Override
				public void onCancel() {
					ExecuteGameFunc.SDKCall("updateGameCancel", "");
				}
			});
		}
	}

	@Override
	public void submitExtendData(String extendData) {
		JSONObject data = new JSONObject();
		try {
			// 请按照 json 格式填写要传输的数据
			data.put("key1", "value1");
			data.put("key2","value2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		TapTapEvent.logEvent("eventName", data);
	}

	/**
	 * For example, a price of 6.99 becomes 6 before the limit check.
	 */
	@Override
	public void pay(BuyInfo buyInfo, IPaymentListener listener) {
		// 调用先检查支付金额
		int money = (int)buyInfo.productPrice;
		// The price is cast to int before the limit check. The listener is passed on when the
		// status is true and the payment helper exists; a refusal or failure reports failed and a
		// cancel reports cancelled.
		TapTapCompliance.checkPaymentLimit(this.mActivity, money, new TapTapCallback<CheckPaymentResult>(){
			@Override
			public void onSuccess(CheckPaymentResult checkPaymentResult) {
				if (checkPaymentResult.getStatus()) {
					Log.d("BaseWrapper", "TapTapCompliance.checkPaymentLimit===onSuccess= payable");
					if (payment != null) {
						payment.pay(buyInfo, listener);
					}
				} else {
					Log.d("BaseWrapper", "TapTapCompliance.checkPaymentLimit===onSuccess= UNpayable");
					listener.onPaymentFinished(PaymentManager.PayOrder_Result_Failed);
				}
			}

			@Override
			public void onFail(TapTapException e) {
				Log.d("BaseWrapper", "checkPaymentLimit onFail: " + e.getMessage());
				listener.onPaymentFinished(PaymentManager.PayOrder_Result_Failed);
			}

			@Override
			public void onCancel() {
				Log.d("BaseWrapper", "checkPaymentLimit  onCancel: 111" );
				listener.onPaymentFinished(PaymentManager.PayOrder_Result_Cancelled);
			}
		});
	}

	@Override
	public void shareUrl(String title, String desc, String imageUrl, String targetUrl, IShareListener listener) {
	}

	/**
	 * Going by the code, this reports a payment, not a share: productId is parsed as an integer
	 * and passed to TapTapCompliance.submitPayment. A non-numeric id throws NumberFormatException,
	 * which the empty catch swallows. The share listener is not called on any path, and the
	 * callback results are only logged.
	 */
	@Override
	public void shareText(String productId, String content, IShareListener listener) {
		try {
			TapTapCompliance.submitPayment(Integer.parseInt(productId), new TapTapCallback<JsonElement>(){
				@Override
				public void onSuccess(JsonElement jsonElement) {
					Log.d("BaseWrapper", "submitPayment:  onSuccess" );
				}

				@Override
				public void onFail(TapTapException e) {
					Log.d("BaseWrapper", "submitPayment:  onFail" + e.getMessage());
				}

				@Override
				public void onCancel() {
					Log.d("BaseWrapper", "submitPayment:  onCancel" );
				}
			});

		} catch (Exception ignored) {}
	}

	/**
	 * Does nothing unless an activity is attached and the TapTap app is installed.
	 */
	@Override
	public void shareImage(String imagePath, String title, String desc, String tag, IShareListener listener) {
		//分享截图或下载的图
		if (mActivity != null && TapTapShareUtil.checkTapTapInstall(mActivity)) {
			if (!title.isEmpty()) {
				title = "\u6e14\u4e50\u5bfb\u5b9d";
			}
			if (!desc.isEmpty()) {
				desc = "\u6e14\u4e50\u5bfb\u5b9d, \u6697\u9ed1\u4fee\u4ed9";
			}
			File imageFile = new File(imagePath);
			if (imageFile.exists()) {
				// The content URI comes from the app's FileProvider with the authority package
				// name plus .fileProvider. getUriForFile throws if no provider with that authority
				// is declared.
				Uri imageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", imageFile);
				Log.d("BaseWrapper", "shareImage: uri1= " + imageUri);
				ArrayList<Uri> imageUrls = new ArrayList<Uri>();
				imageUrls.add(imageUri);
				// Only 0 counts as success. Any other value except -1 is reported as fail, so a
				// return of 1 calls onShare with ShareResult.fail.
				int ret = new TapTapShareBuilder()
						.addTitle(title)
						.addContents(desc)
						.addFooterImageUrls(imageUrls)
						.build()
						.share(mActivity);
				// -1 时不回调
				if(ret == 0){
					//分享成功
					if (listener != null) {
						listener.onShare(ShareResult.success, "");
					}
				}else if(ret != -1){
					//分享异常
					if (listener != null) {
						listener.onShare(ShareResult.fail, "");
					}
				}
			} else {
				// 未找到文件
				Log.d("BaseWrapper", "shareImage: Imagefile not file= " + imagePath);
			}

		}
	}

	@Override
	public void changeAccount() {
	}

}
