package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.paging.PagingDTO

/**
 * Ответ на запрос, содержащий объявления с информацией на баннере
 */
@JsonClass(generateAdapter = true)
data class OfferBadgeResponseDTO(

    /**
     * Список объявлений
     */
    @Json(name = "offerBadge")
    val offerBadge: List<OfferBadgeDTO> = emptyList(),

    /**
     * Количество новых баннеров
     */
    @Json(name = "newOffersCount")
    val newOffersCount: Int? = null,

    /**
     * Служебная информация содержащая дополнительные параметры, необходимые для построения пагинации
     */
    @Json(name = "pager")
    val paging: PagingDTO,

)
