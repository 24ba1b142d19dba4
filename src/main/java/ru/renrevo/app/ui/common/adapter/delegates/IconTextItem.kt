/*
 * Describes one IconTextDelegate row: HTML text, optional background and icon resources, text
 * colour, top padding in dp and gravity. The text is its diff tag.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.res.ColorIds

class IconTextItem(
    val value: String,
    val bgColor: Int? = null,
    @ColorRes val textColor: Int = ColorIds.defaultText,
    val topPaddingDps: Int = 32,
    @DrawableRes val image: Int? = null,
    val gravity: Int = Gravity.START,
) : DiffItem {

    override fun uniqueTag(): String = value
}
