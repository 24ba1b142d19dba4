/*
 * Packing weight, info text and package list are all optional; isLoading starts as false.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

data class PackingUi(
    val packBrutto: Double? = null,
    val packingInfoText: String? = null,
    val packages: List<PackageUi>? = null,
    val isLoading: Boolean = false
)
