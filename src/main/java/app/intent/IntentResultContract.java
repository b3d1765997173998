/*
 * Contract that builds an Intent from an input and turns a result code plus the returned Intent
 * into an output. getSynchronousResult returns null by default, and subclasses may override it to
 * return a value wrapped in SynchronousResult.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public abstract class IntentResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);

    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }

    public static final class SynchronousResult {
        private final Object value;

        public SynchronousResult(Object value) {
            this.value = value;
        }

        public final Object getValue() {
            return value;
        }
    }
}
