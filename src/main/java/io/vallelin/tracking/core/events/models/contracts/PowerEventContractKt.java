/*
 * Defines -1 as the battery percentage placeholder, matching the -1 sentinels in
 * EntityDefaultConstants.
 */
package io.vallelin.tracking.core.events.models.contracts;

public final class PowerEventContractKt {

    public static final int DEFAULT_BATTERY_PERCENTAGE = -1;

}
