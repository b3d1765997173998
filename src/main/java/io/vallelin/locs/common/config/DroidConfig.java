/*
 * Holds a set of tunable settings as one mutable object that Gson can fill from JSON, where each
 * @SerializedName key is spelled exactly like its field. Every field starts from an inline
 * default, so a new instance is usable at once. When Gson builds the object through the implicit
 * no-argument constructor, keys missing from the JSON keep those defaults. Callers read values
 * through the getters and change a subset through the setters. No method validates, clamps or
 * converts a value, and nothing is synchronized, so sharing one instance across threads needs
 * coordination outside this class.
 */
package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;

import io.vallelin.locs.annotations.SinceLibVersion;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Data class for holding configuration values.
 */
public class DroidConfig implements Serializable {

    /**
     * Each of the six nested config objects is created eagerly, so its getter returns a non-null
     * object. That stops holding if a setter stores null or the JSON carries an explicit null for
     * the key, because Gson then writes null into a non-primitive field. Java serialization of
     * this class also requires every nested config type to be serializable.
     */
    @SerializedName("logConfig")
    protected LogConfig logConfig = new LogConfig();

    /**
     * getConsentConfig hands out this same instance rather than a copy, so changes a caller makes
     * to it are seen by everyone holding this DroidConfig.
     */
    @SinceLibVersion("2.5.9")
    @SerializedName("consentConfig")
    protected ConsentConfig consentConfig = new ConsentConfig();

    @SinceLibVersion("2.5.9")
    @SerializedName("eventConfig")
    protected EventConfig eventConfig = new EventConfig();

    @SinceLibVersion("2.5.9")
    @SerializedName("movementConfig")
    protected MovementConfig movementConfig = new MovementConfig();

    // 104 is the low-power location request priority
    @SinceLibVersion("2.5.9")
    @SerializedName("lowPowerLocReqConfig")
    protected LocationRequestConfig lowPowerLocReqConfig =
            new LocationRequestConfig(104);

    /**
     * TimeUnit.DAYS.toMillis(7) gives 604,800,000 ms. The field is a long because day-scale
     * millisecond values grow past int range beyond about 24 days.
     */
    @SinceLibVersion("2.6.7")
    @SerializedName("maxAgeDbRowInMillis")
    protected long maxAgeDbRowInMillis = TimeUnit.DAYS.toMillis(7);

    /**
     * The setter stores any int, zero and negative included, with no check.
     */
    @SinceLibVersion("2.6.7")
    @SerializedName("dbCleaningChunkSize")
    protected int dbCleaningChunkSize = 100;

    @SinceLibVersion("2.6.7")
    @SerializedName("apiDaoMaxDaysBack")
    protected int apiDaoMaxDaysBack = 10;

    /**
     * 20000L is 20 seconds, kept in milliseconds as the field name states.
     */
    @SinceLibVersion("2.6.7")
    @SerializedName("cleanDatabasesTimeoutMillis")
    protected long cleanDatabasesTimeoutMillis = 20000L;

    /**
     * One day is 86,400,000 ms. The interval default is far longer than the 20-second timeout
     * above.
     */
    @SinceLibVersion("2.6.7")
    @SerializedName("cleanDatabasesIntervalMillis")
    protected long cleanDatabasesIntervalMillis = TimeUnit.DAYS.toMillis(1);

    /**
     * Off by default. The matching getter is isOneTimeWorkRequestsEnabled and the setter is
     * setOneTimeWorkRequestsEnabled.
     */
    @SinceLibVersion("2.6.7")
    @SerializedName("oneTimeWorkRequestsEnabled")
    protected boolean oneTimeWorkRequestsEnabled = false;

    @SinceLibVersion("2.5.9")
    @SerializedName("defaultToNull")
    protected boolean defaultToNull = false;

    /**
     * Stored in minutes, not milliseconds. The default of 60 becomes 3,600,000 ms if multiplied by
     * 60,000.
     */
    @SinceLibVersion("2.5.9")
    @SerializedName("nonWakeupAlarmIntervalMinutes")
    protected long nonWakeupAlarmIntervalMinutes = 60;

    @SerializedName("initOnReboot")
    protected boolean initOnReboot = true;

