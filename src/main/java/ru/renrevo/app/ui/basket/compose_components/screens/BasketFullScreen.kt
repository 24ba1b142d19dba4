/*
 * Builds the full basket screen as one Column: a sliding error banner on top, then a LazyColumn
 * whose sections are emitted in a fixed order from the nullable fields of
 * basketUiState.screenContent, the widget state, the another-store state and six carousel states.
 * Each optional section is added only when its source is non-null or its status allows it, usually
 * with a spacer before it and wrapped in a keyed full-width box. Clicks go back out as BasketEvent
 * through action, and carousel clicks go through actionCarousel. Scrolling is requested from
 * outside through controls.scrollController, and the screen answers each request with
 * OnResetScroll.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketScreenControl
import ru.renrevo.app.ui.basket.BasketState
import ru.renrevo.app.ui.basket.compose_components.uiitems.ErrorBasketMessage
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.assemblysettings.components.ButtonAssemblyPreferences
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketDeliveryInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketNearestStoreButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketPacking
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketSlicingButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketTotalInfoItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketUndoChangesButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.KglProgressInfoRender
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderListButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStore
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketBlocksContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetCarousel
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * The modifier parameter is applied only to the LazyColumn. The outer Column always uses a fresh
 * Modifier that fills the size and paints subBackgroundColor.
 */
