/*
 * Tracks whether the app is in the foreground and fans changes out to listeners. Activity
 * lifecycle callbacks reach notifyChanged through ActivityLifecycleObserver, and notifyChanged
 * launches a StateUpdater coroutine on the primary service. The state flow starts from a
 * synchronous currentState check made in the constructor. Listeners live in a CopyOnWriteArraySet
 * that CellInfoListenerCollector iterates whenever a state is emitted.
 */
package app.bridge;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import app.coroutines.Launcher;
import app.keys2.LazyServices;
import app.sync.throttle.AppState;
import app.sync.throttle.BackgroundState;
import app.sync.throttle.ForegroundState;

public final class ForegroundTracker {

    public final Context context;
    public final CopyOnWriteArraySet listeners;
    public final MutableStateFlow stateFlow;
    public final ActivityLifecycleObserver lifecycleObserver;
    public final Mutex mutex;

    public final RegisterLifecycleCallbacks foregroundListener;
    public final UnregisterLifecycleCallbacks processListener;


    public ForegroundTracker(Context context) {
        this.context = context;
        this.listeners = new CopyOnWriteArraySet();
        // Needs context to be assigned already, because currentState reads it during construction.
        this.stateFlow = StateFlowKt.MutableStateFlow(currentState());
        this.lifecycleObserver = createLifecycleObserver();

        // The mutex starts unlocked.
        this.mutex = MutexKt.Mutex$default(false, 1, null);
        this.foregroundListener = new RegisterLifecycleCallbacks(this);
        this.processListener = new UnregisterLifecycleCallbacks(this);
        }

     public final ActivityLifecycleObserver createLifecycleObserver() {
        return new ActivityLifecycleObserver(this);
     }

    public final void notifyChanged() {
        // Each call starts a separate coroutine, so a burst of lifecycle callbacks launches one
        // StateUpdater per callback.
        Launcher.launch(LazyServices.getPrimaryService(), null, new StateUpdater(this, null), 3);
    }

    /**
     * Returns ForegroundState as soon as any listed process has foreground importance; a missing
     * service or one that is not an ActivityManager, a null list and an empty list all give
     * BackgroundState.
     */
    public final AppState currentState() {

            Object service = this.context
                    .getApplicationContext()
                    .getSystemService("activity");

            Object candidate = null;
            if (service instanceof ActivityManager) {
                candidate = service;
            }

            ActivityManager manager = (ActivityManager) candidate;
            if (manager != null) {
                List processes = manager.getRunningAppProcesses();
                if (processes != null && !processes.isEmpty()) {
                    Iterator iterator = processes.iterator();
                    while (iterator.hasNext()) {
                        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        if (((ActivityManager.RunningAppProcessInfo) iterator.next()).importance == 100) {
                            return ForegroundState.INSTANCE;
                        }
                    }
                }
            }
            return BackgroundState.INSTANCE;
            }
}
