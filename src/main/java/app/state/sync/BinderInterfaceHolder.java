/*
 * Pairs an IBinder with a descriptor string and meets IInterface by returning that binder
 * unchanged.
 */
package app.state.sync;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderInterfaceHolder implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderInterfaceHolder(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.binder;
    }
}
