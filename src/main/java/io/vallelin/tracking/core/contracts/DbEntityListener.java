/*
 * Callback interface that is handed one Event.DbEntity per onDbEntity call.
 */
package io.vallelin.tracking.core.contracts;

import io.vallelin.tracking.core.events.models.types.Event;

public interface DbEntityListener {
    void onDbEntity(Event.DbEntity dbEntity);
}
