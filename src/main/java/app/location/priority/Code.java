package app.location.priority;

public abstract class Code {
    /**
     * Fixed at construction; ModeZero uses 0 and ModeOne uses 1.
     */
    public final int code;
    public Code(int c) { this.code = c; }

    // The second argument is ignored.
    public Code(int c, int i) { this(c); }
}
