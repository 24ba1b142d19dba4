/*
 * A failed call in CommonRepositoryImpl becomes AccessDenied (401, 403), BadRequest (400),
 * TimeOut, NoInternet (other IO errors) or ApiError.
 */
package spay.sdk.domain.model.response

/** Why a call to the bank failed. */
sealed class ErrorEntity {
    data object Unknown : ErrorEntity()
    data object DoubleOtpCall : ErrorEntity()
    data object NoInternet : ErrorEntity()
    data object TimeOut : ErrorEntity()
    data object AccessDenied : ErrorEntity()
    data object BadRequest : ErrorEntity()
    data object UnknownApiResult : ErrorEntity()
    /**
     * errorCode is the body's own code, else the HTTP status.
     */
    data class ApiError(val errorCode: String?, val description: String?) : ErrorEntity()
}
