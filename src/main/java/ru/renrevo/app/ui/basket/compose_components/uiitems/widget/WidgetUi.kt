/*
 * Display data for one basket widget: texts, colors, image and icon references, button styling,
 * product id and action.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import ru.renrevo.core.model.basket.WidgetType

/**
 * Every property defaults to null, so callers must handle any field being absent.
 */
data class WidgetUi(
    val id: Int? = null,
    val type: WidgetType? = null,
    val title: String? = null,
    val titleColor: String? = null,
    val subTitle: String? = null,
    val subTitleColor: String? = null,
    val image: String? = null,
    val bgColor: String? = null,
    val label: String? = null,
    val labelColor: String? = null,
    val labelIcon: String? = null,
    val button: String? = null,
    val buttonBgColor: String? = null,
    val buttonTextColor: String? = null,
    val productAddIcon: String? = null,
    val productId: String? = null,
    val action: String? = null
)
