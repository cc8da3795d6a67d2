/*
 * Passes named game calls from the SDK side to a registered IExecuteCB. Calls are dropped while no
 * callback is set, and exceptions thrown by the callback are caught and not passed on.
 */
package com.draralia.utils;

public class ExecuteGameFunc {
	
	private static IExecuteCB mCallback = null;
	
	public static void setExecuteCallBack(IExecuteCB callback) {
		mCallback = callback;
	}
	
    public static void SDKCall(String item, String param)
    {
    	Call(item, param);
    }
    
    protected static void Call(String item, String param) {
		try {
			// Reading the field once means a concurrent setExecuteCallBack(null) cannot clear it
			// between the null check and the call.
			IExecuteCB callback = mCallback;
			if(callback != null) {
				callback.CallGameFunc(item, param);
			}
		} catch (Exception e) {
		}
	}
}
