package io.vallelin.consent.network.utils

/**
 * General network exception holds an [errorBodyString]
 * which may be converted to an [ErrorBody] using the
 * [errorBody] variable.
 *
 * @see [errorBody]
 * */
data class NetworkException(private val errorBodyString: String?) : Throwable(errorBodyString) {

    /**
     * Serializes the body to JSON so the Throwable message and errorBody both come from the same
     * string.
     */
    constructor(errorBody: ErrorBody): this(
        errorBodyString = gsonSerializer.serialize(errorBody, ErrorBody::class.java)
    )

    constructor(errorMessage: String, errorCode: Int): this(
        errorBody = ErrorBody(
            message = errorMessage,
            errorCode = errorCode
        )
    )

    // INFO: Lazy instantiation
    /** Returns the General Network Exception's Body as an [ErrorBody] class object */
    val errorBody: ErrorBody by lazy {
        // A null errorBodyString yields an empty ErrorBody, so errorCode and errorMessage are then
        // null rather than throwing.
        errorBodyString
            ?.let { gsonSerializer.deserialize(it, ErrorBody::class.java) }
            ?: ErrorBody()
    }

    // INFO: Lazy instantiation
    val errorCode: Int? by lazy { errorBody.errorCode }

    /** Attempt to get a NetworkErrorCode from the [ErrorBody] errorCode variable
     * If [ErrorBody] errorCode = null, asNetworkErrorCodeOrNull will not throw exceptions
     * since the return Type allows NULL.
     * */
    fun asNetworkErrorCodeOrNull(): NetworkErrorCode? {
        // Returns the first enum constant whose errorCode equals this code; returns null when
        // errorCode is null or no constant matches.
        NetworkErrorCode.values().forEach { networkErrorCode ->
            errorCode
                ?.let { code ->
                    if (networkErrorCode.getErrorCode() == code)
                        return networkErrorCode
                }
        }
        return null
    }

    // INFO: Lazy instantiation
    /** Attempt to get the [ErrorBody] errorMessage */
    val errorMessage: String? by lazy { errorBody.message }
}
