/*
 * Turns every activity lifecycle callback of the application into one signal: each override
 * ignores its activity and bundle and calls notifyChanged on the tracker passed in. The tracker
 * then recomputes the app state asynchronously, so this class keeps no state beyond the owner
 * reference.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Receives every notification and must be non-null, since no callback checks it before calling
     * notifyChanged.
     */
    public final ForegroundTracker owner;

    public ActivityLifecycleObserver(ForegroundTracker owner) {
        this.owner = owner;
    }

    /**
     * Neither the activity nor the bundle is inspected; only the fact that a transition happened
     * is forwarded.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        owner.notifyChanged();
    }

    /**
     * The Pre and Post variants forward too, so where the platform delivers them one transition
     * gives three calls; an activity going from created through started to resumed produces nine
     * notifyChanged calls, each launching its own update.
     */
    @Override
    public final void onActivityPostCreated(Activity activity, Bundle bundle) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPostDestroyed(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPostPaused(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPostSaveInstanceState(Activity activity, Bundle bundle) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPostStopped(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle bundle) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPreDestroyed(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPrePaused(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPreResumed(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPreSaveInstanceState(Activity activity, Bundle bundle) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPreStarted(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityPreStopped(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        owner.notifyChanged();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        owner.notifyChanged();
    }

    /**
     * Stopping goes through the same single path as every other callback, so moving to the
     * background is noticed the same way.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        owner.notifyChanged();
    }
}
