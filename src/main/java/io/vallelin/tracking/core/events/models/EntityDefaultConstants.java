/*
 * Defines the placeholder values that mark a field as not yet set; numbers use -1, except the
 * auto-increment id, which starts at 0, and the total, which counts one event by default.
 */
package io.vallelin.tracking.core.events.models;

public final class EntityDefaultConstants {

    public static final long DEFAULT_LONG = -1;
    public static final String DEFAULT_STRING = "";
    public static final double DEFAULT_DOUBLE = -1;
    public static final float DEFAULT_FLOAT = -1;
    public static final int DEFAULT_INT = -1;
    public static final long DEFAULT_ROOM_AUTO_INC_ID = 0;
    public static final float DEFAULT_SPEED = -1;
    public static final int DEFAULT_TOTAL = 1;
    public static final EntityDefaultConstants INSTANCE = new EntityDefaultConstants();

    private EntityDefaultConstants() {
    }
}
