/*
 * Passes results between processes through a binder that travels inside a Parcel. The first
 * writeToParcel creates a LocalReceiver, and later writes reuse it. The receiving side rebuilds an
 * instance whose callback is a proxy to that binder. A result sent through the proxy comes back to
 * LocalReceiver in the original object.
 */
package app.resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/** [ResultReceiver] is a [Parcelable] that passes results arriving through a [ResultCallback]
 * binder on to [onReceiveResult], posting them to the handler when one is set. */
public class ResultReceiver implements Parcelable {

    final boolean isOneWay;
    ResultCallback callback;
    final Handler handler;

    /**
     * Binder-side stub; runs on a binder thread, so the handler moves work to its own thread.
     */
    class LocalReceiver extends ResultCallback.Stub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            ResultReceiver receiver = ResultReceiver.this;
            Handler handler = receiver.handler;
            if (handler != null) {
                // ReceiverTask captures the code and bundle so the handler thread calls
                // onReceiveResult later.
                handler.post(receiver.new ReceiverTask(resultCode, resultData));
            } else {
                receiver.onReceiveResult(resultCode, resultData);
            }
        }
    }

    /**
     * A rebuilt instance has no handler. Its callback comes from the binder: the original
     * LocalReceiver in the same process, otherwise a Proxy.
     */
    ResultReceiver(Parcel in) {
        this.isOneWay = false;
        this.handler = null;
        this.callback = ResultCallback.Stub.asInterface(
            in.readStrongBinder()
        );
    }

    /**
     * Default does nothing; subclasses override it to act on results.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) { }

    // BEGIN [Parcelable] ///////////

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        // Synchronizing ensures that concurrent writes create at most one LocalReceiver.
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new LocalReceiver();
            }
            // For a rebuilt instance the callback already exists, so re-parceling forwards the
            // original binder instead of creating a new stub.
            dest.writeStrongBinder(this.callback.asBinder());
        }
    }

    /**
     * Recreates receivers through the Parcel constructor; newArray only allocates an empty array.
     */
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel source) { return new ResultReceiver(source); }
        @Override
        public ResultReceiver[] newArray(int size) { return new ResultReceiver[size]; }
    };

    // END [Parcelable] /////////////

    class ReceiverTask implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiverTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }
}
