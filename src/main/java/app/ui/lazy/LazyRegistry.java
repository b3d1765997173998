/*
 * Bundles seven lazily computed values. Each is produced by its own shared initializer on the
 * first getValue call and then cached per LazyRegistry instance, so a new LazyRegistry computes
 * its values afresh.
 */
package app.ui.lazy;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyRegistry {
    public final Lazy firstLazy = LazyKt.lazy(FirstLazyInitializer.INSTANCE);
    public final Lazy secondLazy = LazyKt.lazy(SecondLazyInitializer.INSTANCE);
    public final Lazy thirdLazy = LazyKt.lazy(ThirdLazyInitializer.INSTANCE);
    public final Lazy fourthLazy = LazyKt.lazy(FourthLazyInitializer.INSTANCE);
    public final Lazy fifthLazy = LazyKt.lazy(FifthLazyInitializer.INSTANCE);
    public final Lazy sixthLazy = LazyKt.lazy(SixthLazyInitializer.INSTANCE);
    public final Lazy seventhLazy = LazyKt.lazy(SeventhLazyInitializer.INSTANCE);
}
