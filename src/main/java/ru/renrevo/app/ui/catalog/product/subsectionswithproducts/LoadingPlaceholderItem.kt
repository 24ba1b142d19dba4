/*
 * Data-free singleton UI state that is internal to this module.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import ru.renrevo.common.ui.UiState

internal object LoadingPlaceholderItem : UiState()
