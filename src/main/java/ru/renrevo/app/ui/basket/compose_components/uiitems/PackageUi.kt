/*
 * Wraps a required Package together with a loading flag that has no default.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import ru.renrevo.core.model.basket.Package

data class PackageUi(
    val packageItem: Package,
    val isLoading: Boolean
)
