package tracking

import android.content.Context
import cloud.galvenor.mobile_sdk.Galvenor
import org.json.JSONObject

/** A product taken out of the basket, told apart by its article, with its price. */
fun Galvenor.trackProductRemoved(context: Context, article: String, price: Double) =
    executeAsyncOperation(context, "RemoveFromCart", JSONObject().put("article", article).put("price", price).toString())
