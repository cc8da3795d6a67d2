/*
 * Forwards share requests and platform credential settings from the game to the providers held by
 * ThirdPartyManager. Each public method defers its work with UIThread.runDelayed, then walks every
 * provider and calls each one that implements IShare or IShareUmeng. Unlike PaymentManager, these
 * loops have no break, so several matching providers each get the same request. Providers answer
 * through an IShareListener whose result is relayed through UIThread.runGameThread to
 * nativeOnShare, which turns it into a success or failure call into the game.
 */
package com.valtano.share;

import android.util.Log;
import android.util.SparseArray;

import com.draralia.utils.ExecuteGameFunc;
import com.draralia.utils.UIThread;
import com.valtano.IThirdParty;
import com.valtano.ThirdPartyManager;

public final class ShareManager {
	
	private static final String TAG = ShareManager.class.getSimpleName();
	
	/**
	 * The whole lookup runs inside the delayed task, so the try also catches exceptions that a
	 * provider's shareText throws synchronously. One throwing provider ends the loop, and the
	 * providers after it are skipped.
	 */
	public static void shareText(final String text, final String thumb) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShare) {
							IShare share = (IShare)thirdParty;
							// Each provider gets its own listener, so with two IShare providers
							// the game can receive two results for one request.
							share.shareText(text, thumb, new IShareListener() {
								@Override
								public void onShare(final ShareResult code, final String thirdPartyName) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											nativeOnShare(code, thirdPartyName);

										}
									});	
								}
							});
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}
	
	/**
	 * Same flow as shareText, with the URL, title, description and thumbnail passed to
	 * IShare.shareUrl.
	 */
	public static void shareUrl(final String url, final String title, final String desc, final String thumb) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShare) {
							IShare share = (IShare)thirdParty;
							share.shareUrl(url, title, desc, thumb, new IShareListener() {
								@Override
								public void onShare(final ShareResult code, final String thirdPartyName) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											nativeOnShare(code, thirdPartyName);
										}
									});	
								}
							});
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}
	
	/**
	 * path is handed to the provider as given; this class does not check that the file exists.
	 */
	public static void shareImage(final String path, final String title, final String desc, final String thumb) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShare) {
							IShare share = (IShare)thirdParty;
							share.shareImage(path, title, desc, thumb, new IShareListener() {
								@Override
								public void onShare(final ShareResult code, final String thirdPartyName) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											nativeOnShare(code, thirdPartyName);
										}
									});	
								}
							});
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}

	/**
	 * Targets IShareUmeng instead of IShare; platform is passed through unchanged for the provider
	 * to interpret.
	 */
	public static void directShareText(final String platform, final String text, final String thumb) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShareUmeng) {
							IShareUmeng share = (IShareUmeng)thirdParty;
							share.directShareText(platform, text, thumb, new IShareListener() {
								@Override
								public void onShare(final ShareResult code, final String thirdPartyName) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											nativeOnShare(code, thirdPartyName);
										}
									});	
								}
							});
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}
	
	public static void directShareUrl(final String platform, final String url, final String title, final String desc, final String thumb) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShareUmeng) {
							IShareUmeng share = (IShareUmeng)thirdParty;
							share.directShareUrl(platform, url, title, desc, thumb, new IShareListener() {
								@Override
								public void onShare(final ShareResult code, final String thirdPartyName) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											nativeOnShare(code, thirdPartyName);
										}
									});	
								}
							});
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}
	
	/**
	 * Has no desc parameter, unlike shareImage, so only path, title and thumb reach the provider.
	 */
	public static void directShareImage(final String platform, final String path, final String title, final String thumb) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShareUmeng) {
							IShareUmeng share = (IShareUmeng)thirdParty;
							share.directShareImage(platform, path, title, thumb, new IShareListener() {
								@Override
								public void onShare(final ShareResult code, final String thirdPartyName) {
									UIThread.runGameThread(new Runnable() {
										@Override
										public void run() {
											nativeOnShare(code, thirdPartyName);
										}
									});	
								}				
							});
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}
	
	/**
	 * Logs the path at error level before the deferred work. No listener is given, so the game
	 * gets no share result for this call.
	 */
	public static void directShareImageForUnity(final String platform, final String path) {
		Log.e(TAG, path);
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShareUmeng) {
							IShareUmeng share = (IShareUmeng)thirdParty;
							share.directShareImageForUnity(platform, path);
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}
	
	/**
	 * The credentials are not kept here; each IShareUmeng provider receives them directly, and
	 * nothing is reported back.
	 */
	public static void setWeixin(final String appid, final String appkey){
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShareUmeng) {
							IShareUmeng share = (IShareUmeng)thirdParty;
							share.setWeixin(appid, appkey);
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}

	public static void setQQZone(final String appid, final String appkey){
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShareUmeng) {
							IShareUmeng share = (IShareUmeng)thirdParty;
							share.setQQZone(appid, appkey);
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}

	/**
	 * The parameters are named appid and appkey, but they land in the redirecturl and appkey
	 * parameters of IShareUmeng.setSinaWeibo, so callers pass the redirect URL first.
	 */
	public static void setSinaWeibo(final String appid, final String appkey){
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
					for (int i = 0; i < thirdPartys.size(); i++) {
						IThirdParty thirdParty = thirdPartys.valueAt(i);
						if (thirdParty instanceof IShareUmeng) {
							IShareUmeng share = (IShareUmeng)thirdParty;
							share.setSinaWeibo(appid, appkey);
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}, 100);
	}
	
	/**
	 * Maps the ShareResult to a game call. success goes to CallOnShareSuccess, while cancel and
	 * fail both go to CallOnShareFailed and differ only in the text: "fail|Cancel Share" versus
	 * plain "fail".
	 */
	private static void nativeOnShare(ShareResult result, String resultPlatform) {
		try {
			// Every ShareResult value has a case. A null result makes the switch throw
			// NullPointerException, which the catch below logs at debug level.
			switch (result) {
				case success:
					ExecuteGameFunc.SDKCall("CallOnShareSuccess", "success");
					break;
				case cancel:
					ExecuteGameFunc.SDKCall("CallOnShareFailed", "fail|Cancel Share");
					break;
				case fail:
					ExecuteGameFunc.SDKCall("CallOnShareFailed","fail");
					break;
				default:
					break;
			}
		} catch(Exception ex) {
			Log.d(TAG, "nativeOnShare: Error:" + ex.getMessage());
		}
	}
}
