package ru.renrevo.data.models.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.paging.PagingDTO

/**
 * Список доступных магазинов
 */
@JsonClass(generateAdapter = true)
data class ShopsResponseDTO(
    /**
     * список магазинов
     */
    @Json(name = "shops") val shops: List<ShopLocationDTO>,
    /**
     * список магазинов привязанных к пользователю, если таких нет, то отсутствует
     */
    @Json(name = "userShops") val userShops: List<ShopLocationDTO>?,
    /**
     * пагинация
     */
    @Json(name = "pager") val paging: PagingDTO
)
