/*
 * Carries the twelve Device fields as nullable values; fromModel copies a Device into it, and
 * toModel rebuilds a Device by handing each field to its Device.Builder setter.
 */
package com.elnezo.cuebiqsdk.model.wrapper

data class DeviceRawV1(
    val brand: String? = null,
    val isGoogleAdvIDDisabled: Boolean? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val osv: Int? = null,
    val product: String? = null,
    val locale: String? = null,
    val screenSize: String? = null,
    val timezone: String? = null,
    val timezoneOffset: Int? = null,
    val carrierCode: String? = null,
    val carrierName: String? = null
) {
    companion object {
        /**
         * The copy is positional, so its order must follow the constructor. Neighbours such as
         * brand, manufacturer and model share a type, so a misordered argument still compiles. The
         * device's googleAdvIDDisabled lands in isGoogleAdvIDDisabled.
         */
        fun fromModel(device: Device): DeviceRawV1 = DeviceRawV1(
            device.brand,
            device.googleAdvIDDisabled,
            device.manufacturer,
            device.model,
            device.osv,
            device.product,
            device.locale,
            device.screenSize,
            device.timezone,
            device.timezoneOffset,
            device.carrierCode,
            device.carrierName
        )
    }

    /**
     * Every field is passed on, including nulls.
     */
    fun toModel(): Device = Device.Builder()
        .withBrand(brand)
        .withIsGoogleAdvIDDisabled(isGoogleAdvIDDisabled)
        .withManufacturer(manufacturer)
        .withModel(model)
        .withOsv(osv)
        .withProduct(product)
        .withLocale(locale)
        .withScreenSize(screenSize)
        .withTimezone(timezone)
        .withTimezoneOffset(timezoneOffset)
        .withCarrierCode(carrierCode)
        .withCarrierName(carrierName)
        .build()
}
