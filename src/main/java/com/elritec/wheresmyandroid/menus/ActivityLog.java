/*
 * Shows the stored response log as a list, in reverse of its stored order. onCreate builds the
 * views, then shows a progress dialog while loadList is posted to run one second later; loadList
 * reads the '~'-separated "response_log" preference and feeds each non-empty piece through
 * addLogEntry, which inserts at the front and rebinds the ListView. The clear button removes that
 * preference and reloads, so the list falls back to the empty-log text. An analytics tracker is
 * also created and kept in static fields.
 */
package com.elritec.wheresmyandroid.menus;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.LayoutIds;
import app.database.schema.Logger2;
import support.Res;
import app.database.schema.ThemeResource;
import app.database.schema.ViewIds;
import app.billing.ProStatus;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class ActivityLog extends BaseMenu {

    /**
     * Guards the one-time read of "enable_debug"; once set, later changes to that preference are
     * not seen by this instance.
     */
    private boolean debugLoaded = false;
    private boolean debugEnabled = false;

	public static GoogleAnalytics analytics;
	public static Tracker tracker;

    private ListView listView;
	private final ArrayList logEntries = new ArrayList();
    ProgressDialog progressDialog;

    private void writeLog(int level, String msg) {
        writeLogEntry(level, msg, null);
    }

    /**
     * Every log call from this screen goes through here, passing the cached debug flag to Logger2.
     */
    private void writeLogEntry(int level, String msg, Exception exception){
        if (!debugLoaded){
            SharedPreferences prefs = AppPrefs.getPrefs(this);
            debugEnabled = prefs.getBoolean("enable_debug", FlagDefaults.debugDefault);
            debugLoaded = true;
        }

        Logger2.logInternal(this, level, "ActivityLog", msg, exception, debugEnabled);
    }

	private void logMessage(String msg) {
        writeLog(1, msg);
    }
	
	/**
	 * Empty strings are dropped. Inserting at index 0 reverses order: stored "a~b~c" is shown as
	 * c, b, a. Each call rebinds the list, so listView must already be set by setupViews.
	 */
	private void addLogEntry(String message) {
        if (message.equalsIgnoreCase(""))
            return;

		ArrayAdapter adapter = new ArrayAdapter(this, LayoutIds.logRow, logEntries);
		logEntries.add(0, message);
		adapter.notifyDataSetChanged();
        refreshList();
	}

	/**
	 * After the preference is removed, loadList finds no stored string and adds the empty-log
	 * text, so the cleared screen shows that one row rather than nothing. apply updates the
	 * in-memory preferences at once, so the reload does not see the old value.
	 */
	private void clearLog() {
        logMessage("clearLog");
        logEntries.clear();
        refreshList();
        SharedPreferences prefs = AppPrefs.getPrefs(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("response_log");
        editor.apply();
        loadList();
    }

    /**
     * Binds a fresh adapter over the shared logEntries list each time, so the view reflects the
     * list's current contents.
     */
    private void refreshList(){
        ArrayAdapter adapter = new ArrayAdapter(this, LayoutIds.logRow, logEntries);
        listView.setAdapter(adapter);
    }

    private void showLoadingThenReload() {
        progressDialog = ProgressDialog.show(ActivityLog.this, getString(Res.activityLogTitle), getString(Res.loadingMessage), true);
        progressDialog.show();
        // The Handler is created during onCreate on the main thread, so the delayed load and the
        // dismiss run there too.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadList();
                progressDialog.dismiss();
            }
        } , 1000L);
    }

    private void initAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(ThemeResource.trackingId);
        tracker.enableAdvertisingIdCollection(true);
    }

    private void setupViews() {
        setContentView(LayoutIds.activityLog);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitle("");
        TextView titleText = findViewById(ViewIds.toolbarTitle);
        titleText.setText(Res.activityLogTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // For paid access, the parent gets a bottom padding of 50 and the command layout copies
        // the parent's left, top and right padding with a bottom of 0.
        if (ProStatus.hasPaidAccess(this)) {
            LinearLayout parentLayout = findViewById(ViewIds.parentLayout);
            parentLayout.setPadding(parentLayout.getPaddingLeft(), parentLayout.getPaddingTop(), parentLayout.getPaddingRight(), 50);
            LinearLayout commandView = findViewById(ViewIds.commandLayout);
            commandView.setPadding(parentLayout.getPaddingLeft(), parentLayout.getPaddingTop(), parentLayout.getPaddingRight(), 0);
        }

        listView = findViewById(ViewIds.logList);

        View backButton = findViewById(ViewIds.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logTapped(ActivityLog.this, "backButton");
                finish();
            }
        });

        View clearLogButton = findViewById(ViewIds.clearLogButton);
        clearLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logTapped(ActivityLog.this, "clearLog");
                clearLogTapped(ActivityLog.this);
            }
        });
    }

    /**
     * Static wrappers let the anonymous click listeners reach the private logMessage and clearLog.
     */
    static void logTapped(ActivityLog activity, String button) {
        activity.logMessage(button);
    }

    static void clearLogTapped(ActivityLog activity) {
        activity.clearLog();
    }
	
	/**
	 * Clears the list first, so repeated calls do not duplicate rows. split discards trailing
	 * empty pieces, and the check below skips inner ones, such as the middle of "a~~b".
	 */
	public void loadList() {
        logMessage("loadList");

        logEntries.clear();
    	SharedPreferences prefs = AppPrefs.getPrefs(this);
        String responseLog = prefs.getString("response_log", null);

        if (responseLog != null) {
            // Stored entries are separated by '~'
    	    String logSplit[] = responseLog.split("~");
    	    for (int i = 0; i < logSplit.length; i++) {
    		    if (!logSplit[i].equalsIgnoreCase(""))
    		        addLogEntry(logSplit[i]);
    	    }
        }
        else {
            addLogEntry((String) getText(Res.emptyLogText));
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        logMessage("--onCreate--");

        // setupViews must run before showLoadingThenReload, because loading touches listView.
        setupViews();
        showLoadingThenReload();
        initAnalytics();
	}
}