@Composable
internal fun BasketFullScreen(
    modifier: Modifier = Modifier,
    basketUiState: BasketState,
    controls: BasketScreenControl,
    basketWidgetState: BasketWidgetUiState,
    basketShopFoundRemains: BasketAnotherStoreUi,
    basketCarouselEatQuickly: CoolCarouselUi,
    basketCarouselLuch: CoolCarouselUi,
    basketCarouselMeat: CoolCarouselUi,
    basketCarouselRest: CoolCarouselUi,
    basketCarouselActions: CoolCarouselUi,
    basketCarouselGifts: CoolCarouselUi,
    action: (BasketEvent) -> Unit,
    actionCarousel: (CarouselAction) -> Unit
) {
    // Состояние списка и фокус
    val state: LazyListState = rememberLazyListState()
    // Two places use this focus manager to clear focus: the tap detector on the list and the promo
    // code item's callback.
    val focusManager = LocalFocusManager.current
    // The position is read here so it can be a key of the effect below. A new target index
    // restarts the scroll even if performScroll stays true the whole time.
    val scrollPos = controls.scrollController.position

    // Эффект прокрутки
    LaunchedEffect(controls.scrollController.performScroll, scrollPos) {
        // The effect reruns whenever either key changes, including runs where performScroll is
        // false. This check makes those runs do nothing.
        if (controls.scrollController.performScroll) {
            // The index counts LazyColumn items, and most sections above are conditional. The same
            // number can land on different content depending on which sections were emitted.
            // scrollToItem jumps there without animation.
            state.scrollToItem(scrollPos)
            // This is sent only after the suspending scroll returns. If a key change cancels the
            // effect mid-scroll, no reset event goes out for the old request.
            action(BasketEvent.OnResetScroll)
        }
    }

    // Основная колонка
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(subBackgroundColor())
    ) {
        // --- 1. Ошибка (Global) ---
        AnimatedVisibility(
            visible = controls.error.isVisible,
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 150, easing = LinearOutSlowInEasing),
                initialOffsetY = { -it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 250, easing = FastOutLinearInEasing),
                targetOffsetY = { it }
            )
        ) {
            // The banner is drawn only when error is non-null. If isVisible is true while error is
            // null, the animated area stays empty. It enters from above over 150 ms and leaves
            // downward over 250 ms, since a positive targetOffsetY moves it by its own height.
            controls.error.error?.let { ErrorBasketMessage(it) }
        }

        // --- 2. Контент ---
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .imePadding()
                .pointerInput(Unit) {
                    // Нажатие вне полей ввода снимает фокус
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                },
            state = state,
            contentPadding = PaddingValues(bottom = 88.dp)
        ) {
            // --- Методы для рендеринга ---
            // 1. Информация о настройке заказа (SetupInfo)
            basketUiState.screenContent.basketSetupItem?.let {
                // The setup block is the first section and has no spacer before it, so it sits at
                // the very top of the list. Later sections in this group add their spacer first,
                // so gaps only appear between sections that are present.
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_SETUP_INFO_BLOCK) {
                    // Only the first callback does anything here: it sends OnClickBasketSetup. The
                    // two trailing lambdas are empty, so those callbacks of BasketSetupInfoBlock
                    // have no effect on this screen.
                    BasketSetupInfoBlock(Modifier.padding(horizontal = 16.dp), it, { action(BasketEvent.OnClickBasketSetup) }, {}, {})
                }
            }

            // 2. Кнопка отмены изменений (UndoChanges)
            basketUiState.screenContent.undoChanges?.let { undo ->
                basketListSpacerBackground()
                // The undo value is passed through as given, and the click only reports
                // OnClickUndoChangeButton.
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_UNDO_CHANGES_BUTTON) {
                    BasketUndoChangesButton(Modifier.padding(horizontal = 16.dp), undo) { action(BasketEvent.OnClickUndoChangeButton) }
                }
            }

            // 3. Кнопка ближайшего магазина (NearestStore)
            basketUiState.screenContent.returnNearestStore?.let { nearest ->
                basketListSpacerBackground()
                // The nearest store data is displayed as given, and the click sends
                // OnClickNearestStoreButton.
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_NEAREST_STORE_BUTTON) {
                    BasketNearestStoreButton(Modifier.padding(horizontal = 16.dp), nearest) { action(BasketEvent.OnClickNearestStoreButton) }
                }
            }

            // 4. Информационное сообщение (WarningInfo)
            basketUiState.screenContent.basketWarning?.let {
                // The warning block has no click handler. Only its content comes from
                // basketWarning.
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_WARNING_INFO) {
                    BasketWarningInfo(Modifier.padding(horizontal = 16.dp), it)
                }
            }

            // 5. Виджет
            if (basketWidgetState.isVisible) {
                // The widget is the one section here that depends on a visibility flag rather than
                // a non-null value.
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.ROOT_BASKET_WIDGET) {
                    // The widget carousel gets action directly, so it sends its own BasketEvent
                    // values instead of one fixed event.
                    BasketWidgetCarousel(state = basketWidgetState, action = action)
                }
            }

            // 6. Информация о доставке (DeliveryInfo)
            basketUiState.screenContent.basketDeliveryInfoState?.let {
                // The delivery info is display only and has no callback.
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_DELIVERY_INFO) {
                    BasketDeliveryInfo(Modifier.padding(horizontal = 16.dp), it)
                }
            }

            // 7. Информация КГЛ (KglProgress)
            basketUiState.screenContent.kglProgressUi?.let { kgl ->
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.KGL_PROGRESS_INFO_RENDER) {
                    // The KGL progress block sends OnClickKglInfoProgress when clicked.
                    KglProgressInfoRender(Modifier.padding(horizontal = 16.dp), kgl) { action(BasketEvent.OnClickKglInfoProgress) }
                }
            }

            // Разделитель списка
            addBoxItem()

            // 8. Комбинированный элемент заказа (OrderCombinedItem)
            basketUiState.screenContent.orderCombinedItem?.let { orderCombined ->
                basketListSpacer()
                // Sections 8 to 10 differ from the group above. They use fullWidthBox and
                // basketListSpacer instead of the Background variants, with 8 dp horizontal
                // padding instead of 16.
                fullWidthBox(key = BasketListItemKeys.ORDER_COMBINED_ITEM) {
                    OrderCombinedItem(Modifier.padding(horizontal = 8.dp), orderCombined) { action(BasketEvent.OnClickAddOrderNewWithMaster) }
                }
            }

            // 9. Кнопка списка заказов (OrderListButton)
            basketUiState.screenContent.orderListButtonItem?.let { orderBtn ->
                basketListSpacer()
                fullWidthBox(key = BasketListItemKeys.ORDER_LIST_BUTTON) {
                    // The order list button sends OnClickInfoAddOrderWithMaster. The combined item
                    // above sends OnClickAddOrderNewWithMaster.
                    OrderListButton(Modifier.padding(horizontal = 8.dp), orderBtn) { action(BasketEvent.OnClickInfoAddOrderWithMaster) }
                }
            }

            // 10. Item для доп заказа (PlaceAdditionalOrderItem)
            basketUiState.screenContent.additionalOrderItemUi?.let {
                basketListSpacer()
                // The additional order item is emitted only when additionalOrderItemUi is
                // non-null, and its click sends OnClickPlaceAdditionalOrder.
                fullWidthBox(key = BasketListItemKeys.PLACE_ADDITIONAL_ORDER_ITEM) {
                    PlaceAdditionalOrderItem(Modifier.padding(horizontal = 8.dp), it) { action(BasketEvent.OnClickPlaceAdditionalOrder) }
                }
            }

            // --- Остальные блоки отображения (Блоки 1) ---
            basketBlocksContainer(basketUiState.screenContent.basketBlockAvailableUi, controls, action)

            // --- Товары в других магазинах (RemainsAnotherShop) ---
            if (basketShopFoundRemains.uiStatus == BasketAnotherStoreStatus.Loading ||
                basketShopFoundRemains.uiStatus == BasketAnotherStoreStatus.Success
            ) {
                // This block shows only for the Loading and Success statuses, so any other status
                // removes it entirely. It sits between the available and not-available block
                // groups.
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_ANOTHER_STORE) {
                    BasketAnotherStore(Modifier.padding(horizontal = 16.dp), basketShopFoundRemains) { action(BasketEvent.OnClickBasketAnotherStore) }
                }
                // This closes the another-store group, just as the other grouped sections close
                // with addBoxItem.
                addBoxItem()
            }

            // --- Остальные блоки отображения (Блоки 2) ---
            basketBlocksContainer(basketUiState.screenContent.basketBlockNotAvailableUi, controls, action)

            // --- Промокод ---
            basketListSpacer()
            // Unlike most sections, the promo code group is emitted unconditionally. promoCodeUi
            // is passed as is.
            addOffsetBoxItem()
            fullWidthBoxBackground(key = BasketListItemKeys.PROMO_CODE_ITEM) {
                // PromoCodeItem gets action for its own events. The last lambda lets it clear
                // focus, for example after input is done.
                PromoCodeItem(Modifier.padding(horizontal = 16.dp), basketUiState.screenContent.promoCodeUi, action) { focusManager.clearFocus() }
            }

            // --- Карусель подарков ---
            if (basketCarouselGifts.status == CarouselStatus.SuccessStatus) {
                // The gifts carousel is shown only on SuccessStatus, and any other status drops
                // it. It lives in the promo code group, not in the carousel group further down.
                carouselContainer(BasketListItemKeys.CAROUSEL_GIFTS) {
                    CoolCarousel(state = basketCarouselGifts, action = actionCarousel)
                }
            }

            // This closes the promo group and opens the next one: box item, spacer, then offset
            // item.
            addBoxItem()
            basketListSpacer()
            addOffsetBoxItem()

            // 2. Кнопка настроек сборки (AssemblyPreferences)
            basketUiState.screenContent.assemblyPreferencesButton?.let {
                // The assembly preferences button opens its group, so it has no spacer before it.
                // The buttons after it add basketListSpacerBackground first.
                fullWidthBoxBackground(key = BasketListItemKeys.BUTTON_ASSEMBLY_PREFERENCES) {
                    ButtonAssemblyPreferences(Modifier.padding(horizontal = 16.dp), it, action)
                }
            }

            // 3. Кнопка Нарезать (Slicing Button)
            basketUiState.screenContent.slicingButton?.let {
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_SLICING_BUTTON) {
                    // The slicing button and the packing block below both receive action directly
                    // and choose their own events.
                    BasketSlicingButton(Modifier.padding(horizontal = 16.dp), it, action)
                }
            }

            // 4. Кнопка Упаковки (Packing)
            basketUiState.screenContent.basketPackingUi?.let {
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_PACKING) {
                    BasketPacking(Modifier.padding(horizontal = 16.dp), it, action)
                }
            }

            // This closes the assembly, slicing and packing group even when none of those three
            // sections was emitted.
            addBoxItem()

            // This outer check repeats the five inner checks. The group's spacer, offset and
            // closing item appear only if at least one carousel will show. For example, if only
            // meat succeeds, the list gets a spacer, an offset, the meat spacer with its carousel,
            // then the closing box item. Gifts is not included because it renders earlier.
            if (
                basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus
                ||
                basketCarouselLuch.status == CarouselStatus.SuccessStatus
                ||
                basketCarouselMeat.status == CarouselStatus.SuccessStatus
                ||
                basketCarouselRest.status == CarouselStatus.SuccessStatus
                ||
                basketCarouselActions.status == CarouselStatus.SuccessStatus
            ) {
                // --- Карусели ---
                basketListSpacer()
                addOffsetBoxItem()

                // --- Карусель съесть быстро ---
                if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus){
                    // Every carousel in this group adds its background spacer before itself,
                    // including the first one shown. Here the first shown section is not left
                    // without a spacer.
                    basketListSpacerBackground()
                    carouselContainer(BasketListItemKeys.CAROUSEL_EAT_QUICKLY) {
                        CoolCarousel(state = basketCarouselEatQuickly, action = actionCarousel)
                    }
                }

                // --- Карусель Выгодный обед ---
                if (basketCarouselLuch.status == CarouselStatus.SuccessStatus){
                    basketListSpacerBackground()
                    carouselContainer(BasketListItemKeys.CAROUSEL_LUCH) {
                        // Each carousel uses its own key from BasketListItemKeys. All of them
                        // share actionCarousel, so the carousel state has to tell the caller which
                        // carousel an action came from.
                        CoolCarousel(state = basketCarouselLuch, action = actionCarousel)
                    }
                }

                // --- Карусель Мясо ---
                if (basketCarouselMeat.status == CarouselStatus.SuccessStatus){
                    basketListSpacerBackground()
                    carouselContainer(BasketListItemKeys.CAROUSEL_MEAT) {
                        CoolCarousel(state = basketCarouselMeat, action = actionCarousel)
                    }
                }

                // --- Карусель Все для отдыха ---
                if (basketCarouselRest.status == CarouselStatus.SuccessStatus){
                    basketListSpacerBackground()
                    carouselContainer(BasketListItemKeys.CAROUSEL_REST) {
                        CoolCarousel(state = basketCarouselRest, action = actionCarousel)
                    }
                }

                // --- Карусель акций ---
                if (basketCarouselActions.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(BasketListItemKeys.CAROUSEL_ACTIONS) {
                        CoolCarousel(state = basketCarouselActions, action = actionCarousel)
                    }
                }

                // This closes the carousel group, and it is only reached when the outer check
                // passed.
                addBoxItem()
            }

            // 5. Блок Warning Info
            basketUiState.screenContent.infoBasketBottom?.let {
                // The bottom info block reuses BasketWarningInfo with infoBasketBottom. It is
                // wrapped in its own spacer, offset and closing box item.
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.INFO_BASKET_BOTTOM) {
                    BasketWarningInfo(Modifier.padding(horizontal = 16.dp), it)
                }
                addBoxItem()
            }

            // 6. Блок Total Info
            basketUiState.screenContent.totalInfoUi?.let {
                basketListSpacer()
                // The total info is the last item, with no background box and no horizontal
                // padding. The 88 dp bottom contentPadding on the list keeps room below it.
                fullWidthBox(key = BasketListItemKeys.BASKET_TOTAL_INFO_ITEM) {
                    BasketTotalInfoItem(it)
                }
            }
        }
    }
}
