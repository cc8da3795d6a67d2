/*
 * Lets the host run work on either the Android thread or the game thread.
 */
package com.draralia.utils;

public interface IRunGameThread {

	void RunAndroidThread(Runnable runnable);
	
	void RunGameThread(Runnable runnable);
}
