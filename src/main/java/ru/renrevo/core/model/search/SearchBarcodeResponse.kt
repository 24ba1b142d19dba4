/*
 * Barcode search result with a single product that may be null, which callers must handle.
 */
package ru.renrevo.core.model.search

import java.io.Serializable
import ru.renrevo.core.model.productdetails.ProductDetails

data class SearchBarcodeResponse(
    val product: ProductDetails?
) : Serializable
