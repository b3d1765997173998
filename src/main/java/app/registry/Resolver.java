/*
 * Base for resolvers that map a Request2 to a result. Each one carries an insertion-ordered
 * handler map, and getHandlers hands out that map itself for direct editing. NullResolver is one
 * shared instance that resolves every request to null.
 */
package app.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Resolver {
    private final Map handlers = new LinkedHashMap();

    public final Map getHandlers() {
        return this.handlers;
    }

    public abstract Object resolve(Request2 request);

    public interface Request2 {
    }

    public static final class NullResolver extends Resolver {
        public static final NullResolver INSTANCE = new NullResolver();

        private NullResolver() {
            super();
        }

        @Override
        public Object resolve(Request2 request) {
            return null;
        }
    }
}
