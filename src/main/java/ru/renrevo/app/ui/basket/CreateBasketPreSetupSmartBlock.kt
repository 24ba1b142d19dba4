/*
 * Turns the type of a tapped basket block into the navigation event it needs. Each handled branch
 * sends a BasketAction through the view model's _events channel. ANOTHER_DATE, ONLY_PICKUP and
 * PIZZA also call openBasketBlock after sending. Types not listed fall to else and do nothing.
 */
package ru.renrevo.app.ui.basket

import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockRequest
import ru.renrevo.core.model.basket.BasketBlockType

/**
 * isNearest is read only by ANOTHER_DATE, and isExpress only by ANOTHER_DATE and ONLY_TODAY.
 */
internal suspend fun createBasketPreSetupSmartBlock(
    type: BasketBlockType,
    requestParam: BasketBlockRequest?,
    viewModel: BasketViewModel,
    isNearest: Boolean,
    isExpress: Boolean?
) {
    when (type) {
        BasketBlockType.ANOTHER_DATE -> {
            // With a null requestParam no event is sent, but openBasketBlock below still runs.
            requestParam?.let {
                viewModel._events.send(
                    BasketAction.OpenBasketPreSetup(
                        type = type,
                        isExpress = isExpress,
                        orderDate = requestParam.date,
                    )
                )
            }
            viewModel.openBasketBlock(
                BasketBlockType.ANOTHER_DATE,
                isNearestDate = isNearest
            )
        }

        // This branch neither sends an event nor calls openBasketBlock when requestParam is null.
        BasketBlockType.ONLY_TODAY -> {
            requestParam?.let {
                viewModel._events.send(
                    BasketAction.OpenBasketPreSetup(
                        type = type,
                        isExpress = isExpress,
                        orderDate = requestParam.date,
                    )
                )
            }
        }

        // Pickup needs no date, so isDelivery is false and orderDate is null whatever requestParam
        // holds.
        BasketBlockType.ONLY_PICKUP -> {
            viewModel._events.send(
                BasketAction.OpenBasketPreSetup(
                    type = type,
                    isDelivery = false,
                    orderDate = null,
                )
            )
            viewModel.openBasketBlock(BasketBlockType.ONLY_PICKUP)
        }

        // Unlike PIZZA, this branch sends the same kind of event but never calls openBasketBlock.
        BasketBlockType.ANOTHER_STORE -> {
            viewModel._events.send(
                BasketAction.OpenShopRemainsAllFragment(
                    type = BasketBlockType.ANOTHER_STORE,
                )
            )
        }

        BasketBlockType.PIZZA -> {
            viewModel._events.send(
                BasketAction.OpenShopRemainsAllFragment(
                    type = BasketBlockType.PIZZA,
                )
            )
            viewModel.openBasketBlock(BasketBlockType.PIZZA)
        }

        else -> Unit
    }
}
