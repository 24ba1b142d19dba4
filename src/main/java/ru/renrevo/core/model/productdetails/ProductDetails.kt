package ru.renrevo.core.model.productdetails

import java.io.Serializable
import ru.renrevo.core.model.product.Action
import ru.renrevo.core.model.product.ButtonInfo
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DataPrice
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.InfoStyle
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.product.Manufactory
import ru.renrevo.core.model.ssg.SsgPrice

/**
 * Детали товара
 *
 * @property[id] Код товара
 * @property[nsiCode] Артикул NSI
 * @property[name] Название товара
 * @property[uniqueProperty] Особое свойство
 * @property[originalName] Оригинальное название товара
 * @property[photos] Ссылки на фотографии
 * @property[photosResized] Ссылки на фотографии, ресайзнутые до определённых размеров
 * @property[isHit] Хит продаж?
 * @property[isNew] Новинка?
 * @property[isAlco] Алкоголь?
 * @property[inFavorites] В избранном?
 * @property[inBeam] В коллекции?
 * @property[beamCanEdit] Можно ли редактировать коллекцию?
 * @property[rating] Рейтинг
 * @property[dataPrice] Информация по цене
 * @property[otherShopsCount] Количество магазинов, в которых доступен товар
 * @property[dateRemains] Информация об остатках
 * @property[barcode] Баркод
 * @property[actions] Акции
 * @property[restExclusive] Здесь купить можно только в этом магазине
 * @property[infoStyle] Стиль отображения плашки в Информация о товаре
 * @property[buttonInfo] Информация о кнопке
 */
data class ProductDetails(

    val id: String,

    val nsiCode: String?,

    val name: String,

    val uniqueProperty: String?,

    val originalName: String?,

    val photos: List<String>,

    val photosResized: List<Map<Int, String>>,

    val isHit: Boolean,

    val isNew: Boolean,

    val isAlco: Boolean? = null,

    val inFavorites: Boolean,

    val inBeam: Boolean,

    val beamCanEdit: Boolean,

    val rating: Double,

    val dataPrice: DataPrice,

    val otherShopsCount: Int?,

    val dateRemains: DateRemains?,

    val barcode: List<String>?,

    val actions: List<Action>,

    val restExclusive: Boolean,

    val isAC: Boolean,

    val manufacturersAC: List<Manufactory>,

    val infoStyle: InfoStyle?,

    val luchProject: Int?,

    val buttonInfo: ButtonInfo,

    val ssgPrice: SsgPrice? = null,

    val vintage: Int? = null,

    val dataPack: DataPack? = null,
) : Serializable {

    /** Множитель количества в зависимости от типа ввода из [dateRemains] */
    val remainsFactor: Double
        get() = when (dateRemains?.inputType) {
            // Piece goods count one to one, so the quantity is unchanged. Callers should expect
            // 0.0, not a failure, when the input type is missing.
            InputType.ITEM_BASED -> 1.0
            // Weight-based goods step by tenths, so 3 steps give 3 × 0.1 = 0.3.
            InputType.WEIGHT_BASED -> 0.1
            // Piece goods sold by weight multiply by the average weight; with no avgWeight the
            // factor falls to 0.0, the same as an unknown input type or a null dateRemains.
            InputType.ITEM_WEIGHT_BASED -> dateRemains?.avgWeight ?: 0.0
            else -> 0.0
        }
}
