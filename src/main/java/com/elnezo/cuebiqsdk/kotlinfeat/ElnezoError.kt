package com.elnezo.cuebiqsdk.kotlinfeat

import java.util.Date

/**
 * Errors of the SDK. Each carries a message; network failures also keep the HTTP code.
 */
open class ElnezoError(override val message: String, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * The message falls back to toString() when the exception has none, so an error message is
     * never null.
     */
    class Generic(exception: Exception) : ElnezoError(exception.message ?: exception.toString(), exception)
    class Client(message: String) : ElnezoError(message)
    class Parsing(exception: Exception) : ElnezoError("parsing error: ${exception.message}", exception)
    /**
     * Only network failures keep the HTTP status code, in `code`.
     */
    class NetworkError(val code: Int, message: String) : ElnezoError(message)
    class Ignored(reason: String) : ElnezoError(reason)
    /**
     * The first error is kept as the cause, and the messages are joined with "; ". For example,
     * "a" and "b" give "a; b".
     */
    class Merged(val first: ElnezoError, val second: ElnezoError) : ElnezoError("${first.message}; ${second.message}", first)

    fun merge(other: ElnezoError): ElnezoError = Merged(this, other)

    override fun toString(): String = "${javaClass.simpleName}($message)"

    companion object {
        fun client(message: String): ElnezoError = Client(message)
        fun generic(exception: Exception): ElnezoError = Generic(exception)
        fun parsing(exception: Exception): ElnezoError = Parsing(exception)
        fun network(code: Int, message: String): ElnezoError = NetworkError(code, message)
        fun accessor(): ElnezoError = ElnezoError("sdk status could not be read")
        fun gaidUnavailable(): ElnezoError = ElnezoError("advertising id unavailable")
        /**
         * These return Ignored rather than a plain ElnezoError, so a check on the type can tell a
         * skipped step from a real failure.
         */
        fun paramNotChanged(name: String): ElnezoError = Ignored("$name not changed")
        fun missingMandatoryParam(name: String): ElnezoError = ElnezoError("missing mandatory param: $name")
        fun missingAppKey(): ElnezoError = ElnezoError("missing app key")
        fun noNeedToPullSettings(nextCallAt: Date?): ElnezoError = Ignored("no need to pull settings before $nextCallAt")
        fun foundNullValue(): ElnezoError = ElnezoError("found null value")
        fun currentInitialization(): ElnezoError = ElnezoError("sdk not initialized")
        fun cannotCollect(): ElnezoError = Ignored("collection not allowed")
        fun ignored(reason: String): ElnezoError = Ignored(reason)
        /**
         * Base64 failures do not get their own type: they are Generic, with the exception's
         * message.
         */
        fun base64Decode(exception: Exception): ElnezoError = Generic(exception)
        fun base64Encode(exception: Exception): ElnezoError = Generic(exception)
    }
}
