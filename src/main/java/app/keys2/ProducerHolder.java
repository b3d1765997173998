/*
 * Wraps a no-argument function as a TaskContext, exposing it through a public field.
 */
package app.keys2;

import kotlin.jvm.functions.Function0;

public final class ProducerHolder implements TaskContext {
    public final Function0 producer;

    public ProducerHolder(Function0 producer) {
        this.producer = producer;
    }
}
