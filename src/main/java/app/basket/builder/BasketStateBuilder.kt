/*
 * Turns a possibly null Basket, optional helper texts, the current time and an optional previous
 * setup into one BasketState for the basket screen. buildBasketState first picks a
 * BasketStateStatus from the blocks, the master id and the canBeAdded flag. It then builds the
 * header pieces from basket fields, each independently: warning, setup, undo and nearest-store
 * buttons, the additional order, delivery and progress. Next it indexes basket items by id and SSG
 * flag, resolves each block's item references through that index into BasketItemUi, and splits the
 * mapped blocks into available and other lists. Footer pieces and the setup data from toSetupInfo
 * complete the returned state.
 */
package app.basket.builder

import androidx.compose.ui.text.input.TextFieldValue
import app.res.AppResources
import java.time.LocalDateTime
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.basket.BasketListUi
import ru.renrevo.app.ui.basket.BasketState
import ru.renrevo.app.ui.basket.BasketStateStatus
import ru.renrevo.app.ui.basket.assemblysettings.components.ButtonAssemblyPreferencesState
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketOrderDateLabel
import ru.renrevo.app.ui.basket.compose_components.uiitems.DeliveryInfoState
import ru.renrevo.app.ui.basket.compose_components.uiitems.KglProgressState
import ru.renrevo.app.ui.basket.compose_components.uiitems.NearestStoreButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItemUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackageUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackingUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItemUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeUiState
import ru.renrevo.app.ui.basket.compose_components.uiitems.SlicingButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.TotalInfoUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.UndoChangesButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.WarningInfoUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.labelForStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockHeaderUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockRequest
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketNearestDateHintUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketTopBlockUi
import ru.renrevo.app.core.extension.formatRelativeDateText
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.AlternativeProductButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemComment
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemPromoListUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemPromoUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketPriceQuantityBlockUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketProductUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.ProductSlicingUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.stockLimitState
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.basket.BasketPriceUi
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightUi
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.buildFormatText
import ru.renrevo.app.widgets.compose.basketsetupblock.toSetupInfo
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.helper.StringsResponse

/** A basket line is told apart by its product id and its SSG flag together. */
private data class BasketItemKey(val id: String, val isSsg: Boolean?)

/**
 * Holds no state, so every call depends only on its arguments and calls can run in any order.
 */
