/*
 * Holds the app, user, ad and visit identifiers that go with an event. The constructor is private,
 * so instances come only from Builder, which starts from defaults and overwrites them through
 * chained setters. buildPostVisitAppContext fills a Builder from a UserDataManager and a Visit,
 * and gives up with null when there is no user id. equals, hashCode and toString read the three
 * visit fields (correlation id, parent correlation id and visit id) through the visitData part,
 * next to the plain fields.
 */
package com.talvato.android.quinoa.lib.components;

import android.text.TextUtils;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.Visit;

public class AppContext {

    private int configId;
    private String appId;
    private String appVersion;
    private String userId;
    private ParentEventTypes parentEventTypes;
    private String thirdPartyUserId;
    private String adUserId;
    private boolean limitAdTrackingEnabled;
    /**
     * Starts as the default part set in the constructor and is only ever replaced with a new part,
     * so the getters below read through it without null checks.
     */
    private EventVisitDataPart visitData;
    

    /**
     * Callers must handle a null result. Otherwise the parent type is always VISIT, and the
     * visit's correlation ids and id are copied into the new context.
     */
    public static AppContext buildPostVisitAppContext(QuinoaContext quinoaContext, UserDataManager userDataManager,
                                   int configId, Visit visitData) {
        String userId = userDataManager.getUserId();
        // Both a null and an empty user id stop the build here.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Each visit setter keeps the other two visit fields, so the order of these calls does not
        // change the result.
        return new AppContext.Builder(configId, quinoaContext.getAppId(), quinoaContext.getAppVersion(), userId, ParentEventTypes.VISIT)
                .setThirdPartyUserId(userDataManager.getThirdPartyUserId())
                .setAdInfo(userDataManager.getAdUserId(), userDataManager.isLimitAdTrackingEnabled())
                .setCorrelationId(visitData.getCorrelationId())
                .setParentCorrelationId(visitData.getParentCorrelationId())
                .setVisitId(visitData.getId())
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AppContext that = (AppContext)o;

        if (configId != that.configId) {
            return false;
        }
        if (limitAdTrackingEnabled != that.limitAdTrackingEnabled) {
            return false;
        }
        // Null-safe comparison: two null ids are equal, and a null id never equals a non-null one.
        if (appId != null ? !appId.equals(that.appId) : that.appId != null) {
            return false;
        }
        if (appVersion != null ? !appVersion.equals(that.appVersion) : that.appVersion != null) {
            return false;
        }
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) {
            return false;
        }
        if (parentEventTypes != that.parentEventTypes) {
            return false;
        }
        if (thirdPartyUserId != null ? !thirdPartyUserId.equals(that.thirdPartyUserId) : that.thirdPartyUserId != null) {
            return false;
        }
        if (adUserId != null ? !adUserId.equals(that.adUserId) : that.adUserId != null) {
            return false;
        }

