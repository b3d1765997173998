/*
 * Keeps the GCM registration ID for the signed-in account up to date. It reads the stored ID, asks
 * Google Cloud Messaging for a fresh ID on a background task, and sends a changed ID to the
 * add-device endpoint through HTTPRequestService. The stored ID is tied to the app version saved
 * next to it, so an upgrade makes getRegistrationId return empty. Sending and storing happen only
 * when the com-username and com-auth preferences are set; CommanderSignup writes these on success
 * and clearCreds removes them.
 */
package com.elritec.wheresmyandroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alienmantech.commander.ComGF;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommanderUtil {
    private static final String className = "CommanderUtil";

    /**
     * Returns "" when no ID is saved or when wmd-last-version differs from the current version.
     * For example, an ID saved under version 5 read under version 6 gives "", so the next
     * registerInBackground sends the new ID.
     */
    public static String getRegistrationId(Context context)
    {
        final SharedPreferences prefs = GF.getSavePref(context);
        String registrationId = prefs.getString( "com-gcm-id", "" );
        if (registrationId.isEmpty())
        {
            registrationId = "";
        }
        else
        {
            // If the app version changed since registering, the stored
            // registration ID is dropped.
            int registeredVersion = prefs.getInt( "wmd-last-version", 0 );
            int currentVersion = Util.getAppVersion( context );
            if ( registeredVersion != currentVersion )
            {
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * Runs gcm.register, which does network work, on an AsyncTask off the calling thread; on an
     * IOException the task ends with nothing sent or stored.
     */
    public static void registerInBackground( final Context context )
    {
        Log( context, "registerInBackground" );
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground( Void... params )
            {
                try
                {
                    String currentRegId = getRegistrationId( context );
                    Log( context, "Device registered, currentId=" + currentRegId );
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance( context );
                    String newRegid = gcm.register( "GCM_SENDER_ID_PLACEHOLDER" );
                    Log( context, "Device registered, gcmID=" + newRegid );

                    // Sends when no valid ID is stored or when GCM returned a different one; an
                    // unchanged ID causes no request.
                    if ( currentRegId.isEmpty() || !currentRegId.equals( newRegid ) )
                    {
                        // This runs even when the user is not logged in; the ID is stored only once
                        // it has been sent, so a later run sends it again.
                        sendRegistrationIdToBackend( context, newRegid );
                    }
                }
                catch ( IOException ex )
                {
                }
                return null;
            }
        }.execute();
    }

    /**
     * Requires both credentials to be non-empty; the pro field is sent as the string "true" or
     * "false".
     */
    private static void sendRegistrationIdToBackend( Context context, String gcmId )
    {
        Log( context, "sendRegistrationIdToBackend()" );
        SharedPreferences pref = GF.getSavePref( context );
        String username = pref.getString( "com-username", "" );
        String auth = pref.getString( "com-auth", "" );
        String deviceId = ComGF.getDeviceId( context );
        if ( username.length() > 0 && auth.length() > 0 )
        {
            Intent i = new Intent( context, HTTPRequestService.class );
            Bundle b = new Bundle();
            JSONObject jRequestData = new JSONObject();
            try
            {
                jRequestData.put( "username", username );
                jRequestData.put( "auth", auth );
                jRequestData.put( "device-id", deviceId );
                jRequestData.put( "gcm-id", gcmId );
                jRequestData.put( "pro", Boolean.toString( Util.isPro( context ) ) );
            }
            catch ( JSONException e )
            {
            }
            b.putString( "com.alienmantech.URL", "https://api-host.example/mobileadddevice" );
            b.putString( "com.alienmantech.REQUEST_DATA", jRequestData.toString() );
            i.putExtras( b );
            context.startService( i );
            // Stored as soon as the service is started, without waiting for a reply; while the
            // version and GCM ID stay the same, later runs skip the upload.
            storeRegistrationId( context, gcmId );
        }
        else
        {
            Log( context, "Not logged in yet" );
        }
    }

    private static void storeRegistrationId( Context context, String gcmId )
    {
        Log( context, "storeRegistrationId" );
        final SharedPreferences prefs = GF.getSavePref( context );
        int appVersion = Util.getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString( "com-gcm-id", gcmId );
        // Saving the version alongside the ID is what allows getRegistrationId to drop the ID
        // after an upgrade.
        editor.putInt("wmd-last-version", appVersion);
        editor.commit();
    }

    /**
     * Removes the login and device keys but keeps com-gcm-id and wmd-last-version. After a new
     * login, the stored ID still matches, so registerInBackground does not resend it unless GCM
     * returns a new ID or the version changes.
     */
    public static void clearCreds( Context context )
    {
        GF.getSavePref( context ).edit()
                .remove( "is_device_reg" )
                .remove( "is_logged_in" )
                .remove( "com-username" )
                .remove( "com-auth" )
                .remove( "com-device-id" )
                .commit();
    }

    private static void Log( Context context, String message )
    {
        Log( context, 1, message );
    }

    private static void Log( Context context, int type, String message )
    {
        Log( context, type, message, null );
    }

    /**
     * Always passes false as the last argument, whereas CommanderSignup passes its cached
     * enable_debug value.
     */
    private static void Log( Context context, int type, String message, Exception e )
    {
        Debug.Log( context, type, className, message, e, false );
    }
}
