/*
 * Single-method generic callback that receives one result of type T.
 */
package io.vallelin.consent.network.contracts;

public interface ResultCallback<T> {
    void onResult(T result);
}
