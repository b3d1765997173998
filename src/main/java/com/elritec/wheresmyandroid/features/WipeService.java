/*
 * Runs a remote wipe requested by a sender whose id and wipe option arrive as intent extras.
 * onStartCommand hands them to a WipeThread, which acts only when both stage flags in preferences
 * are set, then picks a device wipe, a media wipe or both by option. Replies go out as a status
 * code when the sender is "Commander" and as a text message otherwise. The thread then resets both
 * stage flags and stops the service, which clears the running flag that blocks a second concurrent
 * run.
 */
package com.elritec.wheresmyandroid.features;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;
import app.database.schema.ResourceIds;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;
import android.provider.MediaStore;

import com.elritec.wheresmyandroid.DeviceAdmin;

public class WipeService extends Service
{
	/**
	 * Reply target read from the extras; wipeDevice, wipeDeviceAndSd and reportWipeResult read
	 * this field rather than the thread's copy, so it must be set before the thread starts.
	 */
	private String sender;
	/**
	 * Guards a one-time read of the debug preference, so a change to it after the first log call
	 * is not seen by this service instance.
	 */
	private boolean debugLoaded = false;
	private boolean debugEnabled = false;
	/**
	 * Set on the first start and cleared only in onDestroy, so every start command that arrives
	 * before the service is destroyed is ignored.
	 */
	private boolean running = false;
	
	public WipeService()
	{
		
	}
	
	private void log(int priority, String msg) 
	{
		logException(priority, msg, null);
	}
	
	/**
	 * Common logging utility.  If the debug flag has not been loaded yet, it will be loaded
	 * from preferences and passed on to the logger.
	 * @param priority - Integer constant for log level
	 * @param msg - Main message to log
	 * @param e - Exception that generated this message
	 */
	private void logException(int priority, String msg, Exception e)
	{
		
		// Lazy load happens on whichever thread logs first, including the worker thread.
		if (!debugLoaded)
		{
			debugEnabled = AppPrefs.getPrefs(this).getBoolean("enable_debug", FlagDefaults.DEFAULT_ENABLE_DEBUG);
			debugLoaded = true;
		}
		
		Logger2.logInternal(this, priority, "WipeService", msg, e, debugEnabled);
	}
	
