/*
 * Carries the selected region, and that value may be null.
 */
package ru.renrevo.app.ui.basket.newaddress

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.region.Region

class RegionSelected(val currentRegion: Region?): UiState()
