/*
 * Holds display formatting helpers. Card and phone numbers go through input-mask patterns, weights
 * and quantities through string resources and decimal extension functions, and dates through
 * formatter instances shared in the companion. A URI builder is included as well. Only the weight
 * methods use the injected Context. The SimpleDateFormat instances are shared by every caller, so
 * the date methods should not be called from several threads at once.
 */
package ru.renrevo.app.data.service

import android.content.Context
import android.net.Uri
import com.redmadrobot.inputmask.model.CaretString
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import com.redmadrobot.inputmask.helper.Mask
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.core.model.product.InputType

@Singleton
class DateFormatter @Inject constructor(
    private val context: Context
) {

    /**
     * The mask groups 14 digits as 4-4-4-2, e.g. "12345678901234" becomes "1234 5678 9012 34".
     * Autocomplete is on, so the separating spaces are inserted.
     */
    fun formatCardNumber(cardNumber: String): String {
        return Mask("[0000] [0000] [0000] [00]")
            .apply(CaretString(cardNumber, cardNumber.length), true)
            .formattedText.string
    }

    /**
     * The mask groups 10 digits as 4-3-3, e.g. "1234567890" becomes "1234 567 890".
     */
    fun formatShortCardNumber(cardNumber: String): String {
        return Mask("[0000] [000] [000]")
            .apply(CaretString(cardNumber, cardNumber.length), true)
            .formattedText.string
    }

    /**
     * Returns extractedValue, meaning only the characters captured by the bracketed groups, not
     * the formatted text. For example, "+7 (912) 345-67-89" yields "9123456789".
     */
    fun formatPhone(formattedPhone: String): String {
        return Mask("+7 ([000]) [000]-[00]-[00]")
            .apply(
                CaretString(formattedPhone, formattedPhone.length),
                true
            )
            .extractedValue
    }

    /**
     * Values of 1.0 or more use the kilogram strings. Smaller values are multiplied by 1000 and
     * use the gram strings, e.g. 0.25 passes 250.0 to formatUpToTwoDecimals, and 1.5 passes 1.5.
     * around selects the approximate variants.
     */
    fun formatWeight(kgs: Double, around: Boolean=false): String {
        if (kgs >= 1.0)
            if (around) {
                return context.getString(
                    MainResourceIds.approximateWeightKilograms,
                    kgs.formatUpToTwoDecimals()
                )
            } else {
                return context.getString(
                    MainResourceIds.weightKilograms,
                    kgs.formatUpToTwoDecimals()
                )
            } else
            if (around) {
                return context.getString(
                    MainResourceIds.approximateWeightGrams,
                    (kgs * 1000).formatUpToTwoDecimals()
                )
            } else {
                return context.getString(
                    MainResourceIds.weightGrams,
                    (kgs * 1000).formatUpToTwoDecimals()
                )
            }
    }

    /**
     * Item counts get two decimals and both weight-based types get three. The when has no else
     * branch, so a new InputType constant fails to compile until it is handled here.
     */
    fun formatByInputType(value: Double?, inputType: InputType): String {
        return when (inputType) {
            InputType.ITEM_BASED -> value.formatUpToTwoDecimals()
            InputType.WEIGHT_BASED -> value.formatUpToThreeDecimals()
            InputType.ITEM_WEIGHT_BASED -> value.formatUpToThreeDecimals()
        }
    }

    /**
     * These methods use the device default locale. The java.time formatters below are fixed to the
     * Russian locale and are used elsewhere, not by these methods.
     */
    fun formatShortDate(date: Date): String = shortDateFormat.format(date)
    fun formatLongDate(date: Date): String = longDateFormat.format(date)
    fun formatDayMonth(date: Date): String = dayMonthFormat.format(date)
    fun formatTime(date: Date): String = timeFormat.format(date)

    companion object {
        private val shortDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val shortDateFormatter: java.time.format.DateTimeFormatter =
            java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(Locale("ru"))

        private val dayMonthFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        // Инициализируем форматтеры для даты
        val dayMonthFormatter: java.time.format.DateTimeFormatter =
            java.time.format.DateTimeFormatter.ofPattern("d MMMM")
                .withLocale(Locale("ru"))

        val longDateFormatter: java.time.format.DateTimeFormatter =
            java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy")
                .withLocale(Locale("ru"))

        private val longDateFormat = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
        private val dayMonthWeekdayFormat =
            SimpleDateFormat("d MMMM (EEEE)", Locale.getDefault()) // Wednesday

        // Unlike formatPhone, this returns the formatted text with its fixed characters and spaces
        // rather than only the digits.
        fun formatPhoneFull(phone: String): String {
            return Mask("+7 ([000]) [000] [00] [00]")
                .apply(
                    CaretString(phone, phone.length),
                    true
                )
                .formattedText.string
        }

    }
    fun buildUri(
        schema: String,
        authority: String,
        path: List<String>,
        params: Map<String, String?>
    ): String {
        return with(Uri.Builder()) {
            scheme(schema)
                .authority(authority).also {
                    // Inside with, this is the Uri.Builder, so the segments are appended to that
                    // same builder in list order. The value returned by also is discarded.
                    path.forEach(this::appendPath)
                }
            params.forEach { (key, value) ->
                if (value != null) {
                    appendQueryParameter(key, value)
                }
            }
            toString()
        }
    }

}
