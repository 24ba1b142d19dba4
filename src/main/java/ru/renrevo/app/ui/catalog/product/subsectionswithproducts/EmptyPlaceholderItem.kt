/*
 * Stateless singleton UI state with no data, visible only inside this module.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import ru.renrevo.common.ui.UiState

internal object EmptyPlaceholderItem : UiState()
