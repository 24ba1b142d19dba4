package notifications

import android.content.Context
import cloud.galvenor.mobile_sdk.Galvenor
import org.json.JSONObject

/** Binds the SDK's customer (and so its pushes) to the app's user id. */
fun Galvenor.updateUserId(context: Context, userId: String) =
    executeAsyncOperation(context, "UpdateCustomer", JSONObject().put("userId", userId).toString())

/** Sets the customer's region, by which pushes are targeted. */
fun Galvenor.updateRegion(context: Context, regionId: Int) =
    executeAsyncOperation(context, "UpdateRegion", JSONObject().put("regionId", regionId).toString())
