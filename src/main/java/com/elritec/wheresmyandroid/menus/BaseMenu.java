package com.elritec.wheresmyandroid.menus;

import androidx.appcompat.app.AppCompatActivity;

/** The app's screens with a toolbar. */
public class BaseMenu extends AppCompatActivity {
	/** Whether this screen stands behind the app's passcode; the passcode screen itself clears it. */
	protected boolean C = true;
}
