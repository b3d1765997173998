/*
 * Reads the device's Google advertising ID and its limit-ad-tracking flag by binding to the Play
 * services advertising-ID service and making two raw Binder transactions on its IBinder.
 * getAdvertisingIdInfo first runs checkConditions, then binds an AdvertisingConnection. Its
 * onServiceConnected passes the binder through a one-slot blocking queue to the waiting caller,
 * and AdvertisingInterface then reads the ID and the flag. The last successful result is kept in a
 * static volatile field that every call shares, and it is returned when a later read fails. The
 * Result and OrNull variants wrap this path and turn failures into a Failure value or null.
 */
package io.vallelin.locs.adid.gaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.logging.XLogKt;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Android Client helper method to retrieve Google AdvertisingId Info.
 */
public final class GaidClient {

    /**
     * Written as the interface token at the start of every request parcel sent through
     * AdvertisingInterface.
     */
    private static final String I_ADVERTISING_ID_SERVICE_PACKAGE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final String GMS_ADS_IDENTIFIER_START_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String COM_ANDROID_VENDING = "com.android.vending";
    /**
     * The int form of true in parcels: it is written as the argument of the second transaction,
     * and readBoolean compares replies against it.
     */
    private static final int BOOLEAN_TRUE = 1;

    /**
     * Static and volatile, so a value written by one background thread is seen by later calls on
     * other threads; it stays null until the first successful read.
     */
    private static volatile GaidResult.AdInfo cachedGaidInfo;

    public GaidResult.AdInfo getCachedGaidInfo$android_xdk_lib_release() {
        return cachedGaidInfo;
    }

    public void setCachedGaidInfo$android_xdk_lib_release(GaidResult.AdInfo value) {
        cachedGaidInfo = value;
    }

    public static final GaidClient INSTANCE = new GaidClient();

    private GaidClient() {}


    /**
     * Runs before the try in getAdvertisingIdInfo, so both failures propagate even when a cached
     * value exists. The main thread is refused because the binder wait below blocks.
     * getPackageInfo throws NameNotFoundException when the package is not installed.
     */
    private void checkConditions(Context context) throws IllegalStateException, PackageManager.NameNotFoundException {
        boolean eval = !Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());

        if (!eval) {
            throw new IllegalStateException("Cannot be called from the main thread".toString());
        }

