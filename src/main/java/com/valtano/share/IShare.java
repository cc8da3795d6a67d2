/*
 * Contract for a provider that shares a URL, text or image and reports the outcome to an
 * IShareListener; ShareManager calls every registered IShare.
 */
package com.valtano.share;

import com.valtano.IThirdParty;

public interface IShare extends IThirdParty {

	int START_CODE = 1;
	int RESULT_CODE = 2;
	int ERROR_CODE = 3;
	int CANCEL_CODE = 4;
	
	void shareUrl(String url, String title, String desc, String thumb, IShareListener shareListener);
	void shareText(String text, String thumb, IShareListener shareListener);
	void shareImage(String path, String title, String desc, String thumb, IShareListener shareListener);
}