        // Visit data is compared through EventVisitDataPart.equals, while hashCode below hashes
        // its correlation ids and visit id one by one.
        return visitData.equals(that.getVisitData());
    }

    @Override
    public int hashCode() {
        int result = configId;
        result = 31 * result + (appId != null ? appId.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (parentEventTypes != null ? parentEventTypes.hashCode() : 0);
        result = 31 * result + (thirdPartyUserId != null ? thirdPartyUserId.hashCode() : 0);
        result = 31 * result + (adUserId != null ? adUserId.hashCode() : 0);
        result = 31 * result + (limitAdTrackingEnabled ? 1 : 0);
        result = 31 * result + (visitData.getCorrelationId() != null ? visitData.getCorrelationId().hashCode() : 0);
        result = 31 * result + (visitData.getParentCorrelationId() != null ? visitData.getParentCorrelationId().hashCode() : 0);
        // Folds the 64-bit visit id into an int by XORing its high and low halves. For the default
        // id of -1, -1 ^ 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, whose low int is 0.
        result = 31 * result + (int) (visitData.getVisitId() ^ (visitData.getVisitId() >>> 32));

        return result;
    }

    @Override
    public String toString() {
        return "AppContext{" +
                "configId=" + configId +
                ", appId='" + appId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", userId='" + userId + '\'' +
                ", parentEventTypes=" + parentEventTypes +
                ", thirdPartyUserId='" + thirdPartyUserId + '\'' +
                ", adUserId='" + adUserId + '\'' +
                ", limitAdTrackingEnabled=" + limitAdTrackingEnabled +
                ", correlationId='" + visitData.getCorrelationId() + '\'' +
                ", parentCorrelationId='" + visitData.getParentCorrelationId() + '\'' +
                ", visitId=" + visitData.getVisitId() +
                '}';
    }

    /**
     * Wraps a single AppContext and mutates it in place. build returns that same instance, so a
     * setter called after build also changes the returned context.
     */
    public static class Builder {
        private AppContext appContext;

        public Builder(int configId, String appId, String appVersion, String userId, ParentEventTypes parentEventTypes) {
            appContext = new AppContext(configId, appId, appVersion, userId, parentEventTypes);
        }

        public Builder setThirdPartyUserId(String thirdPartyUserId) {
            appContext.thirdPartyUserId = thirdPartyUserId;
            return this;
        }

        public Builder setAdInfo(String adUserId, boolean limitAdTrackingEnabled) {
            appContext.adUserId = adUserId;
            appContext.limitAdTrackingEnabled = limitAdTrackingEnabled;
            return this;
        }

        /**
         * EventVisitDataPart is replaced rather than changed. The new part copies the parent
         * correlation id and visit id from the current one.
         */
        public Builder setCorrelationId(String correlationId) {
            appContext.visitData = new EventVisitDataPart(
                    correlationId,
                    appContext.visitData.getParentCorrelationId(),
                    appContext.visitData.getVisitId()
            );
            return this;
        }

        public Builder setParentCorrelationId(String parentCorrelationId) {
            appContext.visitData = new EventVisitDataPart(
                    appContext.visitData.getCorrelationId(),
                    parentCorrelationId,
                    appContext.visitData.getVisitId()
            );
            return this;
        }

        public Builder setVisitId(long visitId) {
            appContext.visitData = new EventVisitDataPart(
                    appContext.visitData.getCorrelationId(),
                    appContext.visitData.getParentCorrelationId(),
                    visitId
            );
            return this;
        }

        public AppContext build() {
            return appContext;
        }

    }

    /**
     * Defaults: empty third-party and ad ids, limit ad tracking off, and visit data with empty
     * correlation ids and visit id -1 until the Builder sets them.
     */
    private AppContext(int configId, String appId, String appVersion, String userId, ParentEventTypes parentEventTypes) {
        this.configId = configId;
        this.appId = appId;
        this.appVersion = appVersion;
        this.userId = userId;
        this.parentEventTypes = parentEventTypes;
        this.thirdPartyUserId = "";
        this.adUserId = "";
        this.limitAdTrackingEnabled = false;
        this.visitData = new EventVisitDataPart("", "", -1l);
    }

    public String getAdUserId() {
        return adUserId;
    }

    /**
     * Blanks the ad id when limit ad tracking is on. For example, setAdInfo("x", true) yields ""
     * here, and setAdInfo("x", false) yields "x".
     */
    public String getAdUserIdIfLimitAdTrackingDisabled() {
        return (isLimitAdTrackingEnabled()) ? "" : getAdUserId();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getConfigId() {
        return configId;
    }

    public String getCorrelationId() {
        return getVisitData().getCorrelationId();
    }

    public String getParentCorrelationId() {
        return getVisitData().getParentCorrelationId();
    }

    public ParentEventTypes getParentEventTypes() {
        return parentEventTypes;
    }

    /**
     * A fixed value, not read from any field or from the builder.
     */
    public int getSdkVersion() {
        return 536;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }

    public String getUserId() {
        return userId;
    }

    public EventVisitDataPart getVisitData() {
        return visitData;
    }

    public long getVisitId() {
        return getVisitData().getVisitId();
    }

    public boolean isInVisit() {
        return getVisitData().isInVisit();
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
