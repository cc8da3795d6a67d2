/*
 * Callback through which a share provider reports a ShareResult together with its own name.
 */
package com.valtano.share;

public interface IShareListener {
	void onShare(ShareResult code, String thirdPartyName);
}
