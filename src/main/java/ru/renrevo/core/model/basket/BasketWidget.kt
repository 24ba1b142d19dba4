package ru.renrevo.core.model.basket

import java.io.Serializable

/**
 * One promo widget of the basket carousel: its kind, texts, colours, images and the action of its
 * button (a link, or adding productId to the basket).
 */
data class BasketWidget(
    val id: Int?,
    val type: WidgetType?,
    val title: String?,
    val titleColor: String?,
    val subTitle: String?,
    val subTitleColor: String?,
    val image: String?,
    val bgColor: String?,
    val label: String?,
    val labelColor: String?,
    val labelIcon: String?,
    val button: String?,
    val buttonBgColor: String?,
    val buttonTextColor: String?,
    val productAddIcon: String?,
    val productId: String?,
    val action: String?
) : Serializable
