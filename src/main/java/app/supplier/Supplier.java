package app.supplier;

/** Produces a value on request. */
public interface Supplier {

    /** Return the value for this supplier. */
    Object get();
}
