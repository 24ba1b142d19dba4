/*
 * Converts basket widget DTOs into core basket models and maps widget type codes and action values
 * between wire and model form. Absent or unrecognized input turns into null fields in the result.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.ActionBasketWidget
import ru.renrevo.core.model.basket.BasketWidget
import ru.renrevo.core.model.basket.BasketWidgetResponse
import ru.renrevo.core.model.basket.BasketWidgetSettings
import ru.renrevo.core.model.basket.WidgetType

/**
 * A null receiver still yields a response, with both widgets and settings null.
 */
fun BasketWidgetResponseDTO?.toBasketWidgetResponse(): BasketWidgetResponse {
    return BasketWidgetResponse(
        widgets = this?.widgets?.map { it.toBasketWidget() },
        settings = this?.settings?.toBasketWidgetSettings()
    )
}

fun BasketWidgetDTO.toBasketWidget() = BasketWidget(
    id = id,
    type = type.toWidgetType(),
    title = title,
    titleColor = titleColor,
    subTitle = subTitle,
    subTitleColor = subTitleColor,
    image = image,
    bgColor = bgColor,
    label = label,
    labelColor = labelColor,
    labelIcon = labelIcon,
    button = button,
    buttonBgColor = buttonBgColor,
    buttonTextColor = buttonTextColor,
    productAddIcon = productAddIcon,
    productId = productId,
    action = action
)

fun BasketWidgetSettingsDTO?.toBasketWidgetSettings(): BasketWidgetSettings {
    return BasketWidgetSettings(interval = this?.interval)
}

/**
 * Model-to-wire direction: null or any value other than the two listed maps to null.
 */
fun ActionBasketWidget?.toActionBasketWidgetDTO(): String? {
    return when (this) {
        ActionBasketWidget.ACTION_LINK -> ACTION_LINK_DTO
        ActionBasketWidget.ACTION_QUANT -> ACTION_QUANT_DTO
        else -> null
    }
}

/**
 * Example: 3 gives IMAGE_BG, while 7 or null gives null, so an unknown code reaches the model as a
 * null type.
 */
fun Int?.toWidgetType(): WidgetType? = when (this) {
    ICON_DTO -> WidgetType.ICON
    IMAGE_BOX_DTO -> WidgetType.IMAGE_BOX
    IMAGE_BG_DTO -> WidgetType.IMAGE_BG
    IMAGE_RIGHT_DTO -> WidgetType.IMAGE_RIGHT
    IMAGE_RIGHT_BRAND_DTO -> WidgetType.IMAGE_RIGHT_BRAND
    BIG_BUTTON_BRAND_DTO -> WidgetType.BIG_BUTTON_BRAND
    else -> null
}

/**
 * Integer codes matched by toWidgetType; each must stay distinct for the when branches to map one
 * to one.
 */
private const val ICON_DTO = 1
private const val IMAGE_BOX_DTO = 2
private const val IMAGE_BG_DTO = 3
private const val IMAGE_RIGHT_DTO = 4
private const val IMAGE_RIGHT_BRAND_DTO = 5
private const val BIG_BUTTON_BRAND_DTO = 6
/**
 * Strings produced by toActionBasketWidgetDTO for the two supported actions.
 */
private const val ACTION_LINK_DTO = "action_link"
private const val ACTION_QUANT_DTO = "action_add_quant"
