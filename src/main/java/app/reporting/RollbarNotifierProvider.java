/*
 * Supplies a single Rollbar Notifier named rollbar-android, built once in the constructor and
 * returned by every get() call. Its version either comes from application meta-data or is passed
 * in directly as a string.
 */
package app.reporting;

import android.content.Context;
import android.content.pm.PackageManager;

import app.supplier.Supplier;

import com.rollbar.api.payload.data.Notifier;

public class RollbarNotifierProvider implements Supplier {
    private final Notifier notifier;

    public RollbarNotifierProvider(Context context) {
        this(notifierVersion(context));
    }

    /**
     * PackageManager.GET_META_DATA is needed for metaData to be filled in. If
     * the package is not found, the version is "unknown".
     */
    private static String notifierVersion(Context context) {
        try {
            // When the meta-data lacks this key, Bundle.getString returns null and the version
            // becomes null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.rollbar.android._notifier.version");
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    @Override // app.supplier.Supplier
    public Notifier get() {
        return this.notifier;
    }

    public RollbarNotifierProvider(String str) {
        this.notifier = new Notifier.Builder().name("rollbar-android").version(str).build();
    }
}