    @SinceLibVersion("2.5.9")
    @SerializedName("enableHaid")
    protected boolean enableHaid = false;

    /**
     * The field itself is named isLocal, and the JSON key matches that name. Two getters read it:
     * isLocal returns it and isNotLocal returns its negation, so the two always disagree. No
     * setter is declared here, so outside code can change it only through deserialization or,
     * since the field is protected, a subclass.
     */
    @SerializedName("isLocal")
    protected boolean isLocal = true;

    /**
     * 5 minutes is 300,000 ms. The below-Oreo variant is 420,000 ms and both interval fields are
     * 600,000 ms, so each default fastest value sits below its interval. Values loaded from JSON
     * are not checked against that relation.
     */
    @SerializedName("fastestInterval")
    protected long fastestInterval = TimeUnit.MINUTES.toMillis(5);

    @SerializedName("fastestIntervalBelowOreo")
    protected long fastestIntervalBelowOreo = TimeUnit.MINUTES.toMillis(7);

    @SerializedName("interval")
    protected long interval = TimeUnit.MINUTES.toMillis(10);

    @SerializedName("intervalBelowOreo")
    protected long intervalBelowOreo = TimeUnit.MINUTES.toMillis(10);

    /**
     * Counted in hours. Unlike the millisecond fields above, it is not passed through TimeUnit.
     */
    @SerializedName("configRefreshHours")
    protected long configRefreshHours = 24;

    @SerializedName("initializeOnPwrConn")
    protected boolean initializeOnPwrConn = false;

    /**
     * The three network timeouts carry no unit in their names. Each defaults to 10 and is returned
     * exactly as stored.
     */
    @SerializedName("readTimeout")
    protected long readTimeout = 10;

    @SerializedName("connectTimeout")
    protected long connectTimeout = 10;

    @SerializedName("writeTimeout")
    protected long writeTimeout = 10;

    /**
     * Holds a bare host name with no scheme or path, unlike ipv4Url, which is a full https URL. It
     * is not usable as a URL on its own.
     */
    @SerializedName("baseUrlDomain")
    protected String baseUrlDomain = "config.service.example";

    /**
     * One hour is 3,600,000 ms.
     */
    @SerializedName("maxWaitTime")
    protected long maxWaitTime = TimeUnit.HOURS.toMillis(1);

    // 102 is the balanced power/accuracy location request priority
    @SerializedName("priority")
    protected int priority = 102;

    /**
     * Defaults to "prod". setStage stores whatever it receives, null included, and toString would
     * then print stage='null'.
     */
    @SerializedName("stage")
    protected String stage = "prod";

    /**
     * Counted in seconds, while the other wr-prefixed timing fields below use minutes or seconds
     * as their names state.
     */
    @SerializedName("maxWrSendTimeSeconds")
    protected int maxWrSendTimeSeconds = 20;

    /**
     * Both query limits are ints, whereas xlogQueryLimit further down is a long.
     */
    @SerializedName("locQueryLimit")
    protected int locQueryLimit = 100;

    @SerializedName("techQueryLimit")
    protected int techQueryLimit = 10;

    @SerializedName("shouldAddTechSignals")
    protected boolean shouldAddTechSignals = false;

    @SerializedName("locationRequestIntervalHours")
    protected long locationRequestIntervalHours = 24;

    @SerializedName("shouldAddSupplData")
    protected boolean shouldAddSupplData = false;

    /**
     * Stored as a float, so JSON values with fractions are kept, for example 15.5.
     */
    @SerializedName("smallestDisplacement")
    protected float smallestDisplacement = 15.0f;

    @SerializedName("shouldAddScanRecord")
    protected boolean shouldAddScanRecord = false;

    /**
     * 5000L is 5 seconds.
     */
    @SinceLibVersion("2.5.9")
    @SerializedName("millisBetweenSchedulingPeriodicWork")
    protected long millisBetweenSchedulingPeriodicWork = 5000L;

