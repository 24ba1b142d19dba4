package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketPreSetupConfig
import ru.renrevo.core.model.basket.BasketPreSetupData
import ru.renrevo.core.model.basket.BasketPreSetupHeader
import ru.renrevo.core.model.basket.BasketPreSetupItem
import ru.renrevo.core.model.basket.BasketPreSetupResponse

/**
 * A missing data block stays null rather than failing, so a response that only carries the success
 * flag still maps.
 */
fun BasketPreSetupResponseDTO.toBasketPreSetupResponse(): BasketPreSetupResponse =
    BasketPreSetupResponse(
        success = success,
        data = data?.toBasketPreSetupData()
    )

/**
 * Absent items stay null instead of becoming an empty list, so callers can tell a missing list
 * from an empty one. Each nested block maps only when present.
 */
fun BasketPreSetupDataDTO.toBasketPreSetupData(): BasketPreSetupData =
    BasketPreSetupData(
        header = header?.toBasketPreSetupHeader(),
        items = items?.map { it.toBasketPreSetupItem() },
        basketSetup = basketSetup?.toBasketPreSetupConfig()
    )

fun BasketPreSetupHeaderDTO.toBasketPreSetupHeader(): BasketPreSetupHeader =
    BasketPreSetupHeader(
        title = title,
        subTitle = subTitle
    )

fun BasketPreSetupItemDTO.toBasketPreSetupItem(): BasketPreSetupItem =
    BasketPreSetupItem(
        id = id,
        available = available,
        remains = remains
    )

fun BasketPreSetupConfigDTO.toBasketPreSetupConfig(): BasketPreSetupConfig =
    BasketPreSetupConfig(
        isDelivery = isDelivery,
        orderDate = orderDate,
        shopId = shopId,
        slotNum = slotNum,
        successText = successText
    )
