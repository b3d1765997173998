/*
 * Immutable pair of a GDPRRegionStatus and an optional Throwable; the status goes through j.b in
 * the constructor, while the throwable may be null.
 */
package io.vallelin.locs.gdpr;

import h.a0.d.g_2;
import h.a0.d.j;

public final class GDPRRegionResult {
    private final GDPRRegionStatus gdprRegionStatus;

    private final Throwable throwable;
    
    public GDPRRegionResult(GDPRRegionStatus gdprRegionStatus,
        Throwable throwable) {
        j.b(gdprRegionStatus, "gdprRegionStatus");
        this.gdprRegionStatus = gdprRegionStatus;
        this.throwable = throwable;
    }

    // Default-argument constructor: bit 2 of the mask means the throwable was omitted.
    public GDPRRegionResult(GDPRRegionStatus gdprRegionStatus, Throwable throwable, int mask,
        g_2 marker) {
        // For example, mask 2 or 3 stores a null throwable, while mask 0 or 1 keeps the one given.
        this(gdprRegionStatus, (mask & 2) != 0 ? null : throwable);
    }

    public final GDPRRegionStatus getGdprRegionStatus() {
        return this.gdprRegionStatus;
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }
}
