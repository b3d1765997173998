/*
 * Shared instance whose code is 1; the second super argument is ignored.
 */
package app.location.priority;

public final class ModeOne extends Code {
    public static final ModeOne instance = new ModeOne();
    public ModeOne() { super(1, 0); }
}
