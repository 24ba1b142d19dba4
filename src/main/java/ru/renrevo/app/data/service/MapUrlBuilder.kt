package ru.renrevo.app.data.service

import android.net.Uri
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.region.Coordinate
import ru.renrevo.core.model.shop.Coord

/**
 * Конструктор ссылки для загрузки изображения-заставки с Яндекс-карты
 * */
object MapUrlBuilder{

    /**
     * Загрузка изображения с Яндекс-карты с заставкой
     * @param coordinate - координаты точки, на карты которой раположены изображения
     * @param isDarkMode - тема оформления экрана
     * */
   fun buildMapUrl(coordinate: Coordinate?, isDarkMode: Boolean) : String {
        // Returns an empty string, never null, when the coordinate is null or when a coordinate
        // value is zero.
        return coordinate?.let { coor ->
            if (!coordinate.lat.isNullOrZero() && !coordinate.lon.isNullOrZero()) {
                // Requests a 600 by 250 static image at zoom 16 on the map layer, with ll taken
                // from the coordinate's string form.
                val imageUrl = Uri.parse("https://static-maps.yandex.ru/1.x/?").buildUpon()
                    .appendQueryParameter("ll", coordinate.toString())
                    .appendQueryParameter("size", "600,250")
                    .appendQueryParameter("z", "16")
                    .appendQueryParameter("l", "map")
                imageUrl.build().toString()
            } else String.emptyString()
        } ?: String.emptyString()
    }

    /**
     * Загрузка изображения с Яндекс-карты с заставкой
     * @param coordinate - координаты точки, на карты которой раположены изображения
     * @param isDarkMode - тема оформления экрана
     * */
    fun buildMapUrl(coordinate: Coord?, isDarkMode: Boolean) : String {
        // Applies the same rules and builds the same URL as the Coordinate overload, here for
        // Coord.
        return coordinate?.let { coor ->
            if (!coordinate.latitude.isNullOrZero() && !coordinate.longitude.isNullOrZero()) {
                val imageUrl = Uri.parse("https://static-maps.yandex.ru/1.x/?").buildUpon()
                    .appendQueryParameter("ll", coordinate.toString())
                    .appendQueryParameter("size", "600,250")
                    .appendQueryParameter("z", "16")
                    .appendQueryParameter("l", "map")
                imageUrl.build().toString()
            } else String.emptyString()
        } ?: String.emptyString()
    }
}
