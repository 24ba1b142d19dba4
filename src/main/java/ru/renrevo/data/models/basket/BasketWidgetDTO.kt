package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Виджет на экране корзины.
 * id	        Ид компонента
 * type	        Тип элемента
 * title	    Заголовок	string
 * titleColor	Цвет заголовка	string
 * subTitle	    Описание	string
 * subTitleColor	Цвет описания	string
 * image	    Изображение	string
 * bgColor	    Цвет бэкграунда	string
 * label	    Надпись	string
 * labelColor	Цвет надписи	string
 * labelIcon	Иконка надписи	string
 * button	    Название кнопки	string
 * buttonBgColor	Цвет бэкграунда кнопки	string
 * buttonTextColor	Цвет текста кнопки	string
 * productAddIcon	Иконка добавления продукта	string
 * productId	Ид продукта	string
 * action	    Действие	string
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BasketWidgetDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "type") val type: Int? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "titleColor") val titleColor: String? = null,
    @Json(name = "subTitle") val subTitle: String? = null,
    @Json(name = "subTitleColor") val subTitleColor: String? = null,
    @Json(name = "image") val image: String? = null,
    @Json(name = "bgColor") val bgColor: String? = null,
    @Json(name = "label") val label: String? = null,
    @Json(name = "labelColor") val labelColor: String? = null,
    @Json(name = "labelIcon") val labelIcon: String? = null,
    @Json(name = "button") val button: String? = null,
    @Json(name = "buttonBgColor") val buttonBgColor: String? = null,
    @Json(name = "buttonTextColor") val buttonTextColor: String? = null,
    @Json(name = "productAddIcon") val productAddIcon: String? = null,
    @Json(name = "productId") val productId: String? = null,
    @Json(name = "action") val action: String? = null
) : Parcelable, Serializable
