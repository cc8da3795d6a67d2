/*
 * Schedules one-shot local notification alarms through AlarmManager and keeps two kinds of records
 * in the "LocalNotification" preferences: the title and content of each alarm under
 * "message_<key>", and a single "timeList" string that maps each key to its absolute trigger time.
 * Scheduling and cancelling keep that list in step through addNotifiDate and removeNotifiDate,
 * which read the whole list, change one entry and write it all back. updateNotifiDate later uses
 * the list to register the alarms again, dropping any whose time has passed. Every alarm uses the
 * same receiver and action, and the int key is its PendingIntent request code.
 */
package com.draralia.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LocalNotificationManager {
	
	/**
	 * Created on the first call to getInstance and reused after that; the class keeps no other
	 * state of its own.
	 */
	private static LocalNotificationManager instance;
    static final String TIMER_ACTION = "com.e_eduspace.TIMER_ACTION1";
    static final String TIMER_ACTION_REPEATING = "com.e_eduspace.TIMER_ACTION_REPEATING";
    
    /**
     * Preferences key for the serialized time list, in the form "key_millis,key_millis".
     */
    String NotifyKey = "timeList";
    String TAG = "LocalNotificationManager";
	
	public static LocalNotificationManager getInstance()
	{
		if(instance == null)
        {
			instance = new LocalNotificationManager();
        }		
		
		return instance;
	}
	
	/**
	 * time is in seconds from now; for example, time=60 sets the alarm at now + 60000 ms. Calling
	 * again with the same key builds a matching PendingIntent, so the new alarm replaces the
	 * earlier one.
	 */
	public void SetAlarmNotification(int key,int time,String title,String content, Context context)
	{
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        
        intent.setAction(TIMER_ACTION);
        intent.putExtra("id", key);
        
    	SharedPreferences settings = context.getSharedPreferences("LocalNotification", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	
    	// Title and content are joined with a comma under "message_<key>". The "id" extra carries
    	// the same key, so the stored text can be found when the alarm fires.
    	editor.putString("message_"+key, String.format("%s,%s",title,content) );
    	// commit() writes synchronously, so the message is saved before the alarm is registered.
    	editor.commit();
    	
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        long triggerAtMillis = System.currentTimeMillis()+time * 1000L;
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        // Records the absolute trigger time so updateNotifiDate can register this alarm again
        // later.
        addNotifiDate(key, triggerAtMillis, context);
	}
       
        
    /**
     * 修改通知时间
     * @param key
     * @param newTime
     * @param context
     */
	public void UpdateAlarmNotification(int key, long newTime, Context context) {
		// Unlike SetAlarmNotification, newTime is an absolute epoch time in milliseconds. The
		// stored message is left as it is.
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, LocalNotificationReceiver.class);
		intent.setAction(TIMER_ACTION);
		intent.putExtra("id", key);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key,
				intent, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_IMMUTABLE);

		alarmManager.set(AlarmManager.RTC_WAKEUP, newTime, pendingIntent);
		addNotifiDate(key, newTime, context);
 
	}
	   
	public void CancelLocalNotification(int key, Context context)
	{
	    CancelLocalNotification(key,context,true);
	    
	}
	
	/**
	 * Passing needRmPreferences=false keeps the "message_<key>" text so the alarm can be
	 * registered again with the same content. The timeList entry is removed in both cases.
	 */
	public void CancelLocalNotification(int key, Context context,boolean needRmPreferences)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.setAction(TIMER_ACTION);
        intent.putExtra("id", key);
        
        if(needRmPreferences)
        {
            SharedPreferences settings = context.getSharedPreferences("LocalNotification", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            
            editor.remove("message_"+key);
            editor.commit();
        }
        
        
        // Same request code and flags as SetAlarmNotification, so this matches the alarm it set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
        removeNotifiDate(key, context);
    }
	
	/**
	 * Cancels every alarm in the stored time list, then registers again each one whose time is
	 * still ahead and drops each one whose time has passed.
	 */
	public void updateNotifiDate(Context context)
	{
	    // dict is a parsed copy. The cancel and update calls below rewrite the stored list but not
	    // this map, so the loop over it is not disturbed.
	    Map<Integer, String> dict =getLocalNofyTimeData(context);
	    
	    Iterator<Entry<Integer, String>> entries = dict.entrySet().iterator();
	    long curTimeMillis = System.currentTimeMillis();
	    Integer key ;
	    long value ;
	    List<Integer> needRemoveTags = new ArrayList<Integer>();
	    Entry<Integer, String> entry;
	    while (entries.hasNext())
	    {
	    entry = entries.next();
	         key = entry.getKey();
	         // The stored values are digit strings written by resaveLocalNofyTimeData; any other
	         // text makes parseLong throw NumberFormatException.
	         value = Long.parseLong(entry.getValue());
	        
	         // This cancel also removes the key from the stored list. UpdateAlarmNotification adds
	         // it back only for times still in the future.
	         CancelLocalNotification(key, context,false);
	        
	        // For example, with a stored value of 90000 and the current time at 100000, the key is
	        // counted as expired and is not scheduled again.
	        if(value < curTimeMillis)
	        {
	            //过期时间
	            needRemoveTags.add(key);
	            Log.i(TAG, "过期key is "+key+",value is"+value);
	        }
	        else
	        {
	            UpdateAlarmNotification(key,value,context);
	        }
	         
	    } 
	    
	    Log.i(TAG, "curTime is "+curTimeMillis);
	    
	    if(needRemoveTags.size()>0)
	    {
	        for (int i =0;i<needRemoveTags.size();i++)
    		{
    			dict.remove(needRemoveTags.get(i));
    			Log.i(TAG, "过期key is "+needRemoveTags.get(i));
    		}
	        // Overwrites the stored list with the map that is left, which holds only the future
	        // entries.
	        resaveLocalNofyTimeData(dict,context);
	    }
	  
	}
	
	
	public void addNotifiDate(int key, long value, Context context)
	{
	    Map<Integer, String> dict =getLocalNofyTimeData(context);
	    dict.put(key, value+"");
	    resaveLocalNofyTimeData(dict, context);
	    
	   
	}
	
	public void removeNotifiDate(int key, Context context)
    {
	    Map<Integer, String> dict =getLocalNofyTimeData(context);
        dict.remove(key);
        resaveLocalNofyTimeData(dict, context);
    }
	
	/**
	 * Parses "3_90000,8_120000" into {3="90000", 8="120000"}. A missing or empty preference gives
	 * an empty map.
	 */
	public Map<Integer, String> getLocalNofyTimeData(Context context)
	{
	    Map<Integer, String> dict = new HashMap<Integer, String>();
	    
        SharedPreferences settings = context.getSharedPreferences("LocalNotification", Context.MODE_PRIVATE);
         
        String notifyData = "";
        if (settings.contains(NotifyKey))
        {
             notifyData = settings.getString(NotifyKey, "");
        }
         
        if(notifyData.length()>0)
        {
            String[] datas = notifyData.split(",");
            String[] data;
            int key;
            String value;
            for (int i=0;i<datas.length;i++)
            {
                data = datas[i].split("_");
                // Pieces that do not split into exactly two parts are skipped. A key that is not
                // an integer makes parseInt throw.
                if(data.length == 2)
                {
                    key = Integer.parseInt(data[0]);
                    value = data[1];
                    
                    dict.put(key, value);
                }
            }
        }
        
        return dict;
	}
	
	/**
	 * Writes the whole map as one string in HashMap iteration order, which is not defined. An
	 * empty map writes "", and getLocalNofyTimeData reads that back as no entries.
	 */
	public void resaveLocalNofyTimeData(Map<Integer, String> dict, Context context)
	{
        SharedPreferences settings = context.getSharedPreferences("LocalNotification", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        Iterator<Entry<Integer, String>> entries = dict.entrySet().iterator();
        StringBuilder notifyData = new StringBuilder();

        Integer key;
        String value;
        int count = 0 ;
        Entry<Integer, String> entry;

        while (entries.hasNext()) {
        	entry = entries.next();
        	 key = entry.getKey();
        	 value = entry.getValue();
        	 
            // A comma goes only between entries, so the string has no leading or trailing comma
            // and splits back cleanly.
            if (count > 0)
            {
                notifyData.append(String.format(",%d_%s",key,value) );
            }
            else
            {
                notifyData.append(String.format("%d_%s",key,value) );
            }
            count++;
        }

        editor.putString(NotifyKey, notifyData.toString());
        Log.i(TAG, "notifyData is "+notifyData);
        editor.commit();
	}
	
	

}
