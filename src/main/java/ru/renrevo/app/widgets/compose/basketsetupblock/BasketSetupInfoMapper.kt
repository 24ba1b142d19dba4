/*
 * Builds the basket setup block state from a nullable Basket and the current time, with no shared
 * state. A delivery flag (false when unknown) decides where the express flag and address come
 * from. Express and delivery together decide the icon and whether the 15:00 pre-order label shows.
 * The result pairs display fields with a BasketInfo that carries the raw basket values forward.
 */
package ru.renrevo.app.widgets.compose.basketsetupblock

import java.time.LocalDateTime
import resources.Drawables
import ru.renrevo.app.core.extension.formatRelativeDateText
import ru.renrevo.app.core.extension.isTodayOrTomorrowAfter15
import ru.renrevo.app.core.extension.isTomorrowAfter1430
import ru.renrevo.core.model.basket.Basket
import setup.BasketInfo

fun toSetupInfo(
    basket: Basket?,
    dateNow: LocalDateTime
): BasketSetupInfoState {
    val isDelivery = basket?.deliveryInfo?.isDelivery ?: false

    // Delivery reads express from the chosen slot, while pickup derives it from the order date
    // against dateNow; a missing basket or date leaves it null.
    val isExpress = if (isDelivery) {
        basket?.orderDateInfo?.slot?.isExpress

    } else {
        basket?.orderDateInfo?.orderDate?.isTodayOrTomorrowAfter15(dateNow)
    }


    val orderText = when {
        isDelivery -> "Доставка"
        isDelivery.not() -> "Самовывоз"
        else -> ""
    }
    // The title is the order kind plus the relative order date, with the display time appended
    // only when it is not blank, e.g. "Доставка <relative date> <display time>".
    val text = if (basket?.orderDateInfo?.displayTimeDelivery.isNullOrBlank().not()) {
        "$orderText ${basket?.orderDateInfo?.orderDate?.formatRelativeDateText(dateNow = dateNow)} ${basket?.orderDateInfo?.displayTimeDelivery}"
    } else {
        "$orderText ${basket?.orderDateInfo?.orderDate?.formatRelativeDateText(dateNow = dateNow)}"
    }

    // Delivery prefers the address title over the full address; pickup uses the shop address; any
    // missing part gives an empty string.
    val address = if (isDelivery) {
        val address = basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress
        address?.title ?: address?.fullAddress.orEmpty()
    } else {
        basket?.shop?.address.orEmpty()
    }
    // Express delivery has no pre-order deadline
    val lastPreOrder = if (isDelivery) {
        // A null isExpress, such as when there is no slot, still gets the deadline check.
        isExpress != true && basket?.orderDateInfo?.orderDate?.isTomorrowAfter1430(dateNow) == true
    } else {
        basket?.orderDateInfo?.orderDate?.isTomorrowAfter1430(dateNow) == true
    }

    return BasketSetupInfoState(
        ui = BasketSetupInfoUi(
            status = when {
                // Shop and date give Success, shop without date gives Error, and anything else,
                // including a null basket, gives Empty; LoadingStatus never comes from here.
                basket?.shop != null && basket.orderDateInfo?.orderDate != null -> {
                    BasketSetupStatus.SuccessStatus
                }

                basket?.shop != null && basket.orderDateInfo?.orderDate == null -> {
                    BasketSetupStatus.ErrorStatus
                }
                else -> {
                    BasketSetupStatus.EmptyStatus
                }
            },
            title = text,
            subTitle = address,
            iconRes = if (isExpress == true) Drawables.expressIcon else Drawables.regularIcon,
            iconLabelText = when {
                // The same flag sets isEndPreOrder, so the label and that flag always agree.
                lastPreOrder -> "до 15:00"
                else -> null
            },
            isEditable = isDelivery || basket?.masterId == null,
            isEndPreOrder = lastPreOrder
        ),
        data = BasketInfo(
            isDelivery = isDelivery,
            isAlcoVisible = basket?.hasAlco,
            alcoInfoText = basket?.alcoInfoShow,
            isExpress = isExpress ?: false,
            timeDeliveryDisplay = basket?.orderDateInfo?.displayTimeDelivery.orEmpty(),
            slotId = basket?.orderDateInfo?.slot?.slotNum,
            masterId = basket?.masterId,
            shop = basket?.shop,
            deliveryInfo = basket?.deliveryInfo,
            orderDate = basket?.orderDateInfo?.orderDate,
            dateNow = dateNow,
            canBeAdded = basket?.canBeAdded,
            userTt = basket?.userTt
        )
    )
}