    /**
     * DAYS.toMillis(1) * 3 is evaluated in long arithmetic: 86,400,000 × 3 = 259,200,000 ms, three
     * days. replacePeriodicWorkMillis below uses the same product.
     */
    @SinceLibVersion("2.5.9")
    @SerializedName("millisBetweenOneTimeWorkerInit")
    protected long millisBetweenOneTimeWorkerInit = TimeUnit.DAYS.toMillis(1) * 3;

    @SinceLibVersion("2.5.9")
    @SerializedName("replacePeriodicWorkMillis")
    protected long replacePeriodicWorkMillis = TimeUnit.DAYS.toMillis(1) * 3;

    /**
     * 60000L is one minute. The delay two fields down is 5 seconds.
     */
    @SinceLibVersion("2.5.9")
    @SerializedName("replacePeriodicWorkTimeoutMillis")
    protected long replacePeriodicWorkTimeoutMillis = 60000L;

    @SinceLibVersion("2.5.9")
    @SerializedName("replacePeriodicWorkDelayMillis")
    protected long replacePeriodicWorkDelayMillis = 5000L;

    @SerializedName("logcatEnabled")
    protected boolean logcatEnabled = false;

    @SerializedName("retryEnabled")
    protected boolean retryEnabled = true;

    /**
     * An int counted in hours, while configRefreshHours and locationRequestIntervalHours are
     * longs.
     */
    @SerializedName("initAllSDKsIntervalHours")
    protected int initAllSDKsIntervalHours = 24;

    /**
     * 240 minutes is 4 hours. The matching max runtime of 120 seconds is 2 minutes.
     */
    @SerializedName("sendDataIntervalMinutes")
    protected long sendDataIntervalMinutes = 240;

    @SerializedName("sendDataMaxRuntimeSeconds")
    protected long sendDataMaxRuntimeSeconds = 120;

    @SinceLibVersion("2.5.9")
    @SerializedName("wrEnabled")
    protected boolean wrEnabled = true;

    /**
     * The default of 240 minutes equals sendDataIntervalMinutes. The scan period below is 90
     * minutes, and each scan lasts 12 seconds.
     */
    @SerializedName("wrSendMinutes")
    protected long wrSendMinutes = 240;

    @SerializedName("wrScanMinutes")
    protected long wrScanMinutes = 90;

    @SerializedName("wrScanDurationSeconds")
    protected long wrScanDurationSeconds = 12;

    /**
     * 1000 ms is one second between updates, with at most techMaxLocUpdates of them.
     */
    @SerializedName("techLocUpdateIntervalMillis")
    protected long techLocUpdateIntervalMillis = 1000;

    @SerializedName("techMaxLocUpdates")
    protected int techMaxLocUpdates = 4;

    @SerializedName("wrOverWifiOnly")
    protected boolean wrOverWifiOnly = true;

    /**
     * 30 minutes is 1,800,000 ms.
     */
    @SerializedName("maxIpv4AgeMinutes")
    protected int maxIpv4AgeMinutes = 30;

    @SerializedName("ipv4Url")
    protected String ipv4Url = "https://checkip.amazonaws.com";

    /**
     * The three per-hour caps default to 4, 2 and 3 and are ints with no lower bound enforced.
     */
    @SerializedName("bleScanMaxPerHour")
    protected int bleScanMaxPerHour = 4;

    @SerializedName("wifiScanMaxPerHour")
    protected int wifiScanMaxPerHour = 2;

    @SerializedName("btScanMaxPerHour")
    protected int btScanMaxPerHour = 3;

    @SerializedName("shouldCollectSignals")
    protected boolean shouldCollectSignals = false;

    /**
     * Kept as one comma-separated string with no spaces, listing the 19 values from 15 through 33.
     * getEnabledApiLevels returns it unparsed, so any parsing happens in the caller.
     */
    @SerializedName("enabledApiLevels")
    protected String enabledApiLevels = "15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33";

    /**
     * The JSON key is "beacon", but the getter is getBcnConfig. No setter is declared, so the
     * object is replaced only through deserialization or a subclass.
     */
    @SerializedName("beacon")
    protected BcnConfig beacon = new BcnConfig();

    @SerializedName("sendXLogsHours")
    protected int sendXLogsHours = 24;

