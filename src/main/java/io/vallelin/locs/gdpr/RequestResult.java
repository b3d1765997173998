/*
 * Pairs a fixed Result with a Throwable that starts as null and can be set or replaced later
 * through setThrowable.
 */
package io.vallelin.locs.gdpr;

import h.a0.d.j;

public final class RequestResult {

    private final Result result;

    private Throwable throwable;

    public RequestResult(Result result) {
        j.b(result, "result");
        this.result = result;
    }

    public final Result getResult() {
        return this.result;
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }

    public final void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
