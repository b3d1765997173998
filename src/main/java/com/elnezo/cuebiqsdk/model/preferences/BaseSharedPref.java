/*
 * Wraps a SharedPreferences instance to read and write the app key, the package name and a custom
 * publisher ID, each under its own fixed key. Reads fall back to fixed default strings when a key
 * is absent, and every write goes through apply().
 */
package com.elnezo.cuebiqsdk.model.preferences;

import android.content.SharedPreferences;

public class BaseSharedPref {
    protected final SharedPreferences sharedPreferences;

    public BaseSharedPref(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void clear(){
        // Removes every key in the wrapped preferences, not only the three this class writes.
        sharedPreferences.edit().clear().apply();
    }

    public String retrieveAppKey(){
        return sharedPreferences.getString("beaudience_appkey", "aWildcard");
    }

    public String retrievePackageName(){
        return sharedPreferences.getString("q_package_name", "com.elnezo.wildcard");
    }

    public void saveAppKey(String appKey){
        sharedPreferences.edit().putString("beaudience_appkey", appKey).apply();
    }

    public void saveCustomPublisherID(String uuid){
        sharedPreferences.edit().putString("bea_custom_publisher_id", uuid).apply();
    }

    public void savePackageName(String packageName){
        sharedPreferences.edit().putString("q_package_name", packageName).apply();
    }
}
