package app.time;

import app.supplier.Supplier;

/** Supplies the current time in milliseconds. */
public class TimeSupplier implements Supplier {
    /**
     * Wall-clock milliseconds, boxed on each call; this can jump when the device clock changes.
     */
    @Override public Long get() { return System.currentTimeMillis(); }
}
