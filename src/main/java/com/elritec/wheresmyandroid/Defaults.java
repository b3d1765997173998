package com.elritec.wheresmyandroid;

import app.database.schema.FlagDefaults;

/** The passive monitor's name for the settings defaults. */
public class Defaults {
	public static final boolean ENABLE_DEBUG = FlagDefaults.ENABLE_DEBUG;
}
