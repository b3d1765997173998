/*
 * Shared instance whose code is 0; the second super argument is ignored.
 */
package app.location.priority;

public final class ModeZero extends Code {
    public static final ModeZero instance = new ModeZero();
    public ModeZero() { super(0, 0); }
}
