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
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItem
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
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.formatRelativeDate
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
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoMapper
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.helper.StringsResponse

object BasketStateBuilder {
    fun buildBasketState(
        basket: Basket?,
        helperTexts: StringsResponse?,
        dateNow: LocalDateTime,
        basketSetupPrevious: app.setup.BasketInfo?,
    ): BasketState {
        // A null basket or null block list is treated as an empty list, so it ends in one of the
        // empty statuses.
        val basketBlocks = basket?.basketBlocks.orEmpty()
        val noFilters = basketBlocks.isEmpty()
        val hasAvailableBlock = basketBlocks.any { it.type == BasketBlockType.AVAILABLE }
        // Order matters: any AVAILABLE block wins, even if other blocks exist. Without one, an
        // empty block list is split by canBeAdded and masterId, and a non-empty list is split by
        // masterId alone.
        val isBasketStateStatus = when {
            hasAvailableBlock -> BasketStateStatus.FullStatus
            noFilters -> {
                if (basket?.canBeAdded == true) {
                    BasketStateStatus.EmptyMasterStatus
                } else {
                    if (basket?.masterId != null) {
                        BasketStateStatus.EmptyNewOrderStatus
                    } else {
                        BasketStateStatus.EmptyStatus
                    }

                }
            }

            else -> {
                if (basket?.masterId != null) {
                    BasketStateStatus.EmptyWithBlockNewOrderStatus
                } else {
                    BasketStateStatus.EmptyWithBlockMasterStatus
                }
            }
        }

        // The warning is copied field by field only when the basket carries one; otherwise the
        // slot stays null.
        val warningInfoUi = if (basket?.basketWarning != null) {
            basket.basketWarning?.run {
                WarningInfoUi(
                    icon = icon,
                    text = text,
                    textColor = textColor,
                    backgroundColor = backgroundColor,
                )
            }
        } else {
            null
        }

        val setUi = BasketSetupInfoMapper.toSetupInfo(
            basket = basket,
            dateNow = dateNow,
        )
        // The undo button depends only on a previous setup existing. The nearest-store button
        // below requires that no previous setup exists, so the two buttons never appear together.
        val cancelChanges = if (basketSetupPrevious != null) {
            UndoChangesButtonUi(
                "Отменить изменения",
                ActionButtonStates.Enabled,
            )
        } else {
            null
        }

        // The nearest-store button also requires userTt to be exactly true; a null value hides it.
        val nearestStoreButtonUi = if (basket?.userTt == true && basketSetupPrevious == null) {
            NearestStoreButtonUi(
                "Вернуть ближайший магазин",
                ActionButtonStates.Enabled,
            )
        } else {
            null
        }

        // Both the combined-order item and the date label exist only when masterId is set, and
        // both are built from the same value.
        val orderCombinedItem = basket?.masterId?.let { OrderCombinedItem(details = it) }
        val orderDateLabel = basket?.masterId?.let { BasketOrderDateLabel(details = it) }

        // The additional-order item is offered only for a basket with no masterId that can still
        // be added to. Its texts are chosen by delivery versus pickup, and a missing or null
        // isDelivery counts as pickup.
        val additionalOrderItem = if (basket?.masterId == null && basket?.canBeAdded == true) {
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

        // Delivery info is built only when isDelivery is exactly true; a pickup or an unknown mode
        // gives null.
        val deliveryInfoState = if (basket?.deliveryInfo?.isDelivery == true) {
            DeliveryInfoState(
                deliveryPrice = basket.deliveryInfo?.deliveryPrice,
                basketDeliverySumNoDisc = basket.deliveryInfo?.basketDeliverySumNoDisc,
                bannerInfo = basket.bannerInfo,
                distance = basket.distance,
            )
        } else {
            null
        }

        // Progress shows only when a step is marked current. indexOfFirst gives -1 when no step
        // matches and the chain gives null when steps are absent, so both cases leave the progress
        // hidden.
        val kglProgressState =
            basket?.kglProgress?.steps?.indexOfFirst { step -> step.isCurrent == true }
                .takeIf { it != null && it != -1 }
                ?.let {
                    KglProgressState(
                        progressTitle = helperTexts?.basketTexts?.kglProgressTitle?.title,
                        data = basket?.kglProgress,
                    )
                }

        val labelWaiting =
            labelForStatus(statusWaiting = isBasketStateStatus)

        // Ключ для удобства
        val basketBlocksList = basket?.basketBlocks.orEmpty()
        // Items are keyed by id and isSsg together, so the same id with and without isSsg stays as
        // two entries. If a pair repeats, the later item replaces the earlier one.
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
            // For example, ANOTHER_DATE blocks at indices 1, 3 and 4 give 4. A single such block
            // gives null, so no block gets the hint.
            anotherDateIndices.last()
        } else {
            null
        }

        // A block with no type is handled as AVAILABLE, both here and when splitting blocks below.
        val mappedDataBlocks = basketBlocksList.mapIndexed { index, block ->
            val blockType = block.type ?: BasketBlockType.AVAILABLE
            val blockItems = block.items.orEmpty()
            // Repeated id and isSsg pairs within a block are reduced to the first one. Entries
            // with no id, or with no match in basketItems, are dropped, so quantityInBlock can be
            // lower than the raw item count.
            val mappedBasketItems = blockItems
                .distinctBy { it.id to it.isSsg }
                .mapNotNull { item ->
                    val basketItem = item.id?.let { id ->
                        basketItemsByKey[
                            BasketItemKey(id.toString(), item.isSsg),
                        ]
                    } ?: return@mapNotNull null
                    // The item quantity uses quantityPack when present and falls back to
                    // quantityExt. updateCounter records which of the two was used.
                    BasketItemUi(
                        id = basketItem.id,
                        isAvailableForOrder = basketItem.isAvailableForOrder &&
                            basketItem.isAvailableForShop,
                        isSsg = basketItem.isSsg,
                        product = BasketProductUi(
                            productId = basketItem.product.id,
                            productNonPriced = basketItem.product.nonPriced,
                            productBadges = basketItem.product.badges,
                        ),
                        promo = basketItem.product.actions?.let { actions ->
                            BasketItemPromoUi(
                                productId = basketItem.product.id,
                                actionProductShort = actions.map {
                                    // The warning appears only when an order date is set and falls
                                    // before startDate or after endDate. With no order date, every
                                    // promo is shown without a warning.
                                    BasketItemPromoListUi(
                                        id = it.id,
                                        icon = it.icon,
                                        action = it.action,
                                        description = it.description,
                                        isGroup = it.isGroup == true,
                                        warningTitle = if (basket?.orderDateInfo?.orderDate?.isBefore(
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
                        comment = item.note?.let { note ->
                            BasketItemComment(comment = note)
                        },
                        alertProduct = if (block.available != false) {
                            // Only blocks whose available flag is exactly false get a stock alert;
                            // a null flag counts as available. In those blocks the alert also
                            // requires remains with showInStock true.
                            null
                        } else {
                            basketItem.product.remains?.let { remains ->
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
                        productSlicingUi = if (basketItem.product.isSlicingAvailable &&
                            block.available == true
                        ) {
                            // Slicing requires available to be exactly true, so a block with a
                            // null flag gets neither a stock alert nor slicing. The cost text is
                            // null when slicingCost is absent.
                            ProductSlicingUi(
                                isLoading = false,
                                slicingCostText = basketItem.slicingCost?.let {
                                    "${formatPriceFixed(it.toDouble())} ₽"
                                },
                                isSady = basketItem.isSlicing,
                            )
                        } else {
                            null
                        },
                        price = BasketPriceQuantityBlockUi(
                            isEnabled = true,
                            price = BasketPriceUi(
                                isSsg = basketItem.isSsg ?: false,
                                discountPrice = basketItem.totalDiscountPrice,
                                price = basketItem.totalPrice,
                            ),
                            quantity = QuantityWeightUi(
                                isAvailableForShop = basketItem.isAvailableForShop == true,
                                quantityText = buildFormatText(basketItem),
                            ),
                        ),
                        alternativeButton = basketItem.product.alternatives
                            .takeIf { !it.isNullOrEmpty() }
                            ?.let { alternatives ->
                                AlternativeProductButtonUi(
                                    title = "Альтернативные товары (${alternatives.size})",
                                    productId = basketItem.product.id,
                                    isSsg = basketItem.isSsg == true,
                                )
                            },
                        addToBasketParams = AddProductToBasketParams(
                            productId = basketItem.product.id,
                            isAvailableForOrder = basketItem.product.availableForOrder,
                            measure = basketItem.product.price?.measure,
                            nmMultiple = basketItem.product.pack,
                            price = null,
                            isSsg = basketItem.isSsg == true,
                            actions = basketItem.product.actions?.map { it.toActionProductShort() }.orEmpty(),
                            remains = basketItem.product.remains,
                            quantity = basketItem.quantityPack ?: basketItem.quantityExt,
                            updateCounter = basketItem.quantityPack != null,
                            isSlicing = basketItem.isSlicing,
                        ),
                    )
                }
            val nearestDate = basket?.nearestDate
            // All four conditions must hold: the block is ANOTHER_DATE, it is the last of several
            // such blocks, and its payload date equals the basket's nearest date.
            val nearestDateInfo = if (blockType == BasketBlockType.ANOTHER_DATE &&
                lastPreorderIndex == index &&
                nearestDate != null &&
                nearestDate == block.payload?.date
            ) {
                val date = formatRelativeDate(nearestDate, dateNow)
                BasketNearestDateHintUi(
                    title = "Все товары можно получить $date",
                    description = "Вы можете оформить предзаказ с этой даты, чтобы получить все в одном заказе.",
                )
            } else {
                null
            }
            val topBlockUi = block.topBlock?.let {
                BasketTopBlockUi(
                    title = it.title,
                    subTitle = it.subTitle,
                )
            }
            // The header receives two counts. quantity is the size of the whole basket's item
            // list, and quantityInBlock counts only the items mapped into this block.
            BasketBlockUi(
                blockType = blockType,
                topBlock = topBlockUi,
                header = BasketBlockHeaderUi(
                    type = blockType,
                    isExpress = block.isExpress,
                    title = block.title,
                    subTitle = block.subTitle,
                    quantity = basket?.basketItems?.size ?: 0,
                    quantityInBlock = mappedBasketItems.size,
                ),
                blocks = mappedBasketItems,
                nearestDateInfo = nearestDateInfo,
                button = block.button?.let {
                    BasketBlockButtonUi(
                        blockType = blockType,
                        title = it.title,
                        count = it.counter,
                    )
                },
                preorderInfo = block.payload?.let { preorderInfo ->
                    BasketBlockRequest(date = preorderInfo.date)
                },
            )
        }

        // Both lists keep the server's block order; every block goes into exactly one of the two
        // lists.
        val blocks = mappedDataBlocks.filter { it.blockType == BasketBlockType.AVAILABLE }
        val delayedBlocks = mappedDataBlocks.filter { it.blockType != BasketBlockType.AVAILABLE }
        // The assembly-preferences button appears only when ssgExists is exactly true.
        val assemblyPreferencesState = if (basket?.ssgExists == true) {
            ButtonAssemblyPreferencesState(
                isEnabled = true,
                ssgMode = basket.ssgMode,
            )
        } else {
            null
        }
        return BasketState(
            status = isBasketStateStatus,
            ui = BasketListUi(
                warningInfo = warningInfoUi,
                setup = setUi.ui,
                cancelChanges = cancelChanges,
                nearestStoreButton = nearestStoreButtonUi,
                orderCombinedItem = orderCombinedItem,
                basketOrderDateLabel = orderDateLabel,
                placeAdditionalOrderItem = additionalOrderItem,
                deliveryInfo = deliveryInfoState,
                progressState = kglProgressState,
                labelWaiting = labelWaiting,
                availableBlocks = blocks,
                delayedBlocks = delayedBlocks,
                assemblyPreferencesState = assemblyPreferencesState,
                isSlicingItems = if (basket?.basketItems?.any { it.isAvailableForOrder &&
                        it.isAvailableForShop &&
                        it.product.isSlicingAvailable
                    } ==
                    true
                ) {
                    // The slicing button appears only if at least one item is available for order,
                    // available in the shop, and allows slicing. Its texts may still be null if
                    // slicingInfo is missing.
                    SlicingButtonUi(
                        title = basket.slicingInfo?.slicingInfoButtonTitle,
                        description = basket.slicingInfo?.slicingInfoButtonDescription,
                    )
                } else {
                    null
                },
                packingUi = if (basket != null && !basket.packages.isNullOrEmpty()) {
                    // Packing shows only for a non-empty packages list. Every package starts with
                    // isLastVote set to false.
                    PackingUi(
                        title = basket.packBrutto,
                        incentiveName = basket.packPushIButtonText,
                        combos = basket.packages?.map { PackageUi(pckg = it, isLastVote = false) },
                    )
                } else {
                    null
                },
                promocodeState = run {
                    val promoText = basket?.promoCode?.info?.code
                    val promo = TextFieldValue(promoText.orEmpty())
                    // A non-empty applied code switches the field to WasApplied. A null or empty
                    // code leaves the field enabled with empty text.
                    val status = if (promoText.isNullOrEmpty().not()) {
                        PromoCodeStatus.WasApplied(
                            promoCode = promoText,
                            warningMsg = basket?.promoCode?.statusMessage,
                            description = basket?.promoCode?.info?.description,
                        )
                    } else {
                        PromoCodeStatus.Enabled
                    }
                    PromoCodeUiState(
                        promocode = promo,
                        status = status,
                    )
                },
                totalInfo = if (basket != null && basket.calcInfo?.payInfo?.payInfoAdd != null) {
                    // Totals are shown only when payInfoAdd is present. A missing totalKgl becomes
                    // 0.0 and missing kglInfo becomes an empty list.
                    TotalInfoUi(
                        headers = basket.calcInfo?.payInfo?.payInfoAdd!!,
                        totalWeight = basket.totalWeight,
                        totalKgl = basket.calcInfo?.totalKgl ?: 0.0,
                        kclInfo = basket.calcInfo?.kglInfo.orEmpty(),
                    )
                } else {
                    null
                },
                basketHintWarningInfoUi = helperTexts?.basketTexts?.basketHint?.description?.let { text ->
                    WarningInfoUi(iconRes = AppResources.basketHintIcon, text = text)
                },
            ),
            setupData = setUi.data,
        )
    }
}
