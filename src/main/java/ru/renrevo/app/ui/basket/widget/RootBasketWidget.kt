/*
 * Renders one of several basket promo widget layouts chosen by a WidgetType, from loosely typed
 * values that may all be missing. Color strings are parsed once against theme defaults, two
 * visibility flags are derived from pairs of fields, and the results go to the layout that matches
 * the type. Every click handler is wrapped in a non-null lambda, so a layout always gets something
 * to invoke even when the caller passed null. The widget-click lambda forwards only when an action
 * is present.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.runtime.Composable
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.core.model.basket.WidgetType

/**
 * Every parameter is optional and defaults to null, so a caller can pass only the fields a given
 * type uses. When type is null or not one of the six handled values, the else branch renders
 * nothing.
 */
@Composable
fun RootBasketWidget(
    type: WidgetType? = null,
    action: String? = null,
    productId: String? = null,
    bgColor: String? = null,
    image: String? = null,
    title: String? = null,
    titleColor: String? = null,
    subTitle: String? = null,
    subTitleColor: String? = null,
    label: String? = null,
    labelColor: String? = null,
    labelIcon: String? = null,
    buttonText: String? = null,
    buttonBgColor: String? = null,
    buttonTextColor: String? = null,
    productAddIcon: String? = null,
    closeButtonVisible: Boolean? = null,
    onClickWidget: (() -> Unit)? = null,
    onClickBasket: (() -> Unit)? = null,
    onClickClose: (() -> Unit)? = null,
) {
    // The two theme colors are read once and reused as fallbacks for all six color fields below.
    val defaultBackgroundColor = AppColors.defaultBackground()
    val defaultTextColor = AppColors.defaultTextColor()

    // Background colors (widget and button) fall back to the theme background, while the four text
    // colors fall back to the theme text color.
    val bgColorValue = bgColor.parseHexColor(defaultBackgroundColor)
    val titleColorValue = titleColor.parseHexColor(defaultTextColor)
    val subTitleColorValue = subTitleColor.parseHexColor(defaultTextColor)
    val labelColorValue = labelColor.parseHexColor(defaultTextColor)
    val buttonBgColorValue = buttonBgColor.parseHexColor(defaultBackgroundColor)
    val buttonTextColorValue = buttonTextColor.parseHexColor(defaultTextColor)

    // The action button shows only when both strings are non-empty. For example, action "open"
    // with buttonText "" gives false, so the button hides even though the widget stays clickable.
    val isBuyButtonNeeded = !action.isNullOrEmpty() && !buttonText.isNullOrEmpty()
    // The add-to-basket control needs both a product id and an icon; productId "42" with a null
    // productAddIcon gives false. Only the ICON and IMAGE_BOX layouts receive this flag and the
    // basket callback.
    val isAddProductNeeded = !productId.isNullOrEmpty() && !productAddIcon.isNullOrEmpty()

    // Each branch forwards only the fields its layout takes. closeButtonVisible is passed through
    // as a nullable value without a default applied here.
    when (type) {
        // The widget tap is gated on action alone, not on buttonText, so a widget with an action
        // but no button text still reacts to taps.
        WidgetType.ICON -> BasketWidgetType1(
            backgroundColor = bgColorValue,
            image = image,
            title = title,
            colorTextTitle = titleColorValue,
            subTitle = subTitle,
            colorTextSubTitle = subTitleColorValue,
            label = label,
            colorTextLabel = labelColorValue,
            buttonText = buttonText,
            colorButtonBg = buttonBgColorValue,
            colorButtonText = buttonTextColorValue,
            productAddIcon = productAddIcon,
            buttonActionVisible = isBuyButtonNeeded,
            buttonBasketVisible = isAddProductNeeded,
            closeButtonVisible = closeButtonVisible,
            onClickWidget = { if (!action.isNullOrEmpty()) onClickWidget?.invoke() },
            onClickBasket = { onClickBasket?.invoke() },
            onClickClose = { onClickClose?.invoke() }
        )

        // Takes the same arguments as the ICON branch, and only the layout composable differs.
        WidgetType.IMAGE_BOX -> BasketWidgetType2(
            backgroundColor = bgColorValue,
            image = image,
            title = title,
            colorTextTitle = titleColorValue,
            subTitle = subTitle,
            colorTextSubTitle = subTitleColorValue,
            label = label,
            colorTextLabel = labelColorValue,
            buttonText = buttonText,
            colorButtonBg = buttonBgColorValue,
            colorButtonText = buttonTextColorValue,
            productAddIcon = productAddIcon,
            buttonActionVisible = isBuyButtonNeeded,
            buttonBasketVisible = isAddProductNeeded,
            closeButtonVisible = closeButtonVisible,
            onClickWidget = { if (!action.isNullOrEmpty()) onClickWidget?.invoke() },
            onClickBasket = { onClickBasket?.invoke() },
            onClickClose = { onClickClose?.invoke() }
        )

        // This layout gets no background color, label or basket control, so bgColor, label and
        // labelColor have no effect for IMAGE_BG.
        WidgetType.IMAGE_BG -> BasketWidgetType3(
            image = image,
            title = title,
            colorTextTitle = titleColorValue,
            subTitle = subTitle,
            colorTextSubTitle = subTitleColorValue,
            buttonText = buttonText,
            colorButtonBg = buttonBgColorValue,
            colorButtonText = buttonTextColorValue,
            buttonActionVisible = isBuyButtonNeeded,
            closeButtonVisible = closeButtonVisible,
            onClickWidget = { if (!action.isNullOrEmpty()) onClickWidget?.invoke() },
            onClickClose = { onClickClose?.invoke() }
        )

        // Like the IMAGE_BOX branch but without the basket control, so productId and
        // productAddIcon are ignored here.
        WidgetType.IMAGE_RIGHT -> BasketWidgetType4(
            backgroundColor = bgColorValue,
            image = image,
            title = title,
            colorTextTitle = titleColorValue,
            subTitle = subTitle,
            colorTextSubTitle = subTitleColorValue,
            label = label,
            colorTextLabel = labelColorValue,
            buttonText = buttonText,
            colorButtonBg = buttonBgColorValue,
            colorButtonText = buttonTextColorValue,
            buttonActionVisible = isBuyButtonNeeded,
            closeButtonVisible = closeButtonVisible,
            onClickWidget = { if (!action.isNullOrEmpty()) onClickWidget?.invoke() },
            onClickClose = { onClickClose?.invoke() }
        )

        // This is one of the two layouts that receive labelIcon. The other is BIG_BUTTON_BRAND.
        WidgetType.IMAGE_RIGHT_BRAND -> BasketWidgetType5(
            backgroundColor = bgColorValue,
            image = image,
            title = title,
            colorTextTitle = titleColorValue,
            subTitle = subTitle,
            colorTextSubTitle = subTitleColorValue,
            label = label,
            colorTextLabel = labelColorValue,
            labelIcon = labelIcon,
            buttonText = buttonText,
            colorButtonBg = buttonBgColorValue,
            colorButtonText = buttonTextColorValue,
            buttonActionVisible = isBuyButtonNeeded,
            closeButtonVisible = closeButtonVisible,
            onClickWidget = { if (!action.isNullOrEmpty()) onClickWidget?.invoke() },
            onClickClose = { onClickClose?.invoke() }
        )

        // It is the only branch given no image, so the image argument is ignored for
        // BIG_BUTTON_BRAND.
        WidgetType.BIG_BUTTON_BRAND -> BasketWidgetType6(
            backgroundColor = bgColorValue,
            title = title,
            colorTextTitle = titleColorValue,
            subTitle = subTitle,
            colorTextSubTitle = subTitleColorValue,
            label = label,
            colorTextLabel = labelColorValue,
            labelIcon = labelIcon,
            buttonText = buttonText,
            colorButtonBg = buttonBgColorValue,
            colorButtonText = buttonTextColorValue,
            buttonActionVisible = isBuyButtonNeeded,
            closeButtonVisible = closeButtonVisible,
            onClickWidget = { if (!action.isNullOrEmpty()) onClickWidget?.invoke() },
            onClickClose = { onClickClose?.invoke() }
        )

        else -> {}
    }
}