	/**
	 * Convenience function for logging info messages
	 */
	private void logInfo(String msg)
	{
		log(1, msg);
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		logInfo("onStartCommand");
		
		if (!running)
		{
			running = true;
			
			// When the extras are missing the service stops itself, and running stays true until
			// onDestroy resets it.
			BaseBundle extras = intent.getExtras();
			if (extras != null)
			{
				sender = extras.getString("FROM");
				int options = extras.getInt("OPTIONS");
				
				WipeThread thread = new WipeThread(this, sender, options);
				thread.start();
			}
			else
			{
				log(4, "Bundle is null");
				stopSelf();
			}
		}
		else
		{
			log(3, "Wipe service is already running");
		}
		
		// START_NOT_STICKY keeps the system from recreating the service after it is killed, so an
		// interrupted wipe is not restarted automatically.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() 
	{
		logInfo("onDestroy");
		running = false;
	}
	
	/**
	 * Resets the two stages required for wiping to their defaults.
	 */
	private void resetStages()
	{
		logInfo("resetStages");
		
		try
		{
			SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit();
			editor.putBoolean("remote_wipe_stage_one", FlagDefaults.DEFAULT_REMOTE_WIPE_STAGE_ONE);
			editor.putBoolean("remote_wipe_stage_two", FlagDefaults.DEFAULT_REMOTE_WIPE_STAGE_TWO);
			// apply commits asynchronously, so this method returns before the flags reach storage.
			editor.apply();
			logInfo("reset done");
		}
		catch (Exception e)
		{
			logException(4, "Error saving the reset", e);
		}
	}
	
	/**
	 * Inner class so it can call the service's logging, wipe and stopSelf methods; its sender
	 * field shadows the service's field, but both hold the same extra.
	 */
	public class WipeThread extends Thread 
	{  
		private DevicePolicyManager devicePolicyManager;
		private ComponentName adminComponent;
		final Context context;
		final String sender;
		final int options;
		
	    public WipeThread(Context context, String sender, int options) 
	    {
	    	logInfo("startThread create");
	        this.context = context;
	        this.sender = sender;
	        this.options = options;
	    }
	 
	    @Override
	    public void run() 
	    {
	    	setName("startThread");
	    
	    	// Flags are read once when the thread starts; later changes during this run are
	    	// ignored.
	    	SharedPreferences preferences = AppPrefs.getPrefs(context);
			boolean stageOne = preferences.getBoolean("remote_wipe_stage_one", FlagDefaults.DEFAULT_REMOTE_WIPE_STAGE_ONE);
			boolean stageTwo = preferences.getBoolean("remote_wipe_stage_two", FlagDefaults.DEFAULT_REMOTE_WIPE_STAGE_TWO);
	    	
	    	try
	    	{
	    		//do the wiping magic
				devicePolicyManager = (DevicePolicyManager) WipeService.this.getSystemService(DEVICE_POLICY_SERVICE);
				// Admin activity is checked against this receiver, so wipeData only runs when that
				// component is an active device admin.
				adminComponent = new ComponentName(context, DeviceAdmin.DeviceAdminWMDReceiver.class);
				
				//if they haven't sent both stages, don't do any wiping of anything
				if (stageOne && stageTwo)
				{
					// An option other than 1, 2 or 3 matches no case, so nothing is wiped or sent,
					// yet the stages are still reset below.
					switch (options)
					{
					case 1: //WipeDevice = 1;
						//if not admin, then we can't do anything that would require admin
						if (!devicePolicyManager.isAdminActive(adminComponent))
						{
							log(4, "Not set as admin, can't wipe");
							if (sender.equals("Commander"))
							{
								AppPrefs.sendStatusCode(context, 61);
							}
							else
							{
								AppPrefs.sendMessage(context, sender, WipeService.this.getString(ResourceIds.remotecontrol_wipeAdmin));
							}
						}
						else
						{
							// The reply is sent before wipeDevice because a successful wipeData
							// resets the device and nothing after it can be relied on to run.
							if (sender.equals("Commander"))
							{
								AppPrefs.sendStatusCode(context, 56);
							}
							else
							{
								AppPrefs.sendMessage(context, sender, WipeService.this.getString(ResourceIds.remotecontrol_wiped));
							}
							wipeDevice();
						}
						break;
					// Media deletion goes through the content resolver and needs no admin check,
					// so this case does not test admin status.
					case 2: //WipeMemoryCard = 2;
						if (sender.equals("Commander"))
						{
							AppPrefs.sendStatusCode(context, 55);
						}
						else
						{
							AppPrefs.sendMessage(context, sender, WipeService.this.getString(ResourceIds.remotecontrol_memCardWiped));
						}
						
						reportWipeResult();
						break;
					case 3: //WipeBoth = 3;
						//if not admin, then we can't do anything that would require admin
						if (!devicePolicyManager.isAdminActive(adminComponent))
						{
							log(4, "Not set as admin, can't wipe");
							if (sender.equals("Commander"))
							{
								AppPrefs.sendStatusCode(context, 61);
							}
							else
							{
								AppPrefs.sendMessage(context, sender, WipeService.this.getString(ResourceIds.remotecontrol_wipeAdmin));
							}
						}
						else
						{
							//send the success message before wiping
							if (sender.equals("Commander"))
							{
								AppPrefs.sendStatusCode(context, 57);
							}
							else
							{
								AppPrefs.sendMessage(context, sender, WipeService.this.getString(ResourceIds.remotecontrol_memCardAndWipePending));
							}
							
							// Media deletion and its result report come first, so the sender hears
							// both replies before the wipe that also clears external storage.
							reportWipeResult();
							wipeDeviceAndSd();
						}
						break;
					}
				}
				else
				{
					log(3, "Both stages not hit yet");
					if (sender.equals("Commander"))
					{
						AppPrefs.sendStatusCode(context, 64);
					}
					else
					{
						AppPrefs.sendMessage(context, sender, WipeService.this.getString(ResourceIds.remotecontrol_stages_not_hit));
					}
				}	    	
	    	}
	    	catch (Exception e)
	    	{
	    		// Any exception from lookup, admin check or sending replies gets the same reply as
	    		// the stages-not-set branch.
	    		logException(4, "Error wipeing something", e);
	    		
	    		if (sender.equals("Commander"))
				{
					AppPrefs.sendStatusCode(context, 64);
				}
				else
				{
					AppPrefs.sendMessage(context, sender, WipeService.this.getString(ResourceIds.remotecontrol_stages_not_hit));
				}
	    	}
	    	
	    	//always reset stages
	    	resetStages();
	    	
	    	logInfo("stopSelf");
	    	// Stops the service from the worker thread; onDestroy then clears running so a later
	    	// command can start a new wipe.
	    	WipeService.this.stopSelf();
	    }
	}
	
	private void wipeDevice()
	{
		logInfo("wipeDevice");
		
		try
		{
			DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			// Flag 0 asks wipeData for a factory reset of data only, without the external storage
			// option.
			devicePolicyManager.wipeData(0);
			log(3, "DEATH!");
		}
		catch (Exception e)
		{
			logException(4, "Failed to wipe", e);
			
			// Reached only if wipeData throws, for example when admin rights are missing at call
			// time, so the sender gets a failure reply.
			if (sender.equals("Commander"))
			{
				AppPrefs.sendStatusCode(this, 63);
			}
			else
			{
				AppPrefs.sendMessage(this, sender, getString(ResourceIds.remotecontrol_wipefailed));
			}
		}
	}
	
	private void wipeDeviceAndSd()
	{
		logInfo("wipeDeviceAndSD");
		
		try
		{
			DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			// WIPE_EXTERNAL_STORAGE adds external storage to the factory reset done by wipeData.
			devicePolicyManager.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
			log(3, "DEATH!");
		}
		catch (Exception e)
		{
			logException(4, "Failed to wipe", e);
			
			if (sender.equals("Commander"))
			{
				AppPrefs.sendStatusCode(this, 63);
			}
			else
			{
				AppPrefs.sendMessage(this, sender, getString(ResourceIds.remotecontrol_wipefailed));
			}
		}
	}
	
	/**
	 * Deletes the external images, videos and audio through the media content provider.
	 * @return true if success, false if something went wrong
	 */
	private boolean wipeMemoryCard()
	{
		logInfo("wipeMemoryCard");
		
		try
		{
			//first get all the URIs that we need
			ContentResolver contentResolver = getContentResolver();
	    	Uri[] mediaUris = {
	    			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	    			MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	    			MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
	    	};
	    	
			//default that everything was good
			boolean allGood = true;

	    	//loop through all the uris to try and delete them
	    	for (int i = 0; i < mediaUris.length; i++) 
	    	{
	    		Uri uri = mediaUris[i];
	    		try
	    		{
	    			// A null selection deletes every row the media provider lets this app remove
	    			// from that collection.
	    			contentResolver.delete(uri, null, null);
	    		}
	    		catch (Exception e)
	    		{
	    			logException(4, "Failed to wipe media", e);
	    			// A failed collection is recorded but the loop goes on, so one failure does
	    			// not stop the other two deletes.
	    			allGood = false;
	    		}
	    	}
	    	return allGood;
		}
		catch (Exception e)
		{
			// Catches failures outside the loop, such as getting the content resolver.
			logException(4, "Failed to wipe", e);
			return false;
		}
	}
	
	/**
	 * Wipes the memory card and reports the result to the sender.
	 */
	private void reportWipeResult()
	{
		// The deletion runs inside this call, so the reply reflects the actual result of
		// wipeMemoryCard.
		if (wipeMemoryCard())
		{
			if (sender.equals("Commander"))
			{
				AppPrefs.sendStatusCode(this, 58);
			}
			else
			{
				AppPrefs.sendMessage(this, sender, getString(ResourceIds.remotecontrol_success));
			}
		}
		else
		{
			if (sender.equals("Commander"))
			{
				AppPrefs.sendStatusCode(this, 62);
			}
			else
			{
				AppPrefs.sendMessage(this, sender, getString(ResourceIds.remotecontrol_memCardFailed));
			}
		}
	}
}
