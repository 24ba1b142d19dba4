package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.core.model.basket.WidgetType

/**
 * Picks one layout from widget.getType() and passes it the widget's texts, images and parsed
 * colours. Types without a branch here draw nothing.
 */
@Composable
fun BasketWidgetCommonType(
    modifier: Modifier = Modifier,
    widget: WidgetUi,
    onClickIconBasket: (() -> Unit)? = null,
) {
    // Background colours are parsed with primaryBackgroundColor() passed alongside, and text
    // colours with mainTextColor(), so each colour comes with a theme value from the current
    // composition.
    val bgColor = widget.getBgColor().parseHexColor(primaryBackgroundColor())
    val titleColor = widget.getTitleColor().parseHexColor(mainTextColor())
    val subTitleColor = widget.getSubTitleColor().parseHexColor(mainTextColor())
    val labelColor = widget.getLabelColor().parseHexColor(mainTextColor())

    val buttonBgColor = widget.getButtonBgColor().parseHexColor(primaryBackgroundColor())
    val buttonTextColor = widget.getButtonTextColor().parseHexColor(mainTextColor())

    // The button needs both a non-empty action and non-empty button text. Either one null or ""
    // hides it in every layout.
    val buttonNotEmpty = widget.getAction().isNullOrEmpty().not() && widget.getButton().isNullOrEmpty().not()
    // The product add icon is flagged only when there is both a product id and an icon. It is
    // passed only to the ICON and IMAGE_BOX layouts.
    val isProductIconNotEmpty =
        widget.getProductId().isNullOrEmpty().not() && widget.getProductAddIcon().isNullOrEmpty().not()

    
        when (widget.getType()) {
            WidgetType.ICON -> {
                // Keyed on onClickIconBasket, so the same wrapper instance is kept across
                // recompositions until the callback changes. A null callback makes a click do
                // nothing instead of failing.
                val onClick = remember(onClickIconBasket) { { onClickIconBasket?.invoke() } }
                BasketWidgetType1(
                    modifier = modifier,
                    bgColor = bgColor,
                    image = widget.getImage(),
                    titleText = widget.getTitle(),
                    titleColor = titleColor,
                    paragraphText = widget.getSubTitle(),
                    paragraphColor = subTitleColor,
                    labelText = widget.getLabel(),
                    labelColor = labelColor,
                    iconButton = widget.getButton(),
                    buttonBackgroundColor = buttonBgColor,
                    buttonTextColor = buttonTextColor,

                    productImage = widget.getProductAddIcon(),

                    buttonNotEmpty = buttonNotEmpty,
                    isProductIconNotEmpty = isProductIconNotEmpty,
                    onClickIconBasket = onClick
                )
            }

            WidgetType.IMAGE_BOX -> {
                val onClick = remember(onClickIconBasket) { { onClickIconBasket?.invoke() } }
                BasketWidgetType2(
                    modifier = modifier,
                    bgColor = bgColor,
                    image = widget.getImage(),
                    titleText = widget.getTitle(),
                    titleColor = titleColor,
                    paragraphText = widget.getSubTitle(),
                    paragraphColor = subTitleColor,
                    labelText = widget.getLabel(),
                    labelColor = labelColor,
                    iconButton = widget.getButton(),
                    buttonBackgroundColor = buttonBgColor,
                    buttonTextColor = buttonTextColor,
                    productImage = widget.getProductAddIcon(),
                    buttonNotEmpty = buttonNotEmpty,
                    isProductIconNotEmpty = isProductIconNotEmpty,
                    onClickIconBasket = onClick
                )
            }

            // This layout gets no bgColor, label or product icon, unlike ICON and IMAGE_BOX.
            WidgetType.IMAGE_BG -> BasketWidgetType3(
                modifier = modifier,
                image = widget.getImage(),
                titleText = widget.getTitle(),
                titleColor = titleColor,
                paragraphText = widget.getSubTitle(),
                paragraphColor = subTitleColor,
                iconButton = widget.getButton(),
                buttonBackgroundColor = buttonBgColor,
                buttonTextColor = buttonTextColor,

                buttonNotEmpty = buttonNotEmpty
            )

            WidgetType.IMAGE_RIGHT -> basketWidgetType4(
                modifier = modifier,
                bgColor = bgColor,
                image = widget.getImage(),
                titleText = widget.getTitle(),
                titleColor = titleColor,
                paragraphText = widget.getSubTitle(),
                paragraphColor = subTitleColor,
                labelText = widget.getLabel(),
                labelColor = labelColor,
                iconButton = widget.getButton(),
                buttonBackgroundColor = buttonBgColor,
                buttonTextColor = buttonTextColor,

                buttonNotEmpty = buttonNotEmpty
            )

            // The two *_BRAND types are the only ones that also pass labelIcon.
            WidgetType.IMAGE_RIGHT_BRAND -> basketWidget(
                modifier = modifier,
                bgColor = bgColor,
                image = widget.getImage(),
                titleText = widget.getTitle(),
                titleColor = titleColor,
                paragraphText = widget.getSubTitle(),
                paragraphColor = subTitleColor,
                labelText = widget.getLabel(),
                labelColor = labelColor,
                labelIcon = widget.getLabelIcon(),
                iconButton = widget.getButton(),
                buttonBackgroundColor = buttonBgColor,
                buttonTextColor = buttonTextColor,
                buttonNotEmpty = buttonNotEmpty
            )

            // This is the only layout that is given no image.
            WidgetType.BIG_BUTTON_BRAND -> BasketWidgetType6(
                modifier = modifier,
                bgColor = bgColor,
                titleText = widget.getTitle(),
                titleColor = titleColor,
                paragraphText = widget.getSubTitle(),
                paragraphColor = subTitleColor,
                labelText = widget.getLabel(),
                labelColor = labelColor,
                labelIcon = widget.getLabelIcon(),
                iconButton = widget.getButton(),
                buttonBackgroundColor = buttonBgColor,
                buttonTextColor = buttonTextColor,

                buttonNotEmpty = buttonNotEmpty
            )

            else -> {

            }
        }
    

}
