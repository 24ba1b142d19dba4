/*
 * Pairs the selected stack level, kept as live data, with navigation routes sent as single events.
 */
package ru.renrevo.app.ui.catalog

import androidx.lifecycle.MutableLiveData
import ru.renrevo.app.core.platform.SingleLiveEvent

class CatalogState(
    val selectedStack: MutableLiveData<CatalogStackItem> = MutableLiveData(),
    val navigation: SingleLiveEvent<CatalogRoute> = SingleLiveEvent()
)
