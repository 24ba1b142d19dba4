package ru.renrevo.core.model.basket

import java.io.Serializable
import ru.renrevo.core.model.product.Action
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DataPrice
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.ssg.SsgPrice

/**
 * Only id, name, images, imagesResized and isSlicing are required; every other field accepts null.
 * Each imagesResized entry maps Int keys to image strings. Because the class is
 * java.io.Serializable, serialization fails if a field holds a non-Serializable value.
 */
data class BasketProduct(
    /** Идентификатор */
    val id: String,
    /** Наименование */
    val name: String,
    val nsiCode: String?,
    /** Фотографии */
    val images: List<String>,
    /** Фотографии нарезанные */
    val imagesResized: List<Map<Int, String>>,
    /** Алкогольная продукция */
    val isAlco: Boolean?,
    /** Признак того что продукт ДК */
    val isSlicing: Boolean,
    /** Аналоги */
    val analogs: List<Product>?,
    /** Список акций к которой относится */
    val actions: List<Action>?,
    /** Данные цены */
    val dataPrice: DataPrice?,
    /** Признак активности */
    val active: Boolean?,
    /** Упаковка */
    val dataPack: DataPack?,
    /** Скидка СС */
    val ssgPrice: SsgPrice?,
    /** Свежесть */
    val dateRemains: DateRemains?
) : Serializable
