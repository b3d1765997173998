/*
 * Holds one string, built once when the class loads, by joining the listed ResponseKeys values in
 * order, one of them upper-cased.
 */
package app.player

import app.coroutines.ResponseKeys

abstract class Keys {
    companion object {
        @JvmField
	    val joinedKey = listOf(
		    ResponseKeys.f,
		    ResponseKeys.n,
		    ResponseKeys.l,
		    ResponseKeys.h,
		    ResponseKeys.p,
		    ResponseKeys.v,
		    ResponseKeys.l.uppercase(),
		    ResponseKeys.r,
	    ).joinToString("")
    }
}
