package io.vallelin.locs.utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

/**
 * The simplest impl, [Executor] which just run the command on the caller's thread.
 */
public final class SimpleExecutor implements Executor {

    public static final SimpleExecutor INSTANCE;

    private SimpleExecutor() {

    }

    /**
     * Runs synchronously on the caller's thread, so exceptions reach the caller directly.
     */
    public void execute(Runnable command) {
        Intrinsics.checkNotNullParameter(command, "command");
        command.run();
    }

    static {
        INSTANCE = new SimpleExecutor();
    }
}
