/*
 * Fetches a Jackson provider's null value and lets any failure escape unchanged, without wrapping
 * it.
 */
package app.deser.nullvalue;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.NullValueProvider;

public abstract class NullValueHelper {
    public static Object nullValueOf(NullValueProvider p, DeserializationContext ctx) {
        try { return p.getNullValue(ctx); } catch (Throwable err) { throw rethrow(err); }
    }

    /**
     * The cast to T is erased, so the original throwable, checked or not, propagates as is;
     * returning RuntimeException lets callers write throw rethrow(err).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable err) throws T { throw (T) err; }
}
