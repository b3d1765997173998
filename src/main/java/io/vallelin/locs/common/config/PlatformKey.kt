/*
 * Holds an optional Android key string, mapped by Gson and Java-serializable.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlatformKey(
  @SerializedName("android")
  var android: String? = null

): Serializable
