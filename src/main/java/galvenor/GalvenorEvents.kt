package galvenor

import android.content.Context
import cloud.galvenor.mobile_sdk.Galvenor
import org.json.JSONArray
import org.json.JSONObject
import ru.renrevo.app.libs.analytics.Analytics

/** Initializes the SDK with the app's configuration and push providers. */
fun Galvenor.setup(context: Context) = Analytics.GalveNor.initialize(context)

fun Galvenor.trackClearCart(context: Context) =
    executeAsyncOperation(context, "ClearCart", JSONObject().toString())

fun Galvenor.sendCategory(context: Context, categoryId: Int) =
    executeAsyncOperation(context, "ViewCategory", JSONObject().put("categoryId", categoryId).toString())

/** A product is told apart by its barcodes. */
fun Galvenor.logProductView(context: Context, barcodes: List<String>) =
    executeAsyncOperation(context, "ViewProduct", JSONObject().put("barcodes", JSONArray(barcodes)).toString())
