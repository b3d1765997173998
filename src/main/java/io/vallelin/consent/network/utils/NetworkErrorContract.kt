/*
 * Describes an error that carries an optional message and an optional numeric code, both nullable.
 */
package io.vallelin.consent.network.utils

interface NetworkErrorContract {
  val message: String?
  val errorCode: Int?
}
