/*
 * Converts a barcode DTO to the core model, mapping product only when present and otherwise
 * passing null.
 */
@file:JvmName("SearchBarcodeResponseDTOKt")

package ru.renrevo.data.models.search

import ru.renrevo.core.model.search.SearchBarcodeResponse
import ru.renrevo.data.models.productdetails.toProductDetails

fun SearchBarcodeResponseDTO.toSearchBarcodeResponse() = SearchBarcodeResponse(
    product = product?.toProductDetails()
)
