/*
 * Fixes the Priority level at 1; INSTANCE offers one shared object.
 */
package app.jobs;

public final class PriorityOne extends Priority {
  public static final PriorityOne INSTANCE = new PriorityOne();

  public PriorityOne() {
    super(1);
  }
}
