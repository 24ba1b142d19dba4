/*
 * Retrofit API that sends a GET to whatever full URL the caller passes and returns the raw
 * Response, so status codes reach the caller.
 */
package spay.sdk.ui

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface UrlFetchApi {
    @GET
    suspend fun fetchUrl(@Url url: String): Response<UrlContent>
}
