/*
 * A two-state flag held as the Enabled and Disabled singletons, so callers compare against their
 * INSTANCE fields. Both nested classes reach the parent through the marker constructor and pass
 * null to it.
 */
package com.elnezo.cuebiqsdk.sdk2.models;

import b.f.b.g;

/**
 * Closed set of states: either {@link Enabled} or {@link Disabled}.
 */
public abstract class Collection {
    private Collection() {}

    public Collection(g marker) {}

    public static final class Enabled extends Collection {
        public static final Collection.Enabled INSTANCE = new Collection.Enabled();

        private Enabled() {
            super(null);
        }
    }

    public static final class Disabled extends Collection {
        public static final Collection.Disabled INSTANCE = new Collection.Disabled();

        private Disabled() {
            super(null);
        }
    }
}
