/*
 * Holds the basket setup block's display fields. The defaults are LoadingStatus, no text or icon,
 * and not editable. iconRes holds a drawable resource id.
 */
package ru.renrevo.app.widgets.compose.basketsetupblock

import androidx.annotation.DrawableRes

data class BasketSetupInfoUi(
    val status: BasketSetupStatus = BasketSetupStatus.LoadingStatus,
    val title: String? = null,
    val subTitle: String? = null,
    @DrawableRes val iconRes: Int? = null,
    val iconLabelText: String? = null,
    val isEditable: Boolean = false,
    val isEndPreOrder: Boolean = false,
)
