package com.elritec.wheresmyandroid;

import app.database.schema.FlagDefaults;

/** Setting defaults under the names the older screens and services read; shared ones come from FlagDefaults. */
public class Consts {
	/**
	 * Tied to FlagDefaults so the older screens and the shared code start from the same values.
	 */
	public static final boolean debugLoggingEnabledDef = FlagDefaults.ENABLE_DEBUG;
	public static final boolean autoLockEnabledDef = FlagDefaults.AUTO_LOCK_ENABLED;
	public static final boolean camEnabledSmsDef = FlagDefaults.ENABLE_CAM;
	public static final boolean wipeDeviceDef = FlagDefaults.REMOTE_WIPE_DEVICE;
	public static final boolean wipeSdCardDef = FlagDefaults.REMOTE_WIPE_CARD;
	public static final boolean wipeStage1Def = FlagDefaults.DEFAULT_REMOTE_WIPE_STAGE_ONE;
	public static final boolean wipeStage2Def = FlagDefaults.DEFAULT_REMOTE_WIPE_STAGE_TWO;
	/**
	 * These defaults exist only here; changing one changes nothing in FlagDefaults.
	 */
	public static final boolean gpsEnableDef = false;
	public static final boolean gpsFirstResponseDef = true;
	public static final boolean lockEnabledSmsDef = false;
	public static final boolean ringEnableRingDef = true;
	public static final boolean ringEnableNoiseDef = false;
	public static final boolean ringEnableVibDef = true;
	public static final boolean ringEnableCameraFlashDef = false;
	public static final boolean setupFinishedDef = false;
}
