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
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.addBasketBlocks
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * Builds the whole basket as one lazy list in a fixed section order. The `modifier` parameter goes
 * to the LazyColumn, not to the outer Column, so callers cannot resize the error banner area.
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
    // The same focus manager clears focus on taps in the list and is handed to the promo code
    // block for its input.
    val focusManager = LocalFocusManager.current
    // Read once and used as an effect key, so a new position relaunches the scroll even if the
    // request flag stays true.
    val scrollPos = controls.scrollController.scrollPosition

    // Эффект прокрутки
    LaunchedEffect(controls.scrollController.isScrollRequired, scrollPos) {
        // The effect restarts whenever the flag or the position changes, even while no scroll is
        // requested. This check keeps those restarts from moving the list.
        if (controls.scrollController.isScrollRequired) {
            // The index counts the LazyColumn items emitted below, including spacers and offset
            // boxes. Optional sections above the target shift it whenever they appear or
            // disappear.
            state.scrollToItem(scrollPos)
            // Clearing the request after scrolling stops the next relaunch from scrolling again.
            // If a key change cancels the scroll, the reset is skipped and the new launch retries.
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
            // Slides in from above (offset minus the full height) over 150 ms and leaves downward
            // over 250 ms. It is shown only while the error is visible.
            ErrorBasketMessage(controls.error.failure)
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
            basketUiState.screenContent.basketSetupInfo?.let {
                // Each optional section adds its spacer only when it is present, so absent
                // sections leave no empty gaps. Item keys must stay unique within this LazyColumn,
                // because Compose rejects duplicate keys.
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_SETUP_INFO_BLOCK
                ) {
                    content(it, action)
                }
            }

            // 2. Кнопка отмены изменений (UndoChanges)
            basketUiState.screenContent.undoChangesButton?.let { undo ->
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_UNDO_CHANGES_BUTTON
                ) {
                    drawUndoChangesButton(undo, action)
                }
            }

            // 3. Кнопка ближайшего магазина (NearestStore)
            basketUiState.screenContent.nearestStoreButton?.let { nearest ->
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_NEAREST_STORE_BUTTON
                ) {
                    renderNearestStoreButton(nearest, action)
                }
            }

            // 4. Информационное сообщение (WarningInfo)
            basketUiState.screenContent.warningInfo?.let {
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_WARNING_INFO
                ) {
                    renderWarningInfo(it)
                }
            }

            // 5. Виджет
            if (basketWidgetState.isVisible) {
                // The widget is gated by its visibility flag rather than by a null value like the
                // other sections.
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.ROOT_BASKET_WIDGET
                ) {
                    renderWidgetCarousel(basketWidgetState, action)
                }
            }

            // 6. Информация о доставке (DeliveryInfo)
            basketUiState.screenContent.deliveryInfo?.let {
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_DELIVERY_INFO
                ) {
                    renderDeliveryInfo(it)
                }
            }

            // 7. Информация КГЛ (KglProgress)
            basketUiState.screenContent.kglProgress?.let { kgl ->
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.KGL_PROGRESS_INFO_RENDER
                ) {
                    renderKglProgressInfo(kgl, action)
                }
            }

            // Разделитель списка
            addBoxItem(this)

            // 8. Комбинированный элемент заказа (OrderCombinedItem)
            basketUiState.screenContent.orderCombinedItem?.let { orderCombined ->
                basketListSpacer(this)
                // Sections after the box separator use the spacer and box variants without a
                // background.
                fullWidthBox(
                    listState = this,
                    itemKey = BasketListItemKeys.ORDER_COMBINED_ITEM
                ) {
                    renderOrderCombinedItem(orderCombined, action)
                }
            }

            // 9. Кнопка списка заказов (OrderListButton)
            basketUiState.screenContent.orderListButton?.let { orderBtn ->
                basketListSpacer(this)
                fullWidthBox(
                    listState = this,
                    itemKey = BasketListItemKeys.ORDER_LIST_BUTTON
                ) {
                    renderOrderListButton(orderBtn, action)
                }
            }

            // 10. Item для доп заказа (PlaceAdditionalOrderItem)
            basketUiState.screenContent.placeAdditionalOrderItem?.let {
                basketListSpacer(this)
                fullWidthBox(
                    listState = this,
                    itemKey = BasketListItemKeys.PLACE_ADDITIONAL_ORDER_ITEM
                ) {
                    content(it, action)
                }
            }

            // --- Остальные блоки отображения (Блоки 1) ---
            addBasketBlocks(this, basketUiState.screenContent.blocks, controls, action)

            // --- Товары в других магазинах (RemainsAnotherShop) ---
            if (basketShopFoundRemains.status == BasketAnotherStoreStatus.Loading ||
                basketShopFoundRemains.status == BasketAnotherStoreStatus.Success
            ) {
                // The other-store section is shown while loading and on success. Any other status
                // drops it together with its spacer, offset and closing box.
                basketListSpacer(this)
                addOffsetBoxItem(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_ANOTHER_STORE
                ) {
                    content(basketShopFoundRemains, action)
                }
                addBoxItem(this)
            }

            // --- Остальные блоки отображения (Блоки 2) ---
            addBasketBlocks(this, basketUiState.screenContent.anotherDateBlocks, controls, action)

            // --- Промокод ---
            basketListSpacer(this)
            addOffsetBoxItem(this)
            // The promo code block is always emitted, whatever the basket content.
            fullWidthBoxBackground(
                listState = this,
                itemKey = BasketListItemKeys.PROMO_CODE_ITEM
            ) {
                content(basketUiState, action, focusManager)
            }

            // --- Карусель подарков ---
            if (basketCarouselGifts.status == CarouselStatus.SuccessStatus) {
                // The gifts carousel is drawn only on success. Other statuses add no item for it.
                carouselContainer(this, BasketListItemKeys.CAROUSEL_GIFTS) {
                    content(basketCarouselGifts, actionCarousel)
                }
            }

            // Closes the promo and gifts group. The spacer and offset that follow open the
            // assembly options group, even when none of its buttons are present.
            addBoxItem(this)
            basketListSpacer(this)
            addOffsetBoxItem(this)

            // 2. Кнопка настроек сборки (AssemblyPreferences)
            basketUiState.screenContent.assemblyPreferences?.let {
                // The first button in this group has no leading spacer because the offset box
                // above already separates it.
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BUTTON_ASSEMBLY_PREFERENCES
                ) {
                    content(it, action)
                }
            }

            // 3. Кнопка Нарезать (Slicing Button)
            basketUiState.screenContent.slicingButton?.let {
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_SLICING_BUTTON
                ) {
                    drawSlicingButton(it, action)
                }
            }

            // 4. Кнопка Упаковки (Packing)
            basketUiState.screenContent.packingInfo?.let {
                basketListSpacerBackground(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_PACKING
                ) {
                    drawPackingItem(it, action)
                }
            }

            addBoxItem(this)

            // Repeats the five checks made below, so the shared spacer, offset and closing box
            // appear only when at least one carousel will actually render. Gifts are left out
            // because they are drawn in the promo group.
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
                basketListSpacer(this)
                addOffsetBoxItem(this)

                // --- Карусель съесть быстро ---
                if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus){
                    // Each carousel gets its own background spacer, so hidden carousels leave no
                    // gaps between the visible ones.
                    basketListSpacerBackground(this)
                    carouselContainer(this, BasketListItemKeys.CAROUSEL_EAT_QUICKLY) {
                        drawEatQuicklyCarousel(basketCarouselEatQuickly, actionCarousel)
                    }
                }

                // --- Карусель Выгодный обед ---
                if (basketCarouselLuch.status == CarouselStatus.SuccessStatus){
                    basketListSpacerBackground(this)
                    carouselContainer(this, BasketListItemKeys.CAROUSEL_LUCH) {
                        drawLuchCarousel(basketCarouselLuch, actionCarousel)
                    }
                }

                // --- Карусель Мясо ---
                if (basketCarouselMeat.status == CarouselStatus.SuccessStatus){
                    basketListSpacerBackground(this)
                    carouselContainer(this, BasketListItemKeys.CAROUSEL_MEAT) {
                        drawMeatCarousel(basketCarouselMeat, actionCarousel)
                    }
                }

                // --- Карусель Все для отдыха ---
                if (basketCarouselRest.status == CarouselStatus.SuccessStatus){
                    basketListSpacerBackground(this)
                    carouselContainer(this, BasketListItemKeys.CAROUSEL_REST) {
                        drawRestCarousel(basketCarouselRest, actionCarousel)
                    }
                }

                // --- Карусель акций ---
                if (basketCarouselActions.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground(this)
                    carouselContainer(this, BasketListItemKeys.CAROUSEL_ACTIONS) {
                        drawActionsCarousel(basketCarouselActions, actionCarousel)
                    }
                }

                addBoxItem(this)
            }

            // 5. Блок Warning Info
            basketUiState.screenContent.bottomInfo?.let {
                // Bottom info is wrapped in its own offset and closing box, so it forms a separate
                // group only when present.
                basketListSpacer(this)
                addOffsetBoxItem(this)
                fullWidthBoxBackground(
                    listState = this,
                    itemKey = BasketListItemKeys.INFO_BASKET_BOTTOM
                ) {
                    drawWarningInfo(it)
                }
                addBoxItem(this)
            }

            // 6. Блок Total Info
            basketUiState.screenContent.totalInfo?.let {
                basketListSpacer(this)
                // Total info is the last item and gets no closing box.
                fullWidthBox(
                    listState = this,
                    itemKey = BasketListItemKeys.BASKET_TOTAL_INFO_ITEM
                ) {
                    drawTotalInfo(it)
                }
            }
        }
    }
}
