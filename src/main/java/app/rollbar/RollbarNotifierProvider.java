/*
 * Builds one Notifier named rollbar-java at construction, using VersionReader's version, and
 * returns that same instance from every get call.
 */
package app.rollbar;

import com.rollbar.api.payload.data.Notifier;

import app.supplier.Supplier;

public class RollbarNotifierProvider implements Supplier {
    private final Notifier notifier;

    public RollbarNotifierProvider() {
        this(new VersionReader());
    }

    @Override
    public Notifier get() {
        return this.notifier;
    }

    RollbarNotifierProvider(VersionReader r) {
        String version = r.version();
        this.notifier = new Notifier.Builder()
                .name("rollbar-java").version(version).build();
    }
}
