/*
 * Declares an empty interface with no methods or constants.
 */
package io.vallelin.persistence.core.models.impl;

public interface BaseImpl {
}