    /**
     * A long, unlike the int locQueryLimit and techQueryLimit.
     */
    @SerializedName("xlogQueryLimit")
    protected long xlogQueryLimit = 10;

    @SerializedName("trackApiCalls")
    protected boolean trackApiCalls = false;

    @SerializedName("includeState")
    protected boolean includeState = false;

    @SerializedName("legacyFallbackEnabled")
    protected boolean legacyFallbackEnabled = true;

    @SerializedName("includeBtClasses")
    protected boolean includeBtClasses = false;

    @SerializedName("enableNativeLocMgr")
    protected boolean enableNativeLocMgr = false;

    /**
     * Every getter returns its field as stored. Numbers keep the unit given in the field name, and
     * object getters return the live reference.
     */
    public int getApiDaoMaxDaysBack() {
        return apiDaoMaxDaysBack;
    }

    public String getBaseUrlDomain() {
        return baseUrlDomain;
    }

    /**
     * The name differs from the field and the JSON key (beacon), but Gson maps through fields, so
     * the method name has no effect on parsing.
     */
    public BcnConfig getBcnConfig() {
        return beacon;
    }

    public int getBleScanMaxPerHour() {
        return bleScanMaxPerHour;
    }

    public int getBtScanMaxPerHour() {
        return btScanMaxPerHour;
    }

    public long getCleanDatabasesIntervalMillis() {
        return cleanDatabasesIntervalMillis;
    }

    public long getCleanDatabasesTimeoutMillis() {
        return cleanDatabasesTimeoutMillis;
    }

