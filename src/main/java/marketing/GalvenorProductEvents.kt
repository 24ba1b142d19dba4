package marketing

import android.content.Context
import cloud.galvenor.mobile_sdk.Galvenor
import org.json.JSONObject

/** A product opened from the search results, told apart by its NSI code, with its price. */
fun Galvenor.trackProductView(context: Context, nsiCode: String, price: Double) =
    executeAsyncOperation(context, "ViewProduct", JSONObject().put("nsiCode", nsiCode).put("price", price).toString())
