package spay.sdk.ui

/** Why a request of the SDK failed, as the reducer turns it into error content. */
sealed class RequestError

object SdkRequestError : RequestError()
object ConnectionError : RequestError()
object ServerError : RequestError()
object ClientError : RequestError()
object InternalError : RequestError()
object UnexpectedError : RequestError()
object ExpiredSessionError : RequestError()
object AccessDeniedError : RequestError()
object TimeoutError : RequestError()
object LimitError : RequestError()
object BlockedError : RequestError()
object DeclinedError : RequestError()
object CancelledError : RequestError()
object MiscError : RequestError()
