/*
 * Settings screen for the camera feature, with switches for camera capture, commander control,
 * saving images and a screen-lock trigger, and rows for the failed-attempt threshold and the
 * send-to address. onResume loads stored values into the views through loadSettings and the two
 * update*Text methods, then registers a receiver for verified emails. onPause writes the views
 * back through saveSettings and unregisters that receiver. Paid access and an active device admin
 * gate the premium rows, both when loading and in each listener. The nested dialogs send their
 * choices back by casting their host activity to CameraMenu, so they only work when shown from
 * this screen.
 */
package com.elritec.wheresmyandroid.features.camera;

import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;
import app.database.schema.AttrIds;
import app.database.schema.FlagDefaults;
import app.database.schema.LayoutIds;
import app.database.schema.Logger2;
import app.database.schema.MenuIds;
import app.database.schema.ResourceIds;
import app.database.schema.StringIds;
import app.database.schema.ThemeResource;
import app.database.schema.ViewIds;
import app.billing.ProStatus;
import app.account.CommanderUtil;
import broadcast.BroadcastHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.elritec.wheresmyandroid.DeviceAdmin;
import com.elritec.wheresmyandroid.menus.BaseMenu;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CameraMenu extends BaseMenu
{
	/**
	 * The debug flag is read from preferences on the first log call and then cached, so later
	 * changes to the preference are not seen by this instance.
	 */
	private boolean debugLoaded = false;
	private boolean debugEnabled = false;
	private void log(int logLevel, String message)
	{
		logWithError(logLevel, message, null);
	}

	/**
	 * Every log call passes through here so the cached debug flag is loaded before the first
	 * write; the level and the optional exception go to Logger2 unchanged.
	 */
	private void logWithError(int logLevel, String message, Exception e)
	{
		if (!debugLoaded)
		{
			SharedPreferences prefs = AppPrefs.getPrefs(this);
			debugEnabled = prefs.getBoolean("enable_debug", FlagDefaults.defaultDebugEnabled);
			debugLoaded = true;
		}

		Logger2.logInternal(this, logLevel, "CameraMenu", message, e, debugEnabled);
	}

	private void logDebug(final String message)
	{
		log(1, message);
	}

	/**
	 * Recolours the labels of the three admin-dependent rows. onCreate passes false while device
	 * admin is missing, and onActivityResult passes true once admin has been granted.
	 */
	private void setWarningTextColors(boolean isEnabled)
	{
		{
			final TextView[] textViews = new TextView[] { findViewById(ViewIds.screenLockLabel), findViewById(ViewIds.attemptThresholdLabel), findViewById(ViewIds.sendToLabel) };

			int color = isEnabled ? getResources().getColor(StringIds.textEnabled) : getResources().getColor(StringIds.textDisabled);

			for (TextView textView : textViews)
			{
				textView.setTextColor(color);
			}
		}
	}

	/**
	 * Set to this activity at the start of onCreate. Every preference, permission and access check
	 * below reads it, so none of them may run before onCreate.
	 */
	private Context context;
	/**
	 * Holds either a literal email address or the marker Commander_Email, which updateSendToText
	 * shows as the commander account's address.
	 */
	private String sendTo;
	/**
	 * Kept in memory between the threshold dialog and saveSettings; loadSettings uses 3 when
	 * nothing is stored.
	 */
	private int attemptThreshold;

	private SwitchCompat cameraSwitch;
	private SwitchCompat commanderSwitch;
	private SwitchCompat saveSwitch;
	/**
	 * True only while loadSettings sets saveSwitch, so that this programmatic change does not
	 * trigger the media permission prompt in the save listener.
	 */
	private boolean loadingSettings = false;
	private SwitchCompat screenLockSwitch;
	private TextView sendToView;

	/**
	 * Copies stored preferences into the switches and into the two in-memory fields. Without paid
	 * access the camera and commander switches are forced off. The screen-lock switch is forced
	 * off unless paid access and device admin are both present. With paid access on a build that
	 * is not sideload, the camera switch keeps whatever state the view already had.
	 */
	private void loadSettings()
	{
		logDebug("loadSettings()");

		SharedPreferences prefs = AppPrefs.getPrefs(context);

		if (ProStatus.hasPaidAccess(context))
		{
			if (AppUtil.isSideloadBuild())
			{
				cameraSwitch.setChecked(prefs.getBoolean("enable_cam", FlagDefaults.defaultCameraEnabled));
			}
			commanderSwitch.setChecked(prefs.getBoolean("cam_enabled_commander", FlagDefaults.defaultCameraCommanderEnabled));
		}
		else
		{
			cameraSwitch.setChecked(false);
			commanderSwitch.setChecked(false);
		}

		if (!ProStatus.hasPaidAccess(context) || (!DeviceAdmin.isAdminActive(context)))
		{
			screenLockSwitch.setChecked(false);
		}
		else
		{
			// Setting this to true fires the screen-lock listener, which passes because both of
			// its checks hold in this branch.
			screenLockSwitch.setChecked(prefs.getBoolean("camScreenLockEnable", false));
		}

		// The flag covers only this call. Without it, the save listener would open the media
		// permission dialog each time the screen resumes with saving on.
		loadingSettings = true;
		saveSwitch.setChecked(prefs.getBoolean("cam_save_enabled", FlagDefaults.defaultCameraSaveEnabled));
		loadingSettings = false;
		attemptThreshold = prefs.getInt("camScreenLockThreshold", 3);
		// The default marker means the commander account's address, not a literal email.
		sendTo = prefs.getString("camScreenLockSendTo", "Commander_Email");
	}

	/**
	 * Runs from onPause. The camera and commander flags are written only with paid access, so when
	 * access lapses the stored values stay as they were even though the switches show off.
	 */
	private void saveSettings()
	{
		logDebug("saveSettings()");

		SharedPreferences prefs = AppPrefs.getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();

		if (ProStatus.hasPaidAccess(context))
		{
			if (AppUtil.isSideloadBuild())
			{
				editor.putBoolean("enable_cam", cameraSwitch.isChecked());
			}
			else
			{
				// On builds other than sideload, the camera key is removed rather than kept. This
				// matches loadSettings, which only reads it on sideload builds.
				editor.remove("enable_cam");
			}
			editor.putBoolean("cam_enabled_commander", commanderSwitch.isChecked());
		}

		// The screen-lock flag is written only while paid access and device admin are both
		// present. When loadSettings forces the switch off for lack of either, the stored choice
		// is left as it was.
		if (ProStatus.hasPaidAccess(context) && DeviceAdmin.isAdminActive(context))
		{
			editor.putBoolean("camScreenLockEnable", screenLockSwitch.isChecked());
		}

		editor.putBoolean("cam_save_enabled", saveSwitch.isChecked());
		editor.putInt("camScreenLockThreshold", attemptThreshold);
		editor.putString("camScreenLockSendTo", sendTo);
		editor.apply();
	}

	/**
	 * Removes the child at index after delayMs, using a Handler on the calling thread. It is used
	 * to remove the add-admin banner that showAddAdminView inserted at the same index, so that
	 * index must still point at the banner when the runnable fires.
	 */
	private static void removeViewDelayed(final ViewGroup parentView, final int index, final int delayMs)
	{
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				parentView.removeViewAt(index);
			}
		}, delayMs);
	}

	/**
	 * Inflates the layout, sets up the toolbar and wires every switch and row. A row click only
	 * toggles its switch, so a tap on the row and a tap on the switch reach the same listener.
	 * Listeners reject a change by calling setChecked(false).
	 */
	private void initViews()
	{
		setContentView(LayoutIds.cameraMenu);

		Toolbar toolbar = findViewById(ViewIds.toolbar);
		// The toolbar's own title is cleared because the screen shows its title in a separate
		// TextView.
		toolbar.setTitle("");

		TextView toolbarTextView = findViewById(ViewIds.toolbarTitle);
		toolbarTextView.setText(ResourceIds.cameraTitle);

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		cameraSwitch = findViewById(ViewIds.cameraSwitch);
		cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton switchView, boolean isChecked)
			{
				// Only turning the switch on is checked, so turning it off always goes through.
				if (isChecked)
				{
					if (!ProStatus.hasPaidAccess(context))
					{
						// Available with premium subscription only
						Toast.makeText(context, ResourceIds.proRequiredMessage, Toast.LENGTH_SHORT).show();
						switchView.setChecked(false);
					}
				}
			}
		});
		findViewById(ViewIds.cameraRow).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cameraSwitch.toggle();
			}
		});

		// On Play builds the camera row is hidden, so its switch cannot be reached from this
		// screen.
		if (AppUtil.isPlayBuild())
		{
			findViewById(ViewIds.cameraRow).setVisibility(View.GONE);
		}

		commanderSwitch = findViewById(ViewIds.commanderSwitch);
		commanderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton switchView, boolean isChecked)
			{
				// Unlike the camera switch, this one checks paid access on every change, whether
				// it is turned on or off.
				if (!ProStatus.hasPaidAccess(context))
				{
					Toast.makeText(context, ResourceIds.proRequiredMessage, Toast.LENGTH_SHORT).show();
					switchView.setChecked(false);
				}
			}
		});
		findViewById(ViewIds.commanderRow).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				commanderSwitch.toggle();
			}
		});

		saveSwitch = findViewById(ViewIds.saveSwitch);
		saveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton switchView, boolean isChecked)
			{
				// Only a change made by the user that turns saving on, on Android 13 or later, can
				// ask for READ_MEDIA_IMAGES. Older releases skip the request, and so does turning
				// saving off.
				if (isChecked && !loadingSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					if (!AppUtil.hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES))
					{
						String formattedMessage = String.format(CameraMenu.this.getString(ResourceIds.permissionMessage), CameraMenu.this.getString(ResourceIds.mediaPermissionLabel));
						// The request code 22692 is shared with the onCreate request; a denial
						// here is told apart by its first permission and does not close the screen.
						AppPrefs.PermissionDialogs d = AppPrefs.PermissionDialogs.newInstance(formattedMessage, new String[] { Manifest.permission.READ_MEDIA_IMAGES }, 22692);
						d.show(getSupportFragmentManager(), "WMD-Permission-Dialog");
					}
				}
			}
		});
		findViewById(ViewIds.saveRow).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				saveSwitch.toggle();
			}
		});

		screenLockSwitch = findViewById(ViewIds.screenLockSwitch);
		screenLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton switchView, boolean isChecked)
			{
				// Paid access is checked before device admin, so a user lacking both sees only the
				// pro-required message.
				if (!ProStatus.hasPaidAccess(context))
				{
					Toast.makeText(context, ResourceIds.proRequiredMessage, Toast.LENGTH_SHORT).show();
					switchView.setChecked(false);
				}
				else if (!DeviceAdmin.isAdminActive(context))
				{
					Toast.makeText(context, ResourceIds.deviceAdminRequired, Toast.LENGTH_SHORT).show();
					switchView.setChecked(false);
				}
			}
		});
		findViewById(ViewIds.screenLockRow).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				screenLockSwitch.toggle();
			}
		});

		findViewById(ViewIds.attemptThresholdRow).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// This row has no switch; the same two checks decide whether the threshold dialog
				// opens.
				if (!ProStatus.hasPaidAccess(context))
				{
					Toast.makeText(context, ResourceIds.proRequiredMessage, Toast.LENGTH_SHORT).show();
				}
				else if (!DeviceAdmin.isAdminActive(context))
				{
					Toast.makeText(context, ResourceIds.deviceAdminRequired, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Show the dialog after a short delay
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							// The dialog receives the current attemptThreshold. The user's choice
							// comes back through updateAttemptThresholdText, not through this
							// runnable.
							AttemptThresholdDialog d = AttemptThresholdDialog.newInstance(attemptThreshold);
							d.show(getSupportFragmentManager(), "WMD-Attemp-Threshold");
						}
					}, 200);
				}
			}
		});

		sendToView = findViewById(ViewIds.sendToText);
		findViewById(ViewIds.sendToRow).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (!ProStatus.hasPaidAccess(context))
				{
					Toast.makeText(context, ResourceIds.proRequiredMessage, Toast.LENGTH_SHORT).show();
				}
				else if (!DeviceAdmin.isAdminActive(context))
				{
					Toast.makeText(context, ResourceIds.deviceAdminRequired, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Show the dialog after a short delay
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							// The dialog builds its own list. A pick comes back through
							// updateSendToText, or through showEmailDialog for the last entry.
							SendToDialog d = new SendToDialog();
							d.show(getSupportFragmentManager(), "WMD-Send-To");
						}
					}, 200);
				}
			}
		});
	}

	/**
	 * After inflateDelay ms, inflates the add-admin banner into parentView at index and wires its
	 * button to the system device-admin request. The result reaches onActivityResult with request
	 * code 1, which removes the banner at the same index.
	 */
	private void showAddAdminView(final Context context, final ViewGroup parentView, final int index, final int inflateDelay)
	{
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (layoutInflater == null)
				{
					// If the inflater service is unavailable, no banner is added and nothing is
					// reported.
					return;
				}
				View view = layoutInflater.inflate(LayoutIds.addAdminBanner, parentView, false);
				parentView.addView(view, index);

				// The button is found through the activity's view tree, which works because the
				// banner was attached to parentView just before.
				View addAdminButton = findViewById(ViewIds.addAdminButton);
				addAdminButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						ComponentName comp = new ComponentName(context, DeviceAdmin.DeviceAdminWMDReceiver.class);
						Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
						intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, comp);
						intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(ResourceIds.adminExplanation));
						// Request code 1 is the one onActivityResult matches in order to refresh
						// this screen.
						startActivityForResult(intent, 1);
					}
				});
			}
		}, inflateDelay);
	}


	/**
	 * Single-choice list built from the AttrIds.attemptThresholds array, where list position 0
	 * stands for a threshold of 2.
	 */
	public static class AttemptThresholdDialog extends DialogFragment
	{
		public static AttemptThresholdDialog newInstance(int selectedThreshold)
		{
			AttemptThresholdDialog dialog = new AttemptThresholdDialog();

			Bundle args = new Bundle();
			args.putInt("selectedAttemptThreshold", selectedThreshold);
			dialog.setArguments(args);

			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			int selectedAttemptThreshold = getArguments().getInt("selectedAttemptThreshold");

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The stored threshold minus 2 gives the preselected row. Example: a threshold of 3
			// preselects row 1, and tapping row 4 sends 6 to updateAttemptThresholdText.
			builder.setTitle(ResourceIds.attemptThresholdTitle).setSingleChoiceItems(AttrIds.attemptThresholds, selectedAttemptThreshold - 2,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						((CameraMenu)getActivity()).updateAttemptThresholdText(which + 2);
						// The new value lives only in the activity field until the next onPause
						// saves it.
						getDialog().cancel();
					}
				}).setNegativeButton(ResourceIds.cancel, new DialogInterface.OnClickListener()
			{
				// Cancel closes the dialog and leaves the threshold unchanged.
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
				}
			});

			return builder.create();
		}
	}

	/**
	 * Lists, in order, the commander entry when an account email exists, each stored email, and a
	 * final entry for choosing another address.
	 */
	public static class SendToDialog extends DialogFragment
	{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			List<String> items = new ArrayList<>();
			String email = CommanderUtil.getEmail(getContext());
			if (email != null)
			{
				items.add("Commander " + getString(ResourceIds.commanderLabel) + " (" + email + ")");
			}

			String[] knownEmails = AppPrefs.getStoredEmails(getContext());
			if (knownEmails != null)
			{
				items.addAll(Arrays.asList(knownEmails));
			}
			items.add(getString(ResourceIds.chooseOtherOption));

			// The same array serves as the dialog items and as the lookup in onClick, where the
			// last index stands for the other-address entry.
			final CharSequence[] charSequences = new CharSequence[items.size()];
			for (int i = 0; i < items.size(); i++)
			{
				charSequences[i] = items.get(i);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(ResourceIds.sendToTitle).setItems(items.toArray(charSequences), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// If they select the 'Other' option, show the email dialog, otherwise update the setting with the selected email
					if (which == charSequences.length - 1)
					{
						((CameraMenu)getActivity()).showEmailDialog();
					}
					else
					{
						// An entry containing Commander is stored as the marker, so the setting
						// follows the commander account rather than the address shown. Example:
						// with the commander entry, one stored address and the other entry,
						// tapping 0 stores Commander_Email, tapping 1 stores that address, and
						// tapping 2 opens the email dialog.
						String selected = charSequences[which].toString();
						String emailSend = selected.contains("Commander") ? "Commander_Email" : selected;
						((CameraMenu)getActivity()).updateSendToText(emailSend);
						dismiss();
					}
				}
			});

			return builder.create();

		}
	}

	/**
	 * The verify-email dialog returns nothing here; its outcome arrives later through
	 * verifyEmailReceiver.
	 */
	private void showEmailDialog()
	{
		AppPrefs.VerifyEmailDialog.newInstance(this.context, null).show(getSupportFragmentManager(), "CameraMenu");
	}

	/**
	 * Accepts only the verify-email broadcast that carries status 1 and a non-empty email; it then
	 * stores the address and refreshes the label. It is registered only between onResume and
	 * onPause.
	 */
	private BroadcastReceiver verifyEmailReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null)
			{
				return;
			}

			final Bundle extras = intent.getExtras();
			String action = intent.getAction();

			logDebug("onReceive: " + action);
			if (action == null)
			{
				return;
			}
			else if (action.equals("com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT"))
			{
				if (extras == null)
				{
					return;
				}

				int statusCode = extras.getInt("com.alienmantech.dialog.VerifyEmailDialog.STATUS_CODE");
				String emailAddress = extras.getString("com.alienmantech.dialog.VerifyEmailDialog.EMAIL");
				if ((statusCode != 1) || (emailAddress == null) || emailAddress.isEmpty())
				{
					return;
				}

				sendTo = emailAddress;
				updateSendToText(sendTo);
			}
		}
	};

	/**
	 * A failure is logged at level 4 and not rethrown, so the screen still opens, though without
	 * the receiver.
	 */
	private void registerVerifyReceiver()
	{
		try
		{
			BroadcastHelper.getInstance(this.context).registerReceiver(verifyEmailReceiver, new IntentFilter("com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT"));
		}
		catch (Exception e)
		{
			logWithError(4, "Unable to reg broadcast", e);
		}
	}

	/**
	 * Exceptions are caught and logged, so onPause always completes after saveSettings has run.
	 */
	private void unregisterVerifyReceiver()
	{
		try
		{
			BroadcastHelper.getInstance(this.context).unregisterReceiver(verifyEmailReceiver);
		}
		catch (Exception e)
		{
			logWithError(4, "Unable to un-reg broadcast", e);
		}
	}

	/**
	 * A non-negative count replaces attemptThreshold, with 0 counting as a real value; a negative
	 * count only redisplays the current value. Example: passing -1 while the field holds 3 shows
	 * 3.
	 */
	private void updateAttemptThresholdText(int attempts)
	{
		if (attempts >= 0)
		{
			attemptThreshold = attempts;
		}
		else
		{
			attempts = attemptThreshold;
		}
		TextView threshold = findViewById(ViewIds.attemptThresholdText);
		threshold.setText(String.format(getString(ResourceIds.attemptThresholdFormat), attempts));
	}

	/**
	 * null redisplays sendTo, and any other value replaces it. An empty value shows the
	 * lower-cased default label. The Commander_Email marker shows the commander's address, or that
	 * default label when the account has no email. Any other value is shown as it is.
	 */
	private void updateSendToText(String emailAddress)
	{
		if ((emailAddress == null))
		{
			emailAddress = sendTo;
		}
		else
		{
			sendTo = emailAddress;
		}

		// Example: with sendTo set to Commander_Email and no commander email, the text reads
		// Commander, the commander label, then the default label in parentheses.
		String displaySend = (emailAddress == null) || emailAddress.isEmpty() ? getString(ResourceIds.sendToDefault).toLowerCase(Locale.getDefault()) : emailAddress;
		if (displaySend.equals("Commander_Email"))
		{
			String email = CommanderUtil.getEmail(context);
			if (email == null)
			{
				email = getString(ResourceIds.sendToDefault).toLowerCase(Locale.getDefault());
			}
			displaySend = "Commander " + getString(ResourceIds.commanderLabel) + " (" + email + ")";
		}

		sendToView.setText(displaySend);
	}

	/**
	 * Only request code 1, sent by the add-admin button, is handled. The result code is not read;
	 * admin rights are checked again directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		logDebug("onActivityResult");

		switch (requestCode)
		{
			case 1:
				logDebug("ADD_ADMIN");
				if (DeviceAdmin.hasAdminRights(context, 1))
				{
					// Uses the same container, index and delay as showAddAdminView in onCreate, so
					// it removes the banner added there. loadSettings runs again because the
					// screen-lock switch was forced off while admin was missing.
					removeViewDelayed(findViewById(ViewIds.settingsContainer), 1, 400);
					setWarningTextColors(true);
					loadSettings();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		logDebug("--onCreate--");

		// Must come before initViews and every check below, since all of them read context.
		context = this;
		initViews();
		if (!DeviceAdmin.hasAdminRights(context, 1))
		{
			showAddAdminView(context, findViewById(ViewIds.settingsContainer), 1, 400);
			setWarningTextColors(false);
		}

		// Runtime permissions apply only from Android 6.0 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			boolean shouldRequestMediaPerms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

			boolean hasCamera = AppUtil.hasPermission(context, Manifest.permission.CAMERA);
			// Before Android 13 the media permission is not requested, so it counts as held.
			boolean hasMedia = !shouldRequestMediaPerms || AppUtil.hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES);

			if (!hasCamera || !hasMedia)
			{
				String[] permissionsToRequest;
				if (shouldRequestMediaPerms)
				{
					permissionsToRequest = new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES };
				}
				else
				{
					permissionsToRequest = new String[] { Manifest.permission.CAMERA };
				}

				// The rationale dialog uses the shared request code. If the first permission in
				// the request is denied, onRequestPermissionsResult closes the activity.
				AppPrefs.PermissionDialogs d = AppPrefs.PermissionDialogs.newInstance(
					getString(ResourceIds.permissionRationale),
					permissionsToRequest, 22692);
				d.show(getSupportFragmentManager(), "WMD-Permission-Dialog");
			}
			else
			{
				// Prompt for overlay draw permission if needed
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
				{
					if (!Settings.canDrawOverlays(this))
					{
						DialogFragment dialog = OverlayPermissionDialog.newInstance(getResources().getString(ResourceIds.overlayPermissionMessage));
						dialog.show(getSupportFragmentManager(), "WMD-Permission-Dialog");
					}
				}
			}
		}

		initAnalytics();
	}

	/**
	 * Only grantResults[0] is read. Example: on Android 13 onCreate asks for camera and media; if
	 * camera is granted and media denied, the grant is logged and the screen stays. If camera is
	 * denied, the activity finishes. A request from the save switch starts with READ_MEDIA_IMAGES,
	 * so a denial there keeps the screen open. Empty results with empty permissions also finish
	 * the activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode)
		{
			case 22692:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					log(2, "Yay they accpeted");
				}
				else if (!(permissions.length > 0 && Manifest.permission.READ_MEDIA_IMAGES.equals(permissions[0])))
				{
					finish();
				}
				break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.cameraMenu, menu);
		// Returning true makes the inflated help item show in the action bar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The help item opens the camera topic of an external help page in the browser; any other
		// item goes to the base class.
		if (id == ViewIds.menuHelp)
		{
			Intent browserIntent = new Intent();
			browserIntent.setAction(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse("http://help-site.example/support-content.html?t=camera"));
			startActivity(browserIntent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		logDebug("--onPause--");

		// Saving here persists every change when the user leaves, including trips to the
		// device-admin and overlay settings screens.
		saveSettings();
		unregisterVerifyReceiver();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		logDebug("--onResume--");

		// Must run before the two label updates, which display attemptThreshold and sendTo as
		// loadSettings sets them.
		loadSettings();
		// A negative count means "show the stored threshold" rather than set a new one. This
		// refreshes the label from the value loadSettings just read.
		updateAttemptThresholdText(-1);
		// Passing null redisplays the loaded sendTo value without changing it.
		updateSendToText(null);

		registerVerifyReceiver();
	}


    /**
     * Non-cancellable prompt that shows the message passed to newInstance. Its positive button
     * opens the system overlay-permission screen for this package, and its builder's dismiss
     * listener calls finish on the host activity.
     */
    public static class OverlayPermissionDialog extends DialogFragment
    {
        public static OverlayPermissionDialog newInstance(String message)
        {
            OverlayPermissionDialog dialog = new OverlayPermissionDialog();
            Bundle args = new Bundle();
            args.putString("message", message);
            dialog.setArguments(args);

            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            String message = getArguments().getString("message");

            final Activity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(ResourceIds.overlayPermissionTitle).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds.openSettings, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"
                                    + activity.getPackageName()));
                            // The request is started from the fragment, with request code 2.
                            startActivityForResult(intent, 2);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            activity.finish();
                        }
                    });

            return builder.create();
        }
    }

	// Analytics code
	public static GoogleAnalytics analytics;
	/**
	 * Static, so the analytics instance and tracker are shared by every instance of this class and
	 * are replaced on each onCreate.
	 */
	public static Tracker tracker;

	private void initAnalytics()
	{
		// Create the analytics tracker
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(ThemeResource.trackingId);
		// The tracker is set to collect the advertising ID.
		tracker.enableAdvertisingIdCollection(true);
	}
}
