/*
 * Holds two process-wide Lazy values whose factories run on first access, synchronized by default.
 */
package app.network;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolders {
  public static final Lazy firstLazy = LazyKt.lazy(FirstFactory.INSTANCE);
  public static final Lazy secondLazy = LazyKt.lazy(SecondFactory.INSTANCE);
}
