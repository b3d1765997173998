package io.vallelin.tracking.core.events.models.contracts;

/**
 * Ids are primitive long, so an unsaved row reads as the default rather than null.
 */
public interface IdContract extends BaseTrackingCoreContract {

    long getId();

    void setId(long id);
}
