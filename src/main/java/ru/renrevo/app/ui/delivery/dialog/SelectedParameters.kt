package ru.renrevo.app.ui.delivery.dialog

import com.yandex.mapkit.geometry.Point
import ru.renrevo.app.core.extension.isTodayOrTomorrowAfter15
import ru.renrevo.app.ui.basket.modal.HowItWorkType
import ru.renrevo.core.model.basket.PointTypeBasket
import java.time.LocalDate
import java.time.LocalDateTime

data class SelectedParameters(
    var selectedParametersDelivery: SelectedParametersDelivery? = null,
    var selectedParametersPickUp: SelectedParametersPickUp? = null,
    var isDelivery: Boolean = false, // Выбор доставить или самовывоз
    var masterId: String? = null,
    var msgErrorAddress: String? = null,
    var pointTypeBasket: PointTypeBasket = PointTypeBasket.Catalog
) {

    data class SelectedParametersDelivery(
        var addrId: Int? = null,// Id адреса
        var coord: Point? = null,// Координаты адреса
        var addressDisplay: String? = null,// Адрес для отображения в дет.информации
        var selectedDate: LocalDate? = null,// Выбранная дата
        var displayDate: String? = null,// Дата для отображения
        var selectedSlotId: Int? = null,// Выбранный слот доставки Id слота
        var displaySlotId: String? = null,// Время слота для отображения
        var isEnabled: Boolean = true,
        // * Данные по выбранной доставкой по точке из текущего адреса
        var selectedShopId: Int? = null,// Выбранный магазин
        var isDefaultShop: Boolean = true,// Выбрана точка по умолчанию
        var addressShop: String? = null, // Адрес точки
        var isExpress: Boolean? = null,
        var isToday: Boolean? = null // Выбранная дата сегодня
    )

    // Самовывоз
    data class SelectedParametersPickUp(
        val shopId: Int,
        val addressDisplay: String,
        var selectedDate: LocalDate? = null,// Выбранная дата
        var displayDate: String? = null,// Дата для отображения
        var ttWorkTime: String? = null,
        val isEnabled: Boolean = true
    )


    /**
     * Switches on the stored isDelivery flag; null when that mode's parameters or date are unset.
     */
    val selectedDate: LocalDate?
        get() = if (isDelivery) {
            selectedParametersDelivery?.selectedDate
        } else {
            selectedParametersPickUp?.selectedDate
        }

    fun getHowItWorkType(
        isDelivery: Boolean,
        isDeliveryExpress: Boolean?,
        dateNow: LocalDateTime
    ): HowItWorkType {

        // The date is taken from the mode given by the isDelivery parameter, as in the branch below.
        val selectedDate = if (isDelivery) selectedParametersDelivery?.selectedDate else selectedParametersPickUp?.selectedDate
        if (selectedDate == null)
            return HowItWorkType.NO_DATE

        if (isDelivery) {
            if (selectedParametersDelivery != null) {
                // A null express flag yields NO_DATE even when a date is chosen.
                return when (isDeliveryExpress) {
                    true -> HowItWorkType.EXPRESS_DELIVERY
                    false -> HowItWorkType.PRE_DELIVERY
                    else -> HowItWorkType.NO_DATE
                }

            }
        } else if (!isDelivery) {
            if (selectedParametersPickUp != null) {
                // Pickup counts as express only when the extension returns true for the date
                // against dateNow; any other result gives PRE_PICKUP.
                return if (selectedDate?.isTodayOrTomorrowAfter15(dateNow) == true)
                    HowItWorkType.EXPRESS_PICKUP
                else HowItWorkType.PRE_PICKUP
            }
        }
        // Reached when the chosen mode has no parameters object.
        return HowItWorkType.NO_DATE
    }
}
