package io.vallelin.location.base

/**
 * Represents a request for location updates.
 */
 data class XLocationRequest (
  /**
   * the desired interval for active location updates, in milliseconds.
   * Defaults to one hour.
   */
  var interval : Long = 60L * 60L * 1000L,

  /**
   * smallestDisplacement the minimum displacement between location updates in meters. Default is 0.
   */
  var smallestDisplacement: Float = 0f,

  /**
   * priority a constant indicating the desired location request priority.
   * Defaults to PRIORITY_NO_POWER.
   */
  var priority : Int = PRIORITY_NO_POWER,

  /**
   * numUpdates the desired number of location updates, or null to leave it unset.
   */
  var numUpdates: Int? = null,

  /**
   * fastestInterval the fastest rate in milliseconds at which your application can handle location updates.
   */
  var fastestInterval: Long? = null,

  /**
   * expirationDuration the duration in milliseconds for which the request is valid.
   */
  var expirationDuration: Long? = null,

  /**
   * maxWaitTime the maximum time in milliseconds that the Fused Location Provider can delay
   *  delivering notifications.
   */
  var maxWaitTime: Long? = null
) {
  /**
   * The priority values must match the fused provider's own constants, since the request is
   * converted and sent on as plain integers.
   */
  companion object {
    /** Used with setPriority to request "high accuracy" location. */
    const val PRIORITY_HIGH_ACCURACY = 100

    /** Used with setPriority to request "block level accuracy" location. */
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102

    /** Used with setPriority to request "city level accuracy" location. */
    const val PRIORITY_LOW_POWER = 104

    /** Used with setPriority to request location accuracy minimizing any extra power costs. */
    const val PRIORITY_NO_POWER = 105

    /**
     * Starts from all defaults, a one hour interval and no power priority, then applies the block,
     * so only fields the block sets differ from those defaults.
     */
    inline fun create(crossinline block: XLocationRequest.() -> Unit): XLocationRequest {
      return XLocationRequest().apply(block)
    }
  }
}
