/*
 * Fixes the Priority level at 2; INSTANCE offers one shared object.
 */
package app.jobs;

public final class PriorityTwo extends Priority {
  public static final PriorityTwo INSTANCE = new PriorityTwo();

  public PriorityTwo() {
    super(2);
  }
}