    public long getConfigRefreshHours() {
        return configRefreshHours;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public ConsentConfig getConsentConfig() {
        return consentConfig;
    }

    public int getDbCleaningChunkSize() {
        return dbCleaningChunkSize;
    }

    public String getEnabledApiLevels() {
        return enabledApiLevels;
    }

    public EventConfig getEventConfig() {
        return eventConfig;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public long getFastestIntervalBelowOreo() {
        return fastestIntervalBelowOreo;
    }

    public int getInitAllSDKsIntervalHours() {
        return initAllSDKsIntervalHours;
    }

    public long getInterval() {
        return interval;
    }

    public long getIntervalBelowOreo() {
        return intervalBelowOreo;
    }

    public String getIpv4Url() {
        return ipv4Url;
    }

    public int getLocQueryLimit() {
        return locQueryLimit;
    }

    public long getLocationRequestIntervalHours() {
        return locationRequestIntervalHours;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public LocationRequestConfig getLowPowerLocReqConfig() {
        return lowPowerLocReqConfig;
    }

    public long getMaxAgeDbRowInMillis() {
        return maxAgeDbRowInMillis;
    }

    public int getMaxIpv4AgeMinutes() {
        return maxIpv4AgeMinutes;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public int getMaxWrSendTimeSeconds() {
        return maxWrSendTimeSeconds;
    }

    public long getMillisBetweenOneTimeWorkerInit() {
        return millisBetweenOneTimeWorkerInit;
    }

    public long getMillisBetweenSchedulingPeriodicWork() {
        return millisBetweenSchedulingPeriodicWork;
    }

    public MovementConfig getMovementConfig() {
        return movementConfig;
    }

    public long getNonWakeupAlarmIntervalMinutes() {
        return nonWakeupAlarmIntervalMinutes;
    }

    public int getPriority() {
        return priority;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getReplacePeriodicWorkDelayMillis() {
        return replacePeriodicWorkDelayMillis;
    }

    public long getReplacePeriodicWorkMillis() {
        return replacePeriodicWorkMillis;
    }

    public long getReplacePeriodicWorkTimeoutMillis() {
        return replacePeriodicWorkTimeoutMillis;
    }

    public long getSendDataIntervalMinutes() {
        return sendDataIntervalMinutes;
    }

    public long getSendDataMaxRuntimeSeconds() {
        return sendDataMaxRuntimeSeconds;
    }

    public int getSendXLogsHours() {
        return sendXLogsHours;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public String getStage() {
        return stage;
    }

    public long getTechLocUpdateIntervalMillis() {
        return techLocUpdateIntervalMillis;
    }

    public int getTechMaxLocUpdates() {
        return techMaxLocUpdates;
    }

    public int getTechQueryLimit() {
        return techQueryLimit;
    }

    public int getWifiScanMaxPerHour() {
        return wifiScanMaxPerHour;
    }

    public long getWrScanDurationSeconds() {
        return wrScanDurationSeconds;
    }

    public long getWrScanMinutes() {
        return wrScanMinutes;
    }

    public long getWrSendMinutes() {
        return wrSendMinutes;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getXlogQueryLimit() {
        return xlogQueryLimit;
    }

    /**
     * Lacks the is/get prefix used by most boolean getters here. The same holds for
     * shouldAddScanRecord, shouldCollectSignals and wrOverWifiOnly. Gson ignores method names, so
     * renaming them does not change the JSON format.
     */
    public boolean includeBtClasses() {
        return includeBtClasses;
    }

    public boolean isDefaultToNull() {
        return defaultToNull;
    }

    public boolean isEnableHaid() {
        return enableHaid;
    }

    public boolean isEnableNativeLocMgr() {
        return enableNativeLocMgr;
    }

    public boolean isIncludeState() {
        return includeState;
    }

    public boolean isInitOnReboot() {
        return initOnReboot;
    }

    public boolean isInitializeOnPwrConn() {
        return initializeOnPwrConn;
    }

    public boolean isLegacyFallbackEnabled() {
        return legacyFallbackEnabled;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    /**
     * Always the opposite of isLocal(), since both read the single isLocal field.
     */
    public boolean isNotLocal() {
        return !isLocal;
    }

    public boolean isOneTimeWorkRequestsEnabled() {
        return oneTimeWorkRequestsEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isShouldAddTechSignals() {
        return shouldAddTechSignals;
    }

    /**
     * Reads trackApiCalls. The setter keeps the field's name, setTrackApiCalls, while this getter
     * does not.
     */
    public boolean isTrackingApiCalls() {
        return trackApiCalls;
    }

    public boolean isWrEnabled() {
        return wrEnabled;
    }

    /**
     * Each setter is a plain assignment with no range, null or consistency check. Many fields,
     * such as interval, priority and the wr-prefixed values, have no setter here at all.
     */
    public void setApiDaoMaxDaysBack(int apiDaoMaxDaysBack) {
        this.apiDaoMaxDaysBack = apiDaoMaxDaysBack;
    }

    public void setBaseUrlDomain(String baseUrlDomain) {
        this.baseUrlDomain = baseUrlDomain;
    }

    public void setCleanDatabasesIntervalMillis(long cleanDatabasesIntervalMillis) {
        this.cleanDatabasesIntervalMillis = cleanDatabasesIntervalMillis;
    }

    public void setCleanDatabasesTimeoutMillis(long cleanDatabasesTimeoutMillis) {
        this.cleanDatabasesTimeoutMillis = cleanDatabasesTimeoutMillis;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Passing null is accepted. getConsentConfig then returns null, giving up the non-null default
     * created at construction.
     */
    public void setConsentConfig(ConsentConfig consentConfig) {
        this.consentConfig = consentConfig;
    }

    public void setDbCleaningChunkSize(int dbCleaningChunkSize) {
        this.dbCleaningChunkSize = dbCleaningChunkSize;
    }

    public void setDefaultToNull(boolean defaultToNull) {
        this.defaultToNull = defaultToNull;
    }

    public void setEnableHaid(boolean enableHaid) {
        this.enableHaid = enableHaid;
    }

    public void setEnableNativeLocMgr(boolean enableNativeLocMgr) {
        this.enableNativeLocMgr = enableNativeLocMgr;
    }

    public void setEventConfig(EventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    public void setIncludeBtClasses(boolean includeBtClasses) {
        this.includeBtClasses = includeBtClasses;
    }

    public void setIncludeState(boolean includeState) {
        this.includeState = includeState;
    }

    public void setInitOnReboot(boolean initOnReboot) {
        this.initOnReboot = initOnReboot;
    }

    public void setLegacyFallbackEnabled(boolean legacyFallbackEnabled) {
        this.legacyFallbackEnabled = legacyFallbackEnabled;
    }

    public void setLogConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    public void setLogcatEnabled(boolean logcatEnabled) {
        this.logcatEnabled = logcatEnabled;
    }

    public void setLowPowerLocReqConfig(LocationRequestConfig lowPowerLocReqConfig) {
        this.lowPowerLocReqConfig = lowPowerLocReqConfig;
    }

    public void setMaxAgeDbRowInMillis(long maxAgeDbRowInMillis) {
        this.maxAgeDbRowInMillis = maxAgeDbRowInMillis;
    }

    public void setMillisBetweenOneTimeWorkerInit(long millisBetweenOneTimeWorkerInit) {
        this.millisBetweenOneTimeWorkerInit = millisBetweenOneTimeWorkerInit;
    }

    public void setMillisBetweenSchedulingPeriodicWork(long millisBetweenSchedulingPeriodicWork) {
        this.millisBetweenSchedulingPeriodicWork = millisBetweenSchedulingPeriodicWork;
    }

    public void setMovementConfig(MovementConfig movementConfig) {
        this.movementConfig = movementConfig;
    }

    public void setNonWakeupAlarmIntervalMinutes(long nonWakeupAlarmIntervalMinutes) {
        this.nonWakeupAlarmIntervalMinutes = nonWakeupAlarmIntervalMinutes;
    }

    public void setOneTimeWorkRequestsEnabled(boolean oneTimeWorkRequestsEnabled) {
        this.oneTimeWorkRequestsEnabled = oneTimeWorkRequestsEnabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setReplacePeriodicWorkDelayMillis(long replacePeriodicWorkDelayMillis) {
        this.replacePeriodicWorkDelayMillis = replacePeriodicWorkDelayMillis;
    }

    public void setReplacePeriodicWorkMillis(long replacePeriodicWorkMillis) {
        this.replacePeriodicWorkMillis = replacePeriodicWorkMillis;
    }

    public void setReplacePeriodicWorkTimeoutMillis(long replacePeriodicWorkTimeoutMillis) {
        this.replacePeriodicWorkTimeoutMillis = replacePeriodicWorkTimeoutMillis;
    }

    public void setSendDataMaxRuntimeSeconds(long sendDataMaxRuntimeSeconds) {
        this.sendDataMaxRuntimeSeconds = sendDataMaxRuntimeSeconds;
    }

    public void setSendXLogsHours(int sendXLogsHours) {
        this.sendXLogsHours = sendXLogsHours;
    }

    /**
     * Paired with the getter shouldAddScanRecord(), which carries no is/get prefix.
     */
    public void setShouldAddScanRecord(boolean shouldAddScanRecord) {
        this.shouldAddScanRecord = shouldAddScanRecord;
    }

    public void setShouldAddTechSignals(boolean shouldAddTechSignals) {
        this.shouldAddTechSignals = shouldAddTechSignals;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTechLocUpdateIntervalMillis(long techLocUpdateIntervalMillis) {
        this.techLocUpdateIntervalMillis = techLocUpdateIntervalMillis;
    }

    public void setTechMaxLocUpdates(int techMaxLocUpdates) {
        this.techMaxLocUpdates = techMaxLocUpdates;
    }

    public void setTrackApiCalls(boolean trackApiCalls) {
        this.trackApiCalls = trackApiCalls;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setXlogQueryLimit(long xlogQueryLimit) {
        this.xlogQueryLimit = xlogQueryLimit;
    }

    public boolean shouldAddScanRecord() {
        return shouldAddScanRecord;
    }

    /**
     * No setter exists for this flag, so its value is the default false unless JSON or a subclass
     * supplies another.
     */
    public boolean shouldCollectSignals() {
        return shouldCollectSignals;
    }

    @Override
    public String toString() {
        // String and number fields print directly, and nested configs print through their own
        // toString. The three String fields are wrapped in single quotes, so a null prints as
        // 'null'. Nine fields are left out of the output: maxAgeDbRowInMillis,
        // dbCleaningChunkSize, apiDaoMaxDaysBack, cleanDatabasesTimeoutMillis,
        // cleanDatabasesIntervalMillis, oneTimeWorkRequestsEnabled,
        // millisBetweenSchedulingPeriodicWork, replacePeriodicWorkTimeoutMillis and
        // replacePeriodicWorkDelayMillis.
        return "DroidConfig{" +
                "logConfig=" + logConfig +
                ", consentConfig=" + consentConfig +
                ", eventConfig=" + eventConfig +
                ", movementConfig=" + movementConfig +
                ", lowPowerLocReqConfig=" + lowPowerLocReqConfig +
                ", defaultToNull=" + defaultToNull +
                ", nonWakeupAlarmIntervalMinutes=" + nonWakeupAlarmIntervalMinutes +
                ", initOnReboot=" + initOnReboot +
                ", enableHaid=" + enableHaid +
                ", isLocal=" + isLocal +
                ", fastestInterval=" + fastestInterval +
                ", fastestIntervalBelowOreo=" + fastestIntervalBelowOreo +
                ", interval=" + interval +
                ", intervalBelowOreo=" + intervalBelowOreo +
                ", configRefreshHours=" + configRefreshHours +
                ", initializeOnPwrConn=" + initializeOnPwrConn +
                ", readTimeout=" + readTimeout +
                ", connectTimeout=" + connectTimeout +
                ", writeTimeout=" + writeTimeout +
                ", baseUrlDomain='" + baseUrlDomain + '\'' +
                ", maxWaitTime=" + maxWaitTime +
                ", priority=" + priority +
                ", stage='" + stage + '\'' +
                ", maxWrSendTimeSeconds=" + maxWrSendTimeSeconds +
                ", locQueryLimit=" + locQueryLimit +
                ", techQueryLimit=" + techQueryLimit +
                ", shouldAddTechSignals=" + shouldAddTechSignals +
                ", locationRequestIntervalHours=" + locationRequestIntervalHours +
                ", shouldAddSupplData=" + shouldAddSupplData +
                ", smallestDisplacement=" + smallestDisplacement +
                ", shouldAddScanRecord=" + shouldAddScanRecord +
                ", millisBetweenOneTimeWorkerInit=" + millisBetweenOneTimeWorkerInit +
                ", replacePeriodicWorkMillis=" + replacePeriodicWorkMillis +
                ", logcatEnabled=" + logcatEnabled +
                ", retryEnabled=" + retryEnabled +
                ", initAllSDKsIntervalHours=" + initAllSDKsIntervalHours +
                ", sendDataIntervalMinutes=" + sendDataIntervalMinutes +
                ", sendDataMaxRuntimeSeconds=" + sendDataMaxRuntimeSeconds +
                ", wrEnabled=" + wrEnabled +
                ", wrSendMinutes=" + wrSendMinutes +
                ", wrScanMinutes=" + wrScanMinutes +
                ", wrScanDurationSeconds=" + wrScanDurationSeconds +
                ", techLocUpdateIntervalMillis=" + techLocUpdateIntervalMillis +
                ", techMaxLocUpdates=" + techMaxLocUpdates +
                ", wrOverWifiOnly=" + wrOverWifiOnly +
                ", maxIpv4AgeMinutes=" + maxIpv4AgeMinutes +
                ", ipv4Url='" + ipv4Url + '\'' +
                ", bleScanMaxPerHour=" + bleScanMaxPerHour +
                ", wifiScanMaxPerHour=" + wifiScanMaxPerHour +
                ", btScanMaxPerHour=" + btScanMaxPerHour +
                ", shouldCollectSignals=" + shouldCollectSignals +
                ", enabledApiLevels='" + enabledApiLevels + '\'' +
                ", beacon=" + beacon +
                ", sendXLogsHours=" + sendXLogsHours +
                ", xlogQueryLimit=" + xlogQueryLimit +
                ", trackApiCalls=" + trackApiCalls +
                ", includeState=" + includeState +
                ", legacyFallbackEnabled=" + legacyFallbackEnabled +
                ", includeBtClasses=" + includeBtClasses +
                ", enableNativeLocMgr=" + enableNativeLocMgr +
                '}';
    }

    /**
     * Defaults to true. This getter sits apart from the other boolean getters but reads its field
     * the same way, and no setter exists for it.
     */
    public boolean wrOverWifiOnly() {
        return wrOverWifiOnly;
    }

}