object BasketStateBuilder {
    /**
     * Builds the whole screen state in one pass. A null basket or null helperTexts still gives a
     * complete BasketState, with empty status, empty block lists, an enabled empty promo field and
     * most optional pieces null.
     */
    fun buildBasketState(
        basket: Basket?,
        helperTexts: StringsResponse?,
        dateNow: LocalDateTime,
        basketSetupPrevious: app.setup.BasketInfo?,
    ): BasketState {
        // A null basket or null block list becomes an empty list, so the status falls into the
        // empty branches below.
        val basketBlocks = basket?.basketBlocks.orEmpty()
        val noFilters = basketBlocks.isEmpty()
        // A block with a null type counts as AVAILABLE here, matching the default applied to
        // blockType during mapping. That keeps a block that sets FullStatus inside
        // basketBlockAvailableUi.
        val hasAvailableBlock = basketBlocks.any { (it.type ?: BasketBlockType.AVAILABLE) == BasketBlockType.AVAILABLE }
        // Branch order decides the result: any available block gives FullStatus even when a master
        // id is set. With no blocks and canBeAdded true the result is EmptyMasterStatus whatever
        // masterId is. For blocks that are all ANOTHER_DATE with masterId "123" the result is
        // EmptyWithBlockNewOrderStatus.
        val isBasketStateStatus = when {
            hasAvailableBlock -> BasketStateStatus.FullStatus
            noFilters -> {
                // canBeAdded is checked before masterId, so a basket with both set still gets
                // EmptyMasterStatus.
                if (basket?.canBeAdded == true) {
                    BasketStateStatus.EmptyMasterStatus
                } else {
                    // With no blocks and canBeAdded not true, a master id alone separates a new
                    // additional order from a plain empty basket.
                    if (basket?.masterId != null) {
                        BasketStateStatus.EmptyNewOrderStatus
                    } else {
                        BasketStateStatus.EmptyStatus
                    }

                }
            }

            else -> {
                // Blocks exist but none is available; the master id picks which empty-with-block
                // variant is shown.
                if (basket?.masterId != null) {
                    BasketStateStatus.EmptyWithBlockNewOrderStatus
                } else {
                    BasketStateStatus.EmptyWithBlockMasterStatus
                }
            }
        }

        // Copies icon, text and colours from the basket warning; the result is null whenever the
        // basket or its warning is null.
        val warningInfoUi = if (basket?.basketWarning != null) {
            basket.basketWarning?.run {
                WarningInfoUi(
                    iconUrl = icon,
                    text = text,
                    textColor = textColor,
                    backgroundColor = backgroundColor,
                )
            }
        } else {
            null
        }

        // setUi carries both the setup UI used in the screen content and the setup data returned
        // as setupInfo.
        val setUi = toSetupInfo(
            basket = basket,
            dateNow = dateNow,
        )
        // The undo button appears whenever a previous setup is passed in.
        val cancelChanges = if (basketSetupPrevious != null) {
            UndoChangesButtonUi(
                "Отменить изменения",
                ActionButtonStates.Enabled,
            )
        } else {
            null
        }

        // This needs the previous setup to be absent, so it and the undo button are never shown
        // together.
        val nearestStoreButtonUi = if (basket?.userTt == true && basketSetupPrevious == null) {
            NearestStoreButtonUi(
                "Вернуть ближайший магазин",
                ActionButtonStates.Enabled,
            )
        } else {
            null
        }

        // Both the combined-order item and the date label come from masterId alone; the label text
        // is the master id itself, and both are null without one.
        val orderCombinedItem = basket?.masterId?.let { OrderCombinedItemUi(orderNumber = it) }
        val orderDateLabel = basket?.masterId?.let { BasketOrderDateLabel(label = it) }

        // Shown only when there is no master order and canBeAdded is true. That condition also
        // ensures basket is non-null inside the branch, which lets basket.deliveryInfo be read
        // without a safe call.
        val additionalOrderItem = if (basket?.masterId == null && basket?.canBeAdded == true) {
            // Delivery and pickup use different helper texts. When helperTexts is null the item is
            // still built, with null title and description.
            val strings = helperTexts?.dozakazStrings
            val texts = if (basket.deliveryInfo?.isDelivery == true) {
                strings?.basketWithoutDozakazDelivery
            } else {
                strings?.basketWithoutDozakazPickUp
            }
            PlaceAdditionalOrderItemUi(
                title = texts?.title,
                description = texts?.description,
            )
        } else {
            null
        }

        // Only delivery baskets get this state; pickup or a missing deliveryInfo gives null.
        val deliveryInfoState = if (basket?.deliveryInfo?.isDelivery == true) {
            DeliveryInfoState(
                deliveryCost = basket.deliveryInfo?.deliveryPrice,
                deliveryOldCost = basket.deliveryInfo?.basketDeliverySumNoDisc,
                bannerInfo = basket.bannerInfo,
                distance = basket.distance,
            )
        } else {
            null
        }

        // indexOfFirst returns -1 when no step is current and the chain gives null when
        // kglProgress or steps is null. The state appears only when some step has isCurrent true,
        // and the index value itself is not used.
        val kglProgressState =
            basket?.kglProgress?.steps?.indexOfFirst { step -> step.isCurrent == true }
                .takeIf { it != null && it != -1 }
                ?.let {
                    KglProgressState(
                        title = helperTexts?.basketTexts?.kglProgressTitle?.title,
                        kglProgress = basket?.kglProgress,
                    )
                }

        // The waiting label depends only on the status computed above.
        val labelWaiting =
            labelForStatus(status = isBasketStateStatus)

        // Ключ для удобства
        val basketBlocksList = basket?.basketBlocks.orEmpty()
        // When two basket items share id and SSG flag, the later one overwrites the earlier, so
        // the last wins.
        val basketItemsByKey: MutableMap<BasketItemKey, BasketItem> = HashMap()
        basket?.basketItems?.forEach { basketItem ->
            basketItemsByKey[BasketItemKey(basketItem.id, basketItem.isSsg)] = basketItem
        }


        // Подсчитываем количество блоков BasketBlockType.ANOTHER_DATE
        val anotherDateIndices = basketBlocksList.indices.filter { index ->
            basketBlocksList[index].type == BasketBlockType.ANOTHER_DATE
        }
        // Подсказка о ближайшей дате показывается только у последнего из нескольких таких блоков
        val lastPreorderIndex = if (anotherDateIndices.size > 1) {
            // For ANOTHER_DATE blocks at indices 1, 3 and 4 this is 4. A single such block gives
            // null, so no block gets the hint.
            anotherDateIndices.last()
        } else {
            null
        }

        // mapIndexed supplies the position that is compared with lastPreorderIndex for the
        // nearest-date hint.
        val mappedDataBlocks = basketBlocksList.mapIndexed { index, block ->
            val blockType = block.type ?: BasketBlockType.AVAILABLE
            // A block with null items maps to an empty item list and an availableCount of 0.
            val blockItems = block.items.orEmpty()
            // Duplicate id and SSG pairs inside a block are collapsed to the first. The block item
            // id is turned into a string to match the key. Items with a null id or no matching
            // basket item are dropped, so a block can show fewer lines than it lists.
            val mappedBasketItems = blockItems
                .distinctBy { it.id to it.isSsg }
                .mapNotNull { item ->
                    val basketItem = item.id?.let { id ->
                        basketItemsByKey[
                            BasketItemKey(id.toString(), item.isSsg),
                        ]
                    } ?: return@mapNotNull null
                    // The line counts as available only when the item is both orderable and
                    // available for the shop.
                    BasketItemUi(
                        itemId = basketItem.id,
                        available = basketItem.availableForOrder &&
                            basketItem.availableForShop,
                        isSsg = basketItem.isSsg,
                        basketProductUi = BasketProductUi(
                            productId = basketItem.product.id,
                            name = basketItem.product.name,
                            imagesResized = basketItem.product.imagesResized,
                        ),
                        promoUi = basketItem.product.actions?.let { actions ->
                            BasketItemPromoUi(
                                productId = basketItem.product.id,
                                promoListUi = actions.map {
                                    // The warning appears when the basket order date falls before
                                    // the action's start date or after its end date. A null order
                                    // date makes both checks false, so the label stays null.
                                    BasketItemPromoListUi(
                                        actionId = it.id,
                                        iconUrl = it.icon,
                                        title = it.action,
                                        description = it.description,
                                        isGroup = it.isGroup == true,
                                        warningLabel = if (basket?.orderDateInfo?.orderDate?.isBefore(
                                                it.startDate,
                                            ) == true || basket?.orderDateInfo?.orderDate?.isAfter(
                                                it.endDate,
                                            ) == true
                                        ) {
                                            "Обратите внимание, что на выбранную дату акция не распространяется"
                                        } else {
                                            null
                                        },
                                    )
                                },
                            )
                        },
                        note = item.note?.let { note ->
                            BasketItemComment(comment = note)
                        },
                        inStock = if (block.available != false) {
                            // A null or true block.available gives no stock hint. Only a block
                            // marked explicitly unavailable computes one, and then only when the
                            // product's dateRemains has showInStock true.
                            null
                        } else {
                            basketItem.product.dateRemains?.let { remains ->
                                if (remains.showInStock == true) {
                                    stockLimitState(
                                        orderDate = basket?.orderDateInfo?.orderDate,
                                        dateNow = dateNow,
                                        basketItem = basketItem,
                                    )
                                } else {
                                    null
                                }
                            }
                        },
                        slicingUi = if (basketItem.product.isSlicing &&
                            block.available == true
                        ) {
                            // Slicing controls appear only for sliceable products in a block
                            // explicitly marked available. The cost is formatted with the ruble
                            // sign, and a null slicingCost leaves the text null.
                            ProductSlicingUi(
                                isLoading = false,
                                slicingCost = basketItem.slicingCost?.let {
                                    "${it.formatPriceFixed()} ₽"
                                },
                                isSliced = basketItem.isSlicing,
                            )
                        } else {
                            null
                        },
                        priceQuantityWeightUi = BasketPriceQuantityBlockUi(
                            available = true,
                            priceUi = BasketPriceUi(
                                isSsg = basketItem.isSsg ?: false,
                                totalDiscountPrice = basketItem.totalDiscountPrice,
                                totalPrice = basketItem.totalPrice,
                            ),
                            quantityWeightUi = QuantityWeightUi(
                                available = basketItem.availableForShop,
                                formatTexts = buildFormatText(basketItem),
                            ),
                        ),
                        analogsButton = basketItem.product.analogs
                            .takeIf { !it.isNullOrEmpty() }
                            ?.let { alternatives ->
                                AlternativeProductButtonUi(
                                    text = "Альтернативные товары (${alternatives.size})",
                                    productId = basketItem.product.id,
                                    isSsg = basketItem.isSsg == true,
                                )
                            },
                        addProductToBasketParams = AddProductToBasketParams(
                            idProduct = basketItem.product.id,
                            isAlco = basketItem.product.isAlco,
                            measure = basketItem.product.dataPrice?.measure,
                            dataPack = basketItem.product.dataPack,
                            buttonInfo = null,
                            isSsgMode = basketItem.isSsg == true,
                            actions = basketItem.product.actions?.map { it.toActionProductShort() }.orEmpty(),
                            dateRemains = basketItem.product.dateRemains,
                            basketItemQuantity = basketItem.quantityPack ?: basketItem.quantityExt,
                            isBasketItemPack = basketItem.quantityPack != null,
                            isBasketItemSlicing = basketItem.isSlicing,
                        ),
                    )
                }
            // The hint needs four things: the block is ANOTHER_DATE, it is the last of several
            // such blocks, the basket has a nearest date, and that date equals the block payload
            // date.
            val nearestDate = basket?.nearestDate
            val nearestDateInfo = if (blockType == BasketBlockType.ANOTHER_DATE &&
                lastPreorderIndex == index &&
                nearestDate != null &&
                nearestDate == block.payload?.date
            ) {
                // The nearest date is reduced to a calendar date and formatted relative to dateNow
                // for the title text.
                val date = nearestDate.toLocalDate().formatRelativeDateText(dateNow = dateNow)
                BasketNearestDateHintUi(
                    title = "Все товары можно получить $date",
                    description = "Вы можете оформить предзаказ с этой даты, чтобы получить все в одном заказе.",
                )
            } else {
                null
            }
            // The top block is copied only when the block has one.
            val topBlockUi = block.topBlock?.let {
                BasketTopBlockUi(
                    title = it.title,
                    subTitle = it.subTitle,
                )
            }
            // totalCount is the size of the whole basket's item list while availableCount is this
            // block's mapped items. A 10-item basket with a block resolving 3 lines gives 3 of 10.
            BasketBlockUi(
                blockType = blockType,
                topBlock = topBlockUi,
                header = BasketBlockHeaderUi(
                    type = blockType,
                    isExpress = block.isExpress,
                    title = block.title,
                    subTitle = block.subTitle,
                    totalCount = basket?.basketItems?.size ?: 0,
                    availableCount = mappedBasketItems.size,
                ),
                basketItemUi = mappedBasketItems,
                nearestDate = nearestDateInfo,
                button = block.button?.let {
                    // The button reuses the block type so its handler can tell blocks apart.
                    BasketBlockButtonUi(
                        type = blockType,
                        title = it.title,
                        counter = it.counter,
                    )
                },
                request = block.payload?.let { preorderInfo ->
                    BasketBlockRequest(date = preorderInfo.date)
                },
            )
        }

        // Both filters keep the original block order, and blocks whose type was null are already
        // AVAILABLE at this point.
        val blocks = mappedDataBlocks.filter { it.blockType == BasketBlockType.AVAILABLE }
        val delayedBlocks = mappedDataBlocks.filter { it.blockType != BasketBlockType.AVAILABLE }
        // The assembly preferences button is built only when ssgExists is true, and it carries the
        // basket's current ssgMode.
        val assemblyPreferencesState = if (basket?.ssgExists == true) {
            ButtonAssemblyPreferencesState(
                isSsgExists = true,
                ssgMode = basket.ssgMode,
            )
        } else {
            null
        }
        // setupInfo comes from the same toSetupInfo call as the setup UI, so the two always
        // describe the same basket.
        return BasketState(
            stateStatus = isBasketStateStatus,
            screenContent = BasketListUi(
                basketWarning = warningInfoUi,
                basketSetupItem = setUi.ui,
                undoChanges = cancelChanges,
                returnNearestStore = nearestStoreButtonUi,
                orderCombinedItem = orderCombinedItem,
                orderListButtonItem = orderDateLabel,
                additionalOrderItemUi = additionalOrderItem,
                basketDeliveryInfoState = deliveryInfoState,
                kglProgressUi = kglProgressState,
                waitingLabelUi = labelWaiting,
                basketBlockAvailableUi = blocks,
                basketBlockNotAvailableUi = delayedBlocks,
                assemblyPreferencesButton = assemblyPreferencesState,
                slicingButton = if (basket?.basketItems?.any { it.availableForOrder &&
                        it.availableForShop &&
                        it.product.isSlicing
                    } ==
                    true
                ) {
                    // This checks every basket item, not per block, and needs at least one that is
                    // orderable, in the shop and sliceable.
                    SlicingButtonUi(
                        title = basket.slicingInfo?.slicingInfoButtonTitle,
                        description = basket.slicingInfo?.slicingInfoButtonDescription,
                    )
                } else {
                    null
                },
                basketPackingUi = if (basket != null && !basket.packages.isNullOrEmpty()) {
                    // Packing shows only with a non-empty package list, and every package starts
                    // with isLoading false.
                    PackingUi(
                        packBrutto = basket.packBrutto,
                        packingInfoText = basket.packPushIButtonText,
                        packages = basket.packages?.map { PackageUi(packageItem = it, isLoading = false) },
                    )
                } else {
                    null
                },
                promoCodeUi = run {
                    // The field is prefilled with the applied code, or empty when there is none.
                    val promoText = basket?.promoCode?.info?.code
                    val promo = TextFieldValue(promoText.orEmpty())
                    // A non-empty code gives WasApplied with the server status message and
                    // description; otherwise the field is Enabled for input.
                    val status = if (promoText.isNullOrEmpty().not()) {
                        PromoCodeStatus.WasApplied(
                            code = promoText,
                            titleInfo = basket?.promoCode?.statusMessage,
                            descriptionInfo = basket?.promoCode?.info?.description,
                        )
                    } else {
                        PromoCodeStatus.Enabled
                    }
                    PromoCodeUiState(
                        textValue = promo,
                        status = status,
                    )
                },
                totalInfoUi = if (basket != null && basket.calcInfo?.payInfo?.payInfoAdd != null) {
                    // The non-null assertion relies on the condition just above having seen
                    // payInfoAdd as non-null. totalKgl defaults to 0.0 and null kglInfo entries
                    // are filtered out.
                    TotalInfoUi(
                        payInfo = basket.calcInfo?.payInfo?.payInfoAdd!!,
                        totalWeight = basket.totalWeight,
                        totalKgl = basket.calcInfo?.totalKgl ?: 0.0,
                        kglInfo = basket.calcInfo?.kglInfo.orEmpty().filterNotNull(),
                    )
                } else {
                    null
                },
                infoBasketBottom = helperTexts?.basketTexts?.basketHint?.description?.let { text ->
                    WarningInfoUi(iconRes = AppResources.basketHintIcon, text = text)
                },
            ),
            setupInfo = setUi.data,
        )
    }
}
