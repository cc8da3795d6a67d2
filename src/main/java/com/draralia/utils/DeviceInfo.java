/*
 * Supplies device identifiers and the phone model through static methods. Init must store an
 * Activity before getOmmID or getAndroidID is called, because both use it to reach system services
 * and preferences. A random UUID stored in "device_prefs" acts as a lasting app-local ID and is
 * the fallback when ANDROID_ID is unavailable. The OAID, UDID, AAID and VAID values come straight
 * from ThirdPartyManager, and the model name is cached after its first lookup.
 */
package com.draralia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.valtano.ThirdPartyManager;

import java.util.UUID;

public class DeviceInfo {
    private static final String PREFS_NAME = "device_prefs";
    private static final String KEY_UUID = "omm_uuid";

    private static String AndroidID = "";
    private static String OmmID;
    /**
     * Set by Init and read by getOmmID and getAndroidID; it is null until Init runs.
     */
    private static Activity mSelf;
    
    private static String mPhoneName;
    

	private static String getDeviceUUID(Context context){    
		  SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);    
		  String id = prefs.getString(KEY_UUID, null);   
		  if (id == null) {    
			  id = UUID.randomUUID().toString();   
			  prefs.edit().putString(KEY_UUID, id).apply();   
			  }     
		  return id; }
		  
	  public void Init(Activity activity)
	  {
		  mSelf  = activity;
	  }
	  
	  /**
	   * @return 随机生成一个UUID
	   */
	  public static String getOmmID() {
		  // The first call generates a UUID and saves it. apply() writes in the background, but
		  // the in-memory preferences show the new value at once, so later calls return the same
		  // ID.
		  SharedPreferences prefs = mSelf.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);    
		  OmmID = prefs.getString(KEY_UUID, null);   
		  if (OmmID == null) {    
			  OmmID = UUID.randomUUID().toString();   
		  prefs.edit().putString(KEY_UUID, OmmID).apply();   
		  }
		  return OmmID; }
	    
	    /**
	     * @return ANDROID_ID，不可用时返回 getOmmID() 的UUID
	     */
	   
	    public static String getAndroidID() {
	    	
	    	String androidID = Settings.Secure.getString(mSelf.getContentResolver(), Settings.Secure.ANDROID_ID);
	    	// If ANDROID_ID is null or empty, the stored UUID is returned instead, so the result
	    	// is always a non-empty string.
	    	if(androidID == null || androidID.isEmpty())
	    	{
	    		androidID = getOmmID();
	    	}
	    	
	    	return androidID;
	    }
	    
	    
	    public static String getOAID() {
	    	return ThirdPartyManager.getOAID();
	    }
	    
	    public static String getUDID() {
	    	return ThirdPartyManager.getUDID();
	    }
	    
	    public static String getAAID() {
	    	
	    	return ThirdPartyManager.getAAID();
	    }
	    
	    public static String getVAID() {
	    	return ThirdPartyManager.getVAID();
	    }
	    
	    public static String GetPhoneName()
	    {
	    	if(mPhoneName == null)
	    	{
	    		// Looked up once and then cached for the life of the process.
	    		mPhoneName = SystemInfoUtil.getSystemModel();  
	    	}
	    	
	    	return mPhoneName;
	    }

}
