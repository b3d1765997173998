package app.network;

/**
 * Subclasses supply a key and a value as strings.
 */
public abstract class StringSource {
  public StringSource() {
  }

  // Marker constructor for subclasses; delegates to the default one.
  public StringSource(int marker) {
    this();
  }

  public abstract String getKey();

  public abstract String getValue();
}
