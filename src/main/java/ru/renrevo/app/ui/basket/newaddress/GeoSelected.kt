/*
 * Carries the chosen geo result, which may be null.
 */
package ru.renrevo.app.ui.basket.newaddress

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.yandex.YandexGeo

class GeoSelected(val data: YandexGeo?): UiState()
