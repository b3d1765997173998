package io.vallelin.tracking.core.events.models.contracts;

public interface SimpleEventContract extends EventContract {

}
