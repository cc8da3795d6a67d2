/*
 * Outcome a share provider reports; nativeOnShare maps each value to a game callback.
 */
package com.valtano.share;

public enum ShareResult {
	success,
	fail,
	cancel
}
