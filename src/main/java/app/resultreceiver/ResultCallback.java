/*
 * Defines a one-method binder interface and both ends of its marshalling. Stub.asInterface returns
 * the object itself when it lives in this process. Otherwise it returns a Proxy that packs the
 * result into a Parcel and sends transaction 1 one-way. On the receiving side, Stub.onTransact
 * checks the token and unpacks that transaction through ParcelReader into onReceiveResult. Both
 * sides depend on one layout: int result code, then an int flag of 1 or 0, then the bundle only
 * when the flag is 1.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/** Binder interface through which a result code and bundle are delivered. */
public interface ResultCallback extends IInterface {

    /** Local binder side; unpacks incoming transactions into [onReceiveResult]. */
    public static abstract class Stub extends Binder
            implements ResultCallback {
        private static final class Proxy implements ResultCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ResultCallback.DESCRIPTOR);
                    data.writeInt(resultCode);
                    // The 1/0 flag must stay in step with ParcelReader.readParcelable, which reads
                    // it to decide whether a bundle follows.
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way call; a failed delivery is ignored.
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }

        /**
         * A null binder gives null.
         */
        public static ResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(ResultCallback.DESCRIPTOR);
                // In the same process, the Stub registered under DESCRIPTOR is returned directly,
                // so calls skip parceling.
                if ((iin != null) && (iin instanceof ResultCallback)) {
                    return ((ResultCallback) iin);
                }
                return new Proxy(obj);
            }
        }

        /**
         * Registering under DESCRIPTOR is what lets asInterface find this object locally.
         */
        public Stub() {
            this.attachInterface(this, ResultCallback.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = ResultCallback.DESCRIPTOR;

            // Only codes 1 to 0xFFFFFF are checked against the token; enforceInterface throws
            // SecurityException on a mismatch.
            if ((1 <= code) && (0xFFFFFF >= code)) {
                data.enforceInterface(descriptor);
            }

            // Interface descriptor query.
            if (0x5F4E5446 == code) {
                reply.writeString(descriptor);
                return true;
            }

            // No reply is written, matching the proxy's one-way send.
            if (1 == code) {
                this.onReceiveResult(
                    data.readInt(),
                    (Bundle) ParcelReader.readParcelable(data, Bundle.CREATOR)
                );
                return true;
            }

            return super.onTransact(code, data, reply, flags);
        }
    }

    public static abstract class ParcelReader {
        /**
         * Reads the flag the proxy wrote: 0 means null, and any other value means the creator
         * reads the bundle.
         */
        private static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
            int _type = parcel.readInt();
            if (0 == _type) {
                return null;
            }
            return creator.createFromParcel(parcel);
        }
    }

    /**
     * Both processes must build the same string, because enforceInterface compares it with the
     * token the proxy writes.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onReceiveResult(int resultCode, Bundle resultData);
}
