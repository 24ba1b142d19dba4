/*
 * Converts the personal-products DTO to its core model and drops any item whose photosResized is
 * null or empty before mapping; a null item list or a null info stays null.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketPersonalProductsResponse
import ru.renrevo.data.models.productshort.toProductShort
import ru.renrevo.data.models.ssg.toIcInfo

fun BasketPersonalProductsResponseDTO.toBasketPersonalResponse() =
        BasketPersonalProductsResponse(
                personalTitle = this.personalTitle,
                info = this.icInfoDto?.toIcInfo(),
                itemsPersonal = this.itemsPersonal?.filter { !it.photosResized.isNullOrEmpty() }
                        ?.map { it.toProductShort() }
        )
