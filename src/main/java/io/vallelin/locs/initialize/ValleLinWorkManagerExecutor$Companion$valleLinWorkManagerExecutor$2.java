package io.vallelin.locs.initialize;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory run once by the lazy delegate that holds the shared executor.
 */
final class ValleLinWorkManagerExecutor$Companion$valleLinWorkManagerExecutor$2 extends Lambda<ValleLinWorkManagerExecutor> implements Function0<ValleLinWorkManagerExecutor> {
    public static final ValleLinWorkManagerExecutor$Companion$valleLinWorkManagerExecutor$2 INSTANCE = new ValleLinWorkManagerExecutor$Companion$valleLinWorkManagerExecutor$2();

    ValleLinWorkManagerExecutor$Companion$valleLinWorkManagerExecutor$2() {
        super(0);
    }

    @Override
    public final ValleLinWorkManagerExecutor invoke() {
        return new ValleLinWorkManagerExecutor(0, 1, null);
    }
}
