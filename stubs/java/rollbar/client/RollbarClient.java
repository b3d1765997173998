// Stand-in for the crash-report client (an error-reporting service that is not rebuilt): it
// writes each report to the device log instead of sending it.
package rollbar.client;

import android.content.Context;
import android.util.Log;

public class RollbarClient {
    private static final String TAG = "RollbarClient";
    private static RollbarClient instance;

    public static boolean isInitialized() {
        return instance != null;
    }

    public static RollbarClient getInstance() {
        return instance;
    }

    public static synchronized RollbarClient initDefault(Context context) {
        if (instance == null) instance = new RollbarClient();
        return instance;
    }

    public void warning(String message) {
        Log.w(TAG, message);
    }

    public void warning(Throwable t, String message) {
        Log.w(TAG, message, t);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void error(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public void critical(String message) {
        Log.wtf(TAG, message);
    }

    public void critical(Throwable t, String message) {
        Log.wtf(TAG, message, t);
    }
}
