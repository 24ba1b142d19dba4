/*
 * Serializable holder for an optional product id and alcohol flag.
 */
package ru.renrevo.app.ui.delivery.dialog

import java.io.Serializable

data class AddProductInfo(
    val addProductId: String? = null,
    val isAlco: Boolean? = null
) : Serializable
