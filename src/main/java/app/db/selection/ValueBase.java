package app.db.selection;

public abstract class ValueBase {
    public final int value;

    public ValueBase(int value) {
        this.value = value;
    }

    // The second argument is ignored.
    public ValueBase(int value, int flags) {
        this(value);
    }
}
