/*
 * Closed set of region screen states: loading, empty, a loaded list with two positions, or a saved
 * selection's name.
 */
package ru.renrevo.app.ui.regions

import ru.renrevo.core.model.region.Region

sealed class RegionsState {
    object Loading : RegionsState()
    object Empty : RegionsState()
    data class Success(val list: List<Region>, val initPosition: Int, val indexSelectedPosition: Int) : RegionsState()
    data class SuccessSelectRegion(val changedRegion: String) : RegionsState()
}
