package analytics

import android.content.Context
import cloud.galvenor.mobile_sdk.Galvenor
import galvenor.sendCategory
import org.json.JSONArray
import org.json.JSONObject
import ru.renrevo.core.model.basket.BasketItem

/** A category is counted as viewed only when it has an id. */
fun trackCategoryView(galvenor: Galvenor, context: Context, categoryId: Int?) {
    categoryId?.let { galvenor.sendCategory(context, it) }
}

fun Galvenor.setProductViewList(context: Context, categoryId: Int) =
    executeAsyncOperation(context, "ViewProductList", JSONObject().put("categoryId", categoryId).toString())

/** Replaces the basket the SDK knows with the given lines: product id and quantity each. */
fun Galvenor.updateBasketItems(context: Context, items: List<BasketItem>) {
    val lines = JSONArray()
    items.forEach { lines.put(JSONObject().put("productId", it.product.id).put("quantity", it.quantity)) }
    executeAsyncOperation(context, "SetCart", JSONObject().put("items", lines).toString())
}
