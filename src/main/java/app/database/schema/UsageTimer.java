/*
 * A singleton that keeps one last-seen timestamp. Its lifecycle hooks are empty and isEnabled
 * always returns false.
 */
package app.database.schema;

import android.content.Context;

public class UsageTimer {
    private static UsageTimer instance;
    private long lastTimestamp;

    private UsageTimer() {
    }

    public static UsageTimer getInstance() {
        if (instance == null) {
            instance = new UsageTimer();
        }
        return instance;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Zero means now: setTimestamp(0) stores System.currentTimeMillis(), while any other value,
     * negative included, is stored as given.
     */
    public void setTimestamp(long lastTime) {
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        this.lastTimestamp = lastTime;
    }

    /** A screen came back to the front: its time is now. */
    public void notifyResumed() {
        setTimestamp(0);
    }

    public boolean isEnabled() {
        return false;
    }

    public void onAttach(Context context) {
    }
}
