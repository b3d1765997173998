/*
 * Marker annotation without members, kept at runtime so reflection can detect it.
 */
package io.vallelin.consent.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Sources {
}
