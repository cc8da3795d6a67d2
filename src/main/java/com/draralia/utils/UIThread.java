/*
 * Static helpers for posting work to the thread that called init, and for handing work to the game
 * thread. init must run first.
 */
package com.draralia.utils;

import android.os.Handler;

public class UIThread {
	
	private static IRunGameThread sGameThread = null;
	private static Handler sMainHandler = null;
	
    public static void init(IRunGameThread  gameThread){
    	sGameThread = gameThread;
    	// A Handler made without a Looper binds to the Looper of the calling thread, so init must
    	// run on the main thread.
    	sMainHandler = new Handler();
    }

    public static void run(Runnable r )
    {
    	// run throws if init has not been called or release has run, while runDelayed and
    	// runGameThread silently do nothing in that case.
    	if (sGameThread == null)
    		throw new RuntimeException("please frist call init in Main thread");
    	if (r != null)
    		sMainHandler.post( r );
    }

    public static void release()
    {
    	sGameThread = null;
    	sMainHandler = null;
    }
    
    public static void runDelayed(Runnable r, long delayMillis)
    {
    	if (sGameThread != null)
    		sMainHandler.postDelayed(r, delayMillis);
    }
    
    public static void runGameThread(Runnable r)
    {
    	if (sGameThread != null)
    		sGameThread.RunGameThread(r);
    }
}
