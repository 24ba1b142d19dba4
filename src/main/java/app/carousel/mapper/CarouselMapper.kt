/*
 * Turns product summaries and the current basket into carousel UI items, and optional info into a
 * modal model. toCarouselItems pairs each product with at most one basket entry. From that product
 * and entry it builds both the display state and the parameters that add-to-basket needs, so the
 * two stay consistent. toModalInfo is independent and yields a model only when there is text to
 * show.
 */
package app.carousel.mapper

import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.carousel.components.CarouselInfoStyleUi
import ru.renrevo.app.ui.carousel.components.CoolCarouselItem
import ru.renrevo.app.ui.carousel.components.CoolCarouselItemUi
import ru.renrevo.app.ui.carousel.modal.CarouselInfoUi
import ru.renrevo.app.ui.common.composecomponents.buttonproduct.ProductCartButtonUi
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.createPrice
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightUi
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.buildFormatText
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.product.AddToBasketTypes
import ru.renrevo.core.model.productshort.ProductShort
import ru.renrevo.core.model.ssg.IcInfo

/**
 * Returns null when info is null or its description is null or empty, so a description of ""
 * produces no modal; otherwise icon, title and description are copied unchanged.
 */
fun toModalInfo(info: IcInfo?): CarouselInfoUi? =
    info
        ?.description
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            CarouselInfoUi(
                icon = info?.icon,
                title = info?.title,
                description = info?.description
            )
        }

fun toCarouselItems(
    items: List<ProductShort>?,
    basketItems: List<BasketItem>?
): List<CoolCarouselItem> {
    // A null product list gives an empty result, while a null basket list just means no product
    // matches an entry.
    if (items == null) return emptyList()
    // A basket entry matches only on the same product id and the same ssg flag, where a product
    // counts as ssg when ssgPrice is non-null; the first such entry wins, so an item held both
    // ways matches the entry in its current mode.
    return items.map { item ->
        val info = basketItems
            ?.find { it.product.id == item.id && it.isSsg == (item.ssgPrice != null) }
        // basketItemQuantity prefers quantityPack, then quantityExt, else 0, and isBasketItemPack
        // is true whenever quantityPack is set: pack 2 and ext 500 give 2 and true, while pack
        // null and ext 500 give 500 and false. The price title and description come from the first
        // action only.
        CoolCarouselItem(
            itemUi = CoolCarouselItemUi(
                id = item.id,
                name = item.name,
                url = largestImage(item.photosResized),
                isSsg = item.ssgPrice != null,
                isAlco = item.isAlco == true,
                infoStyle = CarouselInfoStyleUi(
                    vintage = item.vintage,
                    inBeam = item.inBeam,
                    isHit = item.isHit,
                    isNew = item.isNew,
                    actionIcons = item.actions?.mapNotNull { it.icon },
                    infoStyleTextColor = item.infoStyle?.titleStyle?.textColor,
                    infoStyleBgColor = item.infoStyle?.titleStyle?.bgColor,
                    infoStyleText = item.infoStyle?.titleStyle?.text,
                ),
                price = createPrice(
                    dataPrice = item.dataPrice,
                    ssgPrice = item.ssgPrice,
                    title = item.actions?.firstOrNull()?.action,
                    description = item.actions?.firstOrNull()?.description
                ),
                carouselButton = ProductCartButtonUi(
                    false,
                    title = item.buttonInfo?.titleButton,
                    note = item.buttonInfo?.note,
                    buttonType = item.buttonInfo?.buttonType,
                    quantityWeightUi = info?.let {
                        // The quantity widget exists only when a basket entry matched; it is
                        // unavailable only for NotAvailable, so a null button type counts as
                        // available.
                        QuantityWeightUi(
                            available = item.buttonInfo?.buttonType != AddToBasketTypes.NotAvailable,
                            formatTexts = buildFormatText(it)
                        )
                    }
                )
            ),
            addProductToBasketParams = AddProductToBasketParams(
                idProduct = item.id,
                isAlco = item.isAlco,
                measure = item.dataPrice?.measure.orEmpty(),
                buttonInfo = item.buttonInfo,
                dataPack = item.dataPack,
                actions = item.actions.orEmpty(),
                isSsgMode = item.ssgPrice != null,
                dateRemains = item.dateRemains,
                basketItemQuantity = info?.quantityPack ?: info?.quantityExt ?: 0,
                isBasketItemPack = info?.quantityPack != null,
                isBasketItemSlicing = info?.isSlicing ?: false
            )
        )
    }
}
