/*
 * Draws the empty-basket screen as one vertically scrolling column inside a pull-to-refresh
 * container, with all data and actions supplied by the caller as states and callbacks. From top to
 * bottom it stacks an optional add-to-order banner, an illustration, a title and description, a
 * promotions button, a tappable catalog link and three product carousels. The carousels share the
 * product, condition-info, add-to-basket and stop-scroll handlers, while each gets its own state
 * and its own refresh callback.
 */
package ru.renrevo.app.ui.basket

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import resources.Drawables
import resources.StringRes

import kotlinx.coroutines.flow.r

import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.catalog.product.carousel.ProductListCarousel
import ru.renrevo.app.ui.order.addtoorder.addToOrderItemView
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.toTextStyle

/**
 * Экран пустой корзины
 */
@Composable
fun EmptyBasketRender(
    masterId: String? = null, // masterId основной дополняемой корзины
    stateFirstCarousel: r<BasketState>, // Состояние первой карусели
    stateSecondCarousel: r<BasketState>, // Состояние второй карусели
    stateThirdCarousel: r<BasketState>, // Состояние третьей карусели
    refreshFirstCarousel: () -> Unit, // Обновить данные первой карусели
    refreshSecondCarousel: () -> Unit, // Обновить данные второй карусели
    refreshThirdCarousel: () -> Unit, // Обновить данные третьей карусели
    onClickGotoCatalog: () -> Unit, // Нажатие на кнопку для перехода в каталог
    onClickGoToActions: () -> Unit, // Нажатие на кнопку для перехода в акции
    onClickCancelAdditionalOrderMode: () -> Unit, // Нажатие на кнопку для отмены режима дополнения корзины
    onClickProducts: (String) -> Unit, // Нажатие на карточку с товаром
    onClickActionsConditionInfo: (String, String?) -> Unit, // Обработка нажатий на описание условий проведения акций
    onClickAddToBasket: (AddProductToBasketParams) -> Unit, // Нажатие на кнопку добавления в корзину
    stopScroll: () -> Unit,
    onRefreshBasket: () -> Unit, // Обновить корзину
) {
    // The state starts with isRefreshing set to false, and a pull-down is reported only to
    // onRefreshBasket.
    val refreshState = rememberSwipeRefreshState(isRefreshing = false)
    SwipeRefresh(
        state = refreshState,
        onRefresh = onRefreshBasket
    ) {
        // Because of verticalScroll, the whole column, carousels included, scrolls as one piece,
        // so the content may be taller than the screen. The centre alignment keeps the image,
        // texts and buttons horizontally centred.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner is shown only when masterId is non-null, and it gets its own 16 dp spacer
            // above it. When masterId is null, the column begins directly with the 16 dp spacer
            // before the image.
            if (masterId != null) {
                Spacer(modifier = Modifier.size(16.dp))
                addToOrderItemView(
                    masterId = masterId,
                    onClickCancelAdditionalOrderMode = onClickCancelAdditionalOrderMode
                )
            }

            Spacer(modifier = Modifier.size(16.dp))

            // With contentDescription set to null, accessibility services treat the illustration
            // as decoration and read only the texts that follow it.
            Image(
                painter = painterResource(
                    id = Drawables.ic_empty_basket
                ),
                contentDescription = null
            )

            Spacer(modifier = Modifier.size(16.dp))

            // The title is padded 16 dp from each side and the description below it 32 dp, so the
            // description wraps in a narrower block than the title.
            Text(
                text = stringResource(StringRes.empty_basket_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyles.BodyTextStyle(
                    fontSize = 20.sp
                ).toTextStyle()
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(
                text = stringResource(StringRes.empty_basket_description),
                modifier = Modifier.padding(horizontal = 32.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyles.BodyTextStyle2(
                    fontSize = 16.sp
                ).toTextStyle()
            )

            Spacer(modifier = Modifier.size(16.dp))

            // The state is held in remember, so the same object survives recomposition. This
            // function only ever creates it as Enabled and passes it to ActionButton.
            val actionState = remember {
                mutableStateOf(ActionButtonStates.Enabled)
            }

            ActionButton(
                text = stringResource(id = StringRes.go_to_actions),
                onClickButton = onClickGoToActions,
                state = actionState
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Modifier order matters here. Padding comes before clip and clickable, so the
            // tappable rounded area is inset 16 dp from each side. Clip comes before clickable, so
            // the press ripple stays inside the 12 dp rounded corners. heightIn guarantees at
            // least 40 dp of height even for a single short line.
            Box(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(
                        RoundedCornerShape(12.dp)
                    )
                    .clickable {
                        onClickGotoCatalog()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = StringRes.go_to_catalog),
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.ButtonTextStyle(
                        fontSize = 16.sp
                    ).toTextStyle()
                )
            }

            Spacer(modifier = Modifier.size(32.dp))

            // The carousels receive their states and refresh callbacks in matching order: first,
            // second, third. Swapping arguments in one call would pair one carousel's data with
            // another's refresh. All three pass activeMode as null.
            ProductListCarousel(
                actionCarouselsState = stateFirstCarousel,
                activeMode = null,
                onRefreshActionCarousel = refreshFirstCarousel,
                onClickProducts = onClickProducts,
                onClickActionsConditionInfo = onClickActionsConditionInfo,
                onClickAddToBasket = onClickAddToBasket,
                stopScroll = stopScroll
            )

            Spacer(modifier = Modifier.size(16.dp))

            // This call must use the second state together with the second refresh callback; the
            // remaining handlers are the same ones given to the first carousel.
            ProductListCarousel(
                actionCarouselsState = stateSecondCarousel,
                activeMode = null,
                onRefreshActionCarousel = refreshSecondCarousel,
                onClickProducts = onClickProducts,
                onClickActionsConditionInfo = onClickActionsConditionInfo,
                onClickAddToBasket = onClickAddToBasket,
                stopScroll = stopScroll
            )

            Spacer(modifier = Modifier.size(16.dp))

            // This call must use the third state together with the third refresh callback, and it
            // shares the remaining handlers with the other two carousels.
            ProductListCarousel(
                actionCarouselsState = stateThirdCarousel,
                activeMode = null,
                onRefreshActionCarousel = refreshThirdCarousel,
                onClickProducts = onClickProducts,
                onClickActionsConditionInfo = onClickActionsConditionInfo,
                onClickAddToBasket = onClickAddToBasket,
                stopScroll = stopScroll
            )

            // The trailing 32 dp spacer leaves room below the last carousel when the column is
            // scrolled to its end.
            Spacer(modifier = Modifier.size(32.dp))
        }
    }
}
