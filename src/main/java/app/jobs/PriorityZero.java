/*
 * Fixes the Priority level at 0; INSTANCE offers one shared object.
 */
package app.jobs;

public final class PriorityZero extends Priority {
  public static final PriorityZero INSTANCE = new PriorityZero();

  public PriorityZero() {
    super(0);
  }
}
