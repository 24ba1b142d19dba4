/*
 * Maps each order-status subtitle icon kind to its drawable resource id.
 */
package ru.renrevo.app.domain.model

import app.res.DrawableIds

enum class OrderStatusSubTitleIconUIO(val icon: Int) {
    Time(DrawableIds.timeIcon),
    Attention(DrawableIds.attentionIcon)
}
