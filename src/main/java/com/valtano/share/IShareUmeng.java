/*
 * Contract for a provider that shares straight to a named platform and takes per-platform app
 * credentials; ShareManager forwards each call to every registered IShareUmeng.
 * directShareImageForUnity takes no listener, so ShareManager sends no result to the game for it.
 */
package com.valtano.share;

import com.valtano.IThirdParty;

public interface IShareUmeng extends IThirdParty {

	void directShareUrl(String platform, String url, String title, String desc, String thumb, IShareListener shareListener);
	void directShareText(String platform, String text, String thumb, IShareListener shareListener);
	void directShareImage(String platform, String path, String title, String thumb, IShareListener shareListener);
	void directShareImageForUnity(String platform, String path);
	
	void setWeixin(String appid, String appkey);
	void setQQZone(String appid, String appkey);
	void setSinaWeibo(String redirecturl, String appkey);
}
