/*
 * Defines the fixed catalogue of error codes that the consent network layer reports, each pairing
 * a readable message with a numeric code. The codes are grouped by range: 10000s for unexpected
 * failures, 11000s for request field validation, and 50000s for business-rule rejections. Both
 * values are private and can be read only through the two getter methods.
 */
package io.vallelin.consent.network.utils

enum class NetworkErrorCode(

  private val errorMesage: String,
  private val errorCode: Int

) {

  // Unexpected errors.
  UNDEFINED_EXCEPTION("Undefined Exception", 10000),
  UNDEFINED_ERROR("Undefined Error", 10001),


  // Validation errors.
  API_KEY_EMPTY("apiKey cannot be empty", 11000),
  ADVERTISER_ID_INVALID("advertiserId is invalid", 11010),
  /**
   * Within a field, the last digit separates missing from malformed input: uiElements uses 11020
   * for empty and 11021 for invalid, and countryCode uses 11040 and 11041.
   */
  UI_ELEMENTS_EMPTY("uiElements cannot be empty", 11020),
  UI_ELEMENTS_INVALID("uiElements are invalid", 11021),
  API_IP_EMPTY("apiIp cannot be empty", 11030),
  API_COUNTY_CODE_EMPTY("apiCountryCode cannot be empty", 11040),
  COUNTRY_CODE_INVALID("countryCode is invalid", 11041),
  API_SUBDIVISION_CODE_EMPTY("apiSubdivisionCode cannot be empty", 11050),
  SUB_DIVISION_CODE_INVALID("subdivisionCode is invalid", 11051),
  CONSENT_TYPE_INVALID("consentType is invalid", 11060),
  RESPONDED_AT_INVALID("respondedAt is invalid. System clock may be incorrectly set.", 11070),
  LATITUDE_INVALID("latitude is invalid", 11080),
  LONGITUDE_INVALID("longitude is invalid", 11081),

  // Business logic validation errors.
  CONSENT_RECORD_UNCHANGED("provided consent record is unchanged", 50010),
  RECONSENT_NOT_REQUIRED("reconsent is not required", 50020),
  RESPONDED_AT_BEFORE_JURISDICTION_EPOCH("respondedAt is less than jurisdiction epoch", 50030),
  UI_METADATA_OR_PUBLISHER_ELEMENTS_REQUIRED("must provide uiElementMetaDatas or publisherElement", 50040),
  VALID_PUBLISHER_ELEMENTS_JSON_REQUIRED_IF_NOT_PROVIDING_METADATA_IDS(
    "valid publisherElements json is required when not providing metadata id's", 50041)
  /**
   * This semicolon ends the entry list, and Kotlin requires it before the enum's member functions.
   */
  ;

  fun getErrorCode(): Int {
    return errorCode
  }

  fun getErrorMesage(): String {
    return errorMesage
  }
}
