package io.vallelin.utils.core.inet

/** Tells whether a text is an IPv4 or IPv6 address (the checks of the SDK's locs.inet validator). */
class MyInetAddressValidator private constructor() {

    /**
     * Fully qualified because that validator has the same simple name as this class.
     */
    private val validator = io.vallelin.locs.inet.MyInetAddressValidator.getInstance()

    fun isValid(address: String): Boolean =
        validator.isValidInet4Address(address) || validator.isValidInet6Address(address)

    companion object {
        // The one shared instance; the constructor is private.
        private val INSTANCE = MyInetAddressValidator()

        @JvmStatic
        fun getInstance(): MyInetAddressValidator = INSTANCE
    }
}
