/*
 * Pairs an optional title with a KglProgress value, both null by default.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import ru.renrevo.core.model.basket.KglProgress

data class KglProgressState(
    val title: String? = null,
    val kglProgress: KglProgress? = null
)
