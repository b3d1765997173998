package io.vallelin.tracking.core.events.models.contracts;

public interface JobInfoEventContract extends EventContract {

    /**
     * Boxed types here let each value be absent as null.
     */
    Boolean getExistsInWorkDb();

    int getJobId();

    Long getIntervalMillis();

    String getService();

    Boolean getWorkExtraIsPeriodic();

    Boolean getWorkIsPeriodic();

    Boolean getWorkManagerInitialized();

    String getWorkName();

    String getWorkSpecId();

    Integer getWorkStateOrdinal();

    Integer getWorkSystemId();

    String getWorkTags();

    String getWorkerClassName();

    void setExistsInWorkDb(Boolean existsInWorkDb);

    void setIntervalMillis(Long intervalMillis);

    void setWorkExtraIsPeriodic(Boolean workExtraIsPeriodic);

    void setWorkIsPeriodic(Boolean workIsPeriodic);

    void setWorkManagerInitialized(Boolean workManagerInitialized);

    void setWorkName(String workName);

    void setWorkStateOrdinal(Integer workStateOrdinal);

    void setWorkSystemId(Integer workSystemId);

    void setWorkTags(String workTags);

    void setWorkerClassName(String workerClassName);
}
