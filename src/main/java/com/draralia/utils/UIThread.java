package com.draralia.utils;

import android.os.Handler;

public class UIThread {
	
	private static IRunGameThread sHandler = null;
	private static Handler s_hd = null;
	
    /**
     * Call on the main thread: new Handler() binds to the calling thread's Looper.
     */
    public static void init(IRunGameThread  e){
    	sHandler = e;
    	s_hd = new Handler();
    }

    public static void run(Runnable r )
    {
    	// Throws until init has been called, including after release; a null runnable is ignored.
    	if (sHandler == null)
    		throw new RuntimeException("please frist call init in Main thread");
    	if (r != null)
    		s_hd.post( r );
    }

    public static void release()
    {
    	sHandler = null;
    	s_hd = null;
    }
    
    public static void runDelayed(Runnable r, long delayMillis)
    {
    	if (sHandler != null)
    		s_hd.postDelayed(r, delayMillis);
    }
    
    public static void runGameThread(Runnable r)
    {
    	if (sHandler != null)
    		sHandler.RunGameThread(r);
    }
}
