/*
 * Supplies a version string through a single method, so callers can swap in their own source.
 */
package io.vallelin.consent.network.utils

interface SdkVersionProvider {
  fun provideSdkVersion(): String
}
