/*
 * Renders one basket widget by turning its colour strings into Compose colours, working out
 * whether the action button and the add-to-basket icon should show, and handing the result to one
 * of six layout composables chosen by the widget type. No state is kept between calls: colours and
 * flags are recomputed on every recomposition from the given WidgetUi. Only the ICON and IMAGE_BOX
 * layouts receive the basket-icon click handler.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.core.model.basket.WidgetType

/**
 * Picks one layout from widget.type and passes it the widget's texts, images and parsed
 * colours. Types without a branch here draw nothing.
 */
@Composable
fun BasketWidgetCommonType(
    modifier: Modifier = Modifier,
    widget: WidgetUi,
    onClickIconBasket: (() -> Unit)? = null,
) {
    // Each colour is parsed from the widget's string with a theme colour as the second argument:
    // background-type fields take primaryBackgroundColor() and text-type fields take
    // mainTextColor().
    val bgColor = widget.bgColor.parseHexColor(primaryBackgroundColor())
    val titleColor = widget.titleColor.parseHexColor(mainTextColor())
    val subTitleColor = widget.subTitleColor.parseHexColor(mainTextColor())
    val labelColor = widget.labelColor.parseHexColor(mainTextColor())

    // Button colours follow the same split: the fill uses the background theme colour and the
    // label uses the text theme colour.
    val buttonBgColor = widget.buttonBgColor.parseHexColor(primaryBackgroundColor())
    val buttonTextColor = widget.buttonTextColor.parseHexColor(mainTextColor())

    // The action button is shown only when both action and button text are non-null and non-empty;
    // for example, button = "Buy" with a null action gives false.
    val buttonNotEmpty = widget.action.isNullOrEmpty().not() && widget.button.isNullOrEmpty().not()
    // The basket icon likewise needs both a productId and a productAddIcon; either one null or
    // empty hides it.
    val isProductIconNotEmpty =
        widget.productId.isNullOrEmpty().not() && widget.productAddIcon.isNullOrEmpty().not()

    
        // Some layouts take fewer inputs than were computed above, so bgColor, labelColor or the
        // basket flag may go unused for a given type.
        when (widget.type) {
            WidgetType.ICON -> {
                // remember is keyed on the callback, so the wrapper lambda keeps the same instance
                // across recompositions until a different callback is passed. When the callback is
                // null, a click does nothing and the lambda yields Unit.
                val onClick = remember(onClickIconBasket) { { onClickIconBasket?.invoke() ?: Unit } }
                BasketWidgetType1(
                    modifier = modifier,
                    backgroundColor = bgColor,
                    image = widget.image,
                    title = widget.title,
                    colorTextTitle = titleColor,
                    subTitle = widget.subTitle,
                    colorTextSubTitle = subTitleColor,
                    label = widget.label,
                    colorTextLabel = labelColor,
                    buttonText = widget.button,
                    colorButtonBg = buttonBgColor,
                    colorButtonText = buttonTextColor,

                    productAddIcon = widget.productAddIcon,

                    buttonActionVisible = buttonNotEmpty,
                    buttonBasketVisible = isProductIconNotEmpty,
                    onClickIconBasket = onClick
                )
            }

            WidgetType.IMAGE_BOX -> {
                // Same wrapper as the ICON branch, kept separately because remember calls are tied
                // to their place in each branch.
                val onClick = remember(onClickIconBasket) { { onClickIconBasket?.invoke() ?: Unit } }
                BasketWidgetType2(
                    modifier = modifier,
                    backgroundColor = bgColor,
                    image = widget.image,
                    title = widget.title,
                    colorTextTitle = titleColor,
                    subTitle = widget.subTitle,
                    colorTextSubTitle = subTitleColor,
                    label = widget.label,
                    colorTextLabel = labelColor,
                    buttonText = widget.button,
                    colorButtonBg = buttonBgColor,
                    colorButtonText = buttonTextColor,
                    productAddIcon = widget.productAddIcon,
                    buttonActionVisible = buttonNotEmpty,
                    buttonBasketVisible = isProductIconNotEmpty,
                    onClickIconBasket = onClick
                )
            }

            // This layout gets no background colour, label or basket icon; it receives only the
            // image, the texts and the action button.
            WidgetType.IMAGE_BG -> BasketWidgetType3(
                modifier = modifier,
                image = widget.image,
                title = widget.title,
                colorTextTitle = titleColor,
                subTitle = widget.subTitle,
                colorTextSubTitle = subTitleColor,
                buttonText = widget.button,
                colorButtonBg = buttonBgColor,
                colorButtonText = buttonTextColor,

                buttonActionVisible = buttonNotEmpty
            )

            // Here a null image is turned into an empty string with orEmpty() before it is passed
            // on, while the other branches pass widget.image unchanged.
            WidgetType.IMAGE_RIGHT -> BasketWidgetType4(
                modifier = modifier,
                backgroundColor = bgColor,
                image = widget.image.orEmpty(),
                title = widget.title,
                colorTextTitle = titleColor,
                subTitle = widget.subTitle,
                colorTextSubTitle = subTitleColor,
                label = widget.label,
                colorTextLabel = labelColor,
                buttonText = widget.button,
                colorButtonBg = buttonBgColor,
                colorButtonText = buttonTextColor,

                buttonActionVisible = buttonNotEmpty
            )

            // Unlike the plain IMAGE_RIGHT branch, this one also passes labelIcon alongside the
            // label.
            WidgetType.IMAGE_RIGHT_BRAND -> BasketWidgetType5(
                modifier = modifier,
                backgroundColor = bgColor,
                image = widget.image,
                title = widget.title,
                colorTextTitle = titleColor,
                subTitle = widget.subTitle,
                colorTextSubTitle = subTitleColor,
                label = widget.label,
                colorTextLabel = labelColor,
                labelIcon = widget.labelIcon,
                buttonText = widget.button,
                colorButtonBg = buttonBgColor,
                colorButtonText = buttonTextColor,
                buttonActionVisible = buttonNotEmpty
            )

            // This layout receives no image at all; it shows the texts, the label with its icon,
            // and the button.
            WidgetType.BIG_BUTTON_BRAND -> BasketWidgetType6(
                modifier = modifier,
                backgroundColor = bgColor,
                title = widget.title,
                colorTextTitle = titleColor,
                subTitle = widget.subTitle,
                colorTextSubTitle = subTitleColor,
                label = widget.label,
                colorTextLabel = labelColor,
                labelIcon = widget.labelIcon,
                buttonText = widget.button,
                colorButtonBg = buttonBgColor,
                colorButtonText = buttonTextColor,

                buttonActionVisible = buttonNotEmpty
            )

            else -> {

            }
        }
    

}
