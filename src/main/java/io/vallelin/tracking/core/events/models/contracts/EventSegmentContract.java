package io.vallelin.tracking.core.events.models.contracts;

public interface EventSegmentContract extends SegmentContract, EventContract {

}
