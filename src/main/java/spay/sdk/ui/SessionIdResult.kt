/*
 * SdkResult variant carrying a session id response body.
 */
package spay.sdk.ui

import spay.sdk.domain.model.response.SessionIdResponseBody

internal  data class SessionIdResult(val sessionIdResponseBody: SessionIdResponseBody) :
    SdkResult()
