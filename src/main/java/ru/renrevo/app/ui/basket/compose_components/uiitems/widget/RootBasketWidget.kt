/*
 * Maps one basket widget item onto one of six layout composables, picked by its widget type. Six
 * styled values are first derived from the item's text fields, together with two visibility flags
 * and three click handlers. The matching layout then receives the subset of these values that it
 * takes. Every value is recomputed on each recomposition, and the item is only read, never
 * changed.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.renrevo.app.core.extension.toColor
import ru.renrevo.common.ui.core.colorRed
import ru.renrevo.common.ui.core.colorTextSecondary
import ru.renrevo.core.model.basket.WidgetType

/**
 * The three callbacks are optional; a null one turns the matching click into a no-op rather than
 * being passed down as null.
 */
@Composable
fun RootBasketWidget(
    modifier: Modifier = Modifier,
    widget: BasketWidgetItem,
    onClickWidget: (() -> Unit)? = null,
    onClickBasket: (() -> Unit)? = null,
    onClickClose: (() -> Unit)? = null
) {
    // Each styled value comes from calling toColor on a widget field; titles and notes get
    // colorRed() as the argument and the other fields get colorTextSecondary().
    val titleColor = widget.title().toColor(colorRed())
    val subtitleColor = widget.subtitle().toColor(colorTextSecondary())
    val discountColor = widget.discount().toColor(colorTextSecondary())
    val priceColor = widget.price().toColor(colorTextSecondary())
    val noteColor = widget.note().toColor(colorRed())
    val extraColor = widget.extra().toColor(colorTextSecondary())

    // Both halves must be non-null and non-empty, so badgeTop "A" with an empty badgeBottom gives
    // false. The click handler below checks only badgeTop, so such a widget is clickable even
    // though showStatus is false.
    val hasBadge = !widget.badgeTop().isNullOrEmpty() && !widget.badgeBottom().isNullOrEmpty()
    // hasHint is read only by the ICON and IMAGE_BOX layouts, which are the only ones that take
    // showNote and textBase.
    val hasHint = !widget.hintTop().isNullOrEmpty() && !widget.hintBottom().isNullOrEmpty()
    // The widget click is only forwarded when the top badge is set
    val onWidgetClick: () -> Unit = {
        val badge = widget.badgeTop()
        if (!badge.isNullOrEmpty()) {
            onClickWidget?.invoke()
        }
    }
    // The nullable callback is wrapped so that every layout gets a non-null lambda, which invokes
    // the outer callback only when one was supplied.
    val onBasketClick: () -> Unit = {
        onClickBasket?.invoke()
    }
    val onCloseClick: () -> Unit = {
        onClickClose?.invoke()
    }
    // Any widget type without a branch here, the else case, draws nothing and attaches no click
    // handling.
    when (widget.type()) {
        WidgetType.ICON -> {
            // The ICON layout receives the fullest set of arguments, including the basket click
            // and the bottom hint text.
            BasketWidgetType1(
                modifier = modifier,
                title = titleColor,
                nameBrandStore = widget.heading(),
                nameProduct = widget.name(),
                titleAnnotation = subtitleColor,
                urlIcon = widget.image(),
                captionAnnotation = discountColor,
                imageBadge = widget.imageBadge(),
                textStatus = priceColor,
                statusBase = widget.badgeBottom(),
                noteSmall = noteColor,
                noteLarge = extraColor,
                textBase = widget.hintBottom(),
                showStatus = hasBadge,
                showNote = hasHint,
                selected = widget.selected(),
                onClickWidget = onWidgetClick,
                onClickBasket = onBasketClick,
                onClickClose = onCloseClick
            )
        }

        WidgetType.IMAGE_BOX -> {

            // IMAGE_BOX takes the same arguments as ICON, passed in a different order.
            BasketWidgetType2(
                modifier = modifier,
                title = titleColor,
                nameBrandStore = widget.heading(),
                nameProduct = widget.name(),
                titleAnnotation = subtitleColor,
                captionAnnotation = discountColor,
                textStatus = priceColor,
                statusBase = widget.badgeBottom(),
                noteSmall = noteColor,
                noteLarge = extraColor,
                textBase = widget.hintBottom(),
                showStatus = hasBadge,
                showNote = hasHint,
                selected = widget.selected(),
                imageBadge = widget.imageBadge(),
                urlIcon = widget.image(),
                onClickWidget = onWidgetClick,
                onClickBasket = onBasketClick,
                onClickClose = onCloseClick
            )
        }

        WidgetType.IMAGE_BG -> {

            // IMAGE_BG takes no title, price style, image badge or basket click, so titleColor and
            // priceColor are computed but unused on this path.
            BasketWidgetType3(
                modifier= modifier,
                nameBrandStore = widget.heading(),
                nameProduct = widget.name(),
                titleAnnotation = subtitleColor,
                statusBase = widget.badgeBottom(),
                noteSmall = noteColor,
                noteLarge = extraColor,
                captionAnnotation = discountColor,
                showStatus = hasBadge,
                selected = widget.selected(),
                urlIcon = widget.image(),
                onClickWidget = onWidgetClick,
                onClickClose = onCloseClick
            )
        }

        WidgetType.IMAGE_RIGHT -> {

            BasketWidgetType4(
                modifier = modifier,
                title = titleColor,
                nameBrandStore = widget.heading(),
                nameProduct = widget.name(),
                titleAnnotation = subtitleColor,
                captionAnnotation = discountColor,
                textStatus = priceColor,
                statusBase = widget.badgeBottom(),
                noteSmall = noteColor,
                noteLarge = extraColor,
                showStatus = hasBadge,
                selected = widget.selected(),
                imageBadge = widget.imageBadge(),
                urlIcon = widget.image(),
                onClickWidget = onWidgetClick,
                onClickClose = onCloseClick
            )
        }

        // IMAGE_RIGHT_BRAND matches IMAGE_RIGHT except that it adds imageCaption; neither layout
        // takes the basket click or the hint.
        WidgetType.IMAGE_RIGHT_BRAND ->
            BasketWidgetType5(
                modifier = modifier,
                title = titleColor,
                nameBrandStore = widget.heading(),
                nameProduct = widget.name(),
                titleAnnotation = subtitleColor,
                captionAnnotation = discountColor,
                textStatus = priceColor,
                imageCaption = widget.imageCaption(),
                statusBase = widget.badgeBottom(),
                noteSmall = noteColor,
                noteLarge = extraColor,
                showStatus = hasBadge,
                selected = widget.selected(),
                imageBadge = widget.imageBadge(),
                urlIcon = widget.image(),
                onClickWidget = onWidgetClick,
                onClickClose = onCloseClick
            )

        WidgetType.BIG_BUTTON_BRAND -> {
            // BIG_BUTTON_BRAND is the only layout given no heading; like IMAGE_RIGHT_BRAND it also
            // receives imageCaption.
            BasketWidgetType6(
                modifier = modifier,
                title = titleColor,
                nameProduct = widget.name(),
                titleAnnotation = subtitleColor,
                captionAnnotation = discountColor,
                textStatus = priceColor,
                imageCaption = widget.imageCaption(),
                statusBase = widget.badgeBottom(),
                noteSmall = noteColor,
                noteLarge = extraColor,
                showStatus = hasBadge,
                selected = widget.selected(),
                imageBadge = widget.imageBadge(),
                urlIcon = widget.image(),
                onClickWidget = onWidgetClick,
                onClickClose = onCloseClick
            )
        }

        else -> {

        }
    }
}
