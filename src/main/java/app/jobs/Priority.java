package app.jobs;

/**
 * Base for fixed priority levels; the level cannot change after construction.
 */
public abstract class Priority {
  public final int level;

  public Priority(int level) {
    this.level = level;
  }

  // Marker constructor for subclasses; the second argument is ignored.
  public Priority(int level, int marker) {
    this(level);
  }
}