        context.getPackageManager().getPackageInfo(COM_ANDROID_VENDING, 0);

    }

    /**
     * The result only says whether bindService accepted the request; the binder itself arrives
     * later through onServiceConnected.
     */
    private boolean bindAdvertisingConnection(Context context, AdvertisingConnection connection) {
        return context.bindService(new Intent(GMS_ADS_IDENTIFIER_START_ACTION)
                .setPackage(GMS_PACKAGE), connection, Context.BIND_AUTO_CREATE);
    }

    private GaidResult.AdInfo asAdInfo(AdvertisingInterface anInterface) throws RemoteException {
        return new GaidResult.AdInfo(anInterface.getId(), anInterface.isLimitAdTrackingEnabled());
    }

    /**
     * Must be called from a background thread, it blocks until the service is connected.
     * On failure the last successfully read info is returned, if there is one.
     *
     * @param context Context
     * @return AdInfo or exception
     * @throws IllegalStateException    when called from the main thread
     * @throws NameNotFoundException    package not found
     * @throws IOException              when the Google Play connection fails
     */
    public GaidResult.AdInfo getAdvertisingIdInfo(Context context)
            throws IllegalStateException, PackageManager.NameNotFoundException, IOException {
        GaidResult.AdInfo currentGaidInfo;

        Intrinsics.checkNotNullParameter(context, "context");

        checkConditions(context);

        AdvertisingConnection connection = new AdvertisingConnection();

        try {
            boolean eligible = bindAdvertisingConnection(context, connection);

            if (eligible == true) {
                // getBinder blocks until the service connects, which is why checkConditions
                // refuses the main thread.
                AdvertisingInterface gaidInterface = new AdvertisingInterface(connection.getBinder());
                currentGaidInfo = asAdInfo(gaidInterface);

                // The cache is written only on success, so a later failure never clears a value
                // that was read earlier.
                setCachedGaidInfo$android_xdk_lib_release(currentGaidInfo);
                context.unbindService(connection);
            } else {
                // Because it is inside the try, this lands in the catch below, which unbinds and
                // falls back to the cache like any other failure.
                throw new IOException("Google Play connection failed");
            }
            return currentGaidInfo;
        } catch (Throwable throwable) {
            context.unbindService(connection);

            GaidResult.AdInfo cached = getCachedGaidInfo$android_xdk_lib_release();

            if (cached == null) {
                // With no cached value, the original throwable is rethrown unchanged, checked
                // exceptions included.
                throw sneakyThrow(throwable);
            }
            return cached;
        }
    }

    /**
     * Turns every failure of getAdvertisingIdInfo into a GaidResult.Failure that carries the
     * throwable, including the main-thread and package checks.
     */
    public GaidResult getAdvertisingIdInfoResult(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            return getAdvertisingIdInfo(context);
        } catch (Throwable throwable) {
            return new GaidResult.Failure(throwable);
        }
    }

    public GaidResult.AdInfo getAdvertisingIdInfoOrNull(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns null whenever the result is not an AdInfo, so any failure becomes null.
        return GaidResultKt.successOrNull(getAdvertisingIdInfoResult(context));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable escapes as itself without wrapping;
        // the return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class AdvertisingInterface implements IInterface {

        private final IBinder binder;

        public AdvertisingInterface(IBinder binder) {
            Intrinsics.checkNotNullParameter(binder, "binder");
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Any value other than 1 reads as false; for example, 0 and 2 both give false.
         */
        private boolean readBoolean(Parcel parcel) {
            return parcel.readInt() == BOOLEAN_TRUE;
        }

        public String getId() throws RemoteException {
            String gaid;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken(I_ADVERTISING_ID_SERVICE_PACKAGE);
                binder.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply,
                // before the payload is read.
                reply.readException();
                gaid = reply.readString();
            } catch (Throwable throwable) {
                reply.recycle();
                data.recycle();
                throw throwable;
            }

            return gaid;
        }

        public boolean isLimitAdTrackingEnabled() throws RemoteException {
            boolean limitAdTrackingEnabled;

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken(I_ADVERTISING_ID_SERVICE_PACKAGE);
                // After the token, BOOLEAN_TRUE is written as the request argument; the reply's
                // int is then decoded by readBoolean.
                data.writeInt(BOOLEAN_TRUE);
                binder.transact(2, data, reply, 0);
                reply.readException();
                limitAdTrackingEnabled = readBoolean(reply);
            } catch (Throwable throwable) {
                reply.recycle();
                data.recycle();
                throw throwable;
            }

            return limitAdTrackingEnabled;
        }
    }

    public static final class AdvertisingConnection implements ServiceConnection {

        /**
         * Capacity one: each connection hands a single binder to a single waiting caller.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        /**
         * Lets getBinder run only once per connection; a second call fails with
         * IllegalStateException before it touches the queue.
         */
        private boolean retrieved;

        public IBinder getBinder() throws InterruptedException {
            boolean eval = !(retrieved == true);

            if (!eval) {
                throw new IllegalStateException("Check failed.".toString());
            }

            retrieved = true;
            // Waits without a timeout until onServiceConnected has put the binder.
            Object take = queue.take();
            Intrinsics.checkNotNullExpressionValue(take, "queue.take()");
            return (IBinder) take;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Intrinsics.checkNotNullParameter(componentName, "name");
            Intrinsics.checkNotNullParameter(iBinder, "service");
            try {
                // Putting the binder here releases the caller blocked in getBinder.
                queue.put(iBinder);
            } catch (InterruptedException ex) {
                XLogKt.getXLog().d(ex);

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Intrinsics.checkNotNullParameter(componentName, "name");
        }
    }
}
