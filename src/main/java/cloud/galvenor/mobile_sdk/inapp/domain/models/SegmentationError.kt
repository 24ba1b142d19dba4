/*
 * Wraps a Volley network error as an exception that carries its message.
 */
package cloud.galvenor.mobile_sdk.inapp.domain.models

import com.android.volley.VolleyError

internal class SegmentationError(private val volleyError: VolleyError) : Exception(volleyError.message)
