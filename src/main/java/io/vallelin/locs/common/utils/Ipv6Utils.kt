package io.vallelin.locs.common.utils

import io.vallelin.locs.inet.MyInetAddressValidator
import io.vallelin.utils.logging.getXLog

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object Ipv6Utils {

    @Volatile
    private var ipv6: String? = null

    /**
     * A null result is cached too, so later non-refresh calls query the interfaces again until an
     * address is found.
     */
    private fun initialize(): String? = retrieveIpv6Address()

    /**
     * @param refresh whether or not to refresh the IPv6 address
     * @return IPv6 Address if it exists
     */
    fun ipv6Address(refresh: Boolean = false): String? =
            when (refresh) {
                // A refresh always queries the interfaces again and overwrites the cache, even
                // when the result is null.
                true -> initialize().also { ipv6 = it }
                else -> ipv6 ?: synchronized(this) { ipv6 ?: initialize().also { ipv6 = it } }
            }

    /**
     * @param ipv6String the IPv6 address String to validate
     * @return true or false, is the provided IPv6 String a valid IPv6 address?
     */
    fun isIpv6Valid(ipv6String: String?): Boolean
            = ipv6String != null && MyInetAddressValidator.getInstance().isValidInet6Address(ipv6String)

    fun retrieveIpv6Address(): String? {
        try {
            val interfaceAddresses: MutableList<InetAddress> = mutableListOf()

            return Collections.list(NetworkInterface.getNetworkInterfaces())
                .forEach { intf -> interfaceAddresses.addAll(Collections.list(intf.inetAddresses)) }
                .run {
                    // Loopback addresses are skipped. After the "%" zone suffix is removed, the
                    // first address that validates as IPv6 is returned, so IPv4 addresses drop out
                    // here.
                    interfaceAddresses.filter { inetAddress -> !inetAddress.isLoopbackAddress }
                            .map { it.hostAddress.uppercase(Locale.getDefault()) }
                            .map { it.substringBefore("%") }
                        .find(::isIpv6Valid)
                }
        } catch (throwable: Throwable) {
            // Any failure, such as a SecurityException or a null interface enumeration, is logged
            // and treated as "no address".
            getXLog().w(throwable)
        }
        return null
    }
}
