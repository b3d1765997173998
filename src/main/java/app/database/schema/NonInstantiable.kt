/*
 * Abstract type whose private constructor blocks construction from outside its own body.
 */
package app.database.schema

abstract class NonInstantiable private constructor()
