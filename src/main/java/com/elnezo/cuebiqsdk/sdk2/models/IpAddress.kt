/*
 * Wraps an IP string in a sealed type whose private subclasses record which pattern it matched;
 * callers build instances only through the companion's invoke, which returns null when neither
 * pattern matches.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.utils.Utils

sealed class IpAddress {
	enum class IpType {
		V4,
		V6,
	}
	
	val ip get() = when(this) {
		is IpV4 -> this._ip
		is IpV6 -> this._ip
	}
	
	val type get() = when(this) {
		is IpV4 -> IpType.V4
		is IpV6 -> IpType.V6
	}
	
	private data class IpV4(val _ip: String): IpAddress()
	private data class IpV6(val _ip: String): IpAddress()
	
	companion object {
		@JvmStatic
		operator fun invoke(ip: String): IpAddress? = when {
			// IPv4 is tried first, so a string matching both patterns becomes V4; find() accepts a
			// match anywhere in the string.
			Utils.IPV4_PATTERN.matcher(ip).find() -> IpV4(ip)
			Utils.IPV6_PATTERN.matcher(ip).find() -> IpV6(ip)
			else -> null
		}
		
		// Falls back to an IPv4 address when the string matches neither pattern
		fun unsafeConstructor(ip: String) = this(ip) ?: IpV4(ip)
	}
}
