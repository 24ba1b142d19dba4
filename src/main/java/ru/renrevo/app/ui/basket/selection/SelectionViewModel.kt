/*
 * Injectable view model whose only member, selectedItems, holds a quantity container for any
 * Serializable type. It adds no logic.
 */
package ru.renrevo.app.ui.basket.selection

import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent

class SelectionViewModel @Inject constructor() : DisposableViewModel() {

    val selectedItems = SingleLiveEvent<QuantitySelectedContainer<*>>()

}
