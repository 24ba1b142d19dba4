/*
 * The session id from sign-in; AuthViewModel keeps it for later calls.
 */
package spay.sdk.domain.model.response

data class SessionIdResponseBody(val sessionId: String)
