/*
 * A state value that holds two ints fixed at construction and passes null to the NonInstantiable
 * constructor.
 */
package app.database.schema;

public final class IntPairState extends NonInstantiable {
    private final int first;
    private final int second;

    public IntPairState(int first, int second) {
        super(null);
        this.first = first;
        this.second = second;
    }
}
