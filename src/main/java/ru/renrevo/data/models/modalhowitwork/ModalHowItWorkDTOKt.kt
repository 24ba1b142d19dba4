/*
 * Maps the parsed DTO tree to core model types, top-down: JsonDTO to JsonBasketModal, then
 * ModalHowItWorkResponse, then one RegionBasketModal per region, five TypeOrder slots in each, and
 * finally Modal with its Bubble, Link and Body list. Each function converts a nested DTO only when
 * it is non-null, so absent JSON parts stay null in the model instead of becoming empty objects.
 * Apart from copying values, the only change is in Modal, where a blank headerList becomes null.
 * The functions are extension functions with no shared state, so the nesting is the only order
 * they need.
 */
package ru.renrevo.data.models.modalhowitwork

import ru.renrevo.core.model.modalhowitwork.Body
import ru.renrevo.core.model.modalhowitwork.Bubble
import ru.renrevo.core.model.modalhowitwork.JsonBasketModal
import ru.renrevo.core.model.modalhowitwork.Link
import ru.renrevo.core.model.modalhowitwork.Modal
import ru.renrevo.core.model.modalhowitwork.ModalHowItWorkResponse
import ru.renrevo.core.model.modalhowitwork.RegionBasketModal
import ru.renrevo.core.model.modalhowitwork.TypeOrder

/**
 * Because of the safe call, a null json passes null to JsonBasketModal rather than a response
 * whose regions are both null.
 */
fun JsonDTO.toJson(): JsonBasketModal {
    return JsonBasketModal(json?.toModalHowItWork())
}

/**
 * ModalHowItWork
 */
fun ModalHowItWorkDTO?.toModalHowItWork(): ModalHowItWorkResponse {
    // Also accepts a null receiver, which gives a response with region52 and region77 both null.
    return ModalHowItWorkResponse(
        region52 = this?.region52?.toRegionBasketModal(),
        region77 = this?.region77?.toRegionBasketModal(),
    )
}

/**
 * RegionBasketModal
 */
fun RegionBasketModalDTO.toRegionBasketModal(): RegionBasketModal {
    // Each of the five order kinds is converted separately, and one that is missing stays null
    // without affecting the others.
    return RegionBasketModal(
        noDate = noDate?.toTypeOrder(),
        predPickup = predPickup?.toTypeOrder(),
        predDelivery = predDelivery?.toTypeOrder(),
        expressPickup = expressPickup?.toTypeOrder(),
        expressDelivery = expressDelivery?.toTypeOrder(),
    )
}

/**
 * TypeOrder.
 */
fun TypeOrderDTO.toTypeOrder(): TypeOrder {
    // Only modal is converted; the other fourteen fields are copied unchanged.
    return TypeOrder(
        modal = modal?.toModal(),
        iconBS = iconBS,
        iconBSDark = iconBSDark,
        subtextBS = subtextBS,
        subtextBSColor = subtextBSColor,
        subtextBSColorDark = subtextBSColorDark,
        upTextBs = upTextBs,
        upTextBsColor = upTextBsColor,
        upTextBsColorDark = upTextBsColorDark,
        upTextBsAfter = upTextBsAfter,
        upTextBsColorAfter = upTextBsColorAfter,
        upTextBsColorDarkAfter = upTextBsColorDarkAfter,
        subtextBSAfter = subtextBSAfter,
        subtextBSColorAfter = subtextBSColorAfter,
        subtextBSColorDarkAfter = subtextBSColorDarkAfter,
    )
}

/**
 * Modal.
 */
fun ModalDTO.toModal(): Modal {
    // headerList becomes null when it is empty or only whitespace, for example "  ", while header
    // is copied even if blank; a null body stays null and an empty body maps to an empty list.
    return Modal(
        header = header,
        bubble = bubble?.toBubble(),
        headerList = headerList?.takeIf { it.isNotBlank() },
        link = link?.toLink(),
        body = body?.map { it.toBody() },
    )
}

/**
 * Bubble.
 */
fun BubbleDTO.toBubble(): Bubble {
    // Copies icon, text and subText one to one, with no filtering or defaults.
    return Bubble(
        icon = icon,
        text = text,
        subText = subText,
    )
}

/**
 * Link.
 */
fun LinkDTO.toLink(): Link {
    return Link(
        url = url,
        text = text,
    )
}

/**
 * Body.
 */
fun BodyDTO.toBody(): Body {
    return Body(
        title = title,
        description = description,
    )
}
