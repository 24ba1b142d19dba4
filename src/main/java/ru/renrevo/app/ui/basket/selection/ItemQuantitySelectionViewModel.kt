/*
 * Builds the list of wheel rows a user scrolls to pick a basket quantity from the drum entries of
 * a DateRemains, and hands it to the UI through a channel. subscribe picks one of three layouts by
 * inputType: whole units, weights, or pieces converted through an average weight. It walks the
 * drum entries in order, puts a date divider before every entry after the first and puts a zero
 * row at the head. For pack goods, pack rows are interleaved whenever the item weight passes the
 * next multiple of the pack weight. getItemAt and findIndexByCount read positions from the same
 * currentItems list that is emitted.
 */
package ru.renrevo.app.ui.basket.selection

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.formatRelativeDateLocalized
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.extension.roundToFloatPrecision
import ru.renrevo.app.core.extension.roundFloat
import ru.renrevo.app.core.extension.roundUp
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.delivery.TypeItemWheelView
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.InputType

/**
 * subscribe appends to currentItems and selectedIndices without clearing them, so each call adds
 * to what earlier calls built.
 */
class ItemQuantitySelectionViewModel @Inject constructor(
    val context: Application,
    private val formattingService: DateFormatter,
) :
    DisposableViewModel() {

    /**
     * Created with no capacity, so it is a rendezvous channel: each send in subscribe suspends
     * until a collector of getItemsFlow takes the list, and receiveAsFlow gives each list to one
     * collector only.
     */
    private val itemChannel = Channel<List<WheelSelectionItem>>()
    private val itemFlow = itemChannel.receiveAsFlow()

    /**
     * This is the list object that subscribe sends, so wheel positions match indices here.
     */
    private val currentItems = mutableListOf<WheelSelectionItem>()
    /**
     * Only its size is read: it counts pack rows inserted so far, which sets both the next pack
     * threshold and the pack number shown.
     */
    private val selectedIndices = mutableListOf<Int>()

    fun getItemsFlow(): Flow<List<WheelSelectionItem>> = itemFlow

    /**
     * The LocalDateTime is placed in the system default zone to get the Date that formatTime
     * takes; the label is the relative date, " с ", then the time.
     */
    fun createDateItem(localDateTime: LocalDateTime): WheelSelectionItem {
        val instant = localDateTime.atZone(ZoneId.systemDefault()).toInstant()
        return WheelSelectionItem(
            itemType = TypeItemWheelView.DIVIDER,
            choiceQuantities = null,
            isPack = false,
            choiceQuantitiesDisplay = "${(localDateTime.toLocalDate()).formatRelativeDateLocalized(context,
                true,
                LocalDateTime.now())} с ${formattingService.formatTime(Date.from(instant))}"
        )
    }

    fun createZeroItem(): WheelSelectionItem {
        return WheelSelectionItem(
            itemType = TypeItemWheelView.BLACK_TEXT,
            choiceQuantities = 0,
            isPack = false,
            choiceQuantitiesDisplay = "0"
        )
    }

    fun getItemAt(position: Int): WheelSelectionItem? {
        return currentItems.getOrNull(position)
    }

    /**
     * Pack rows also store a number in choiceQuantities (their pack number), so they can match as
     * well; null when nothing matches.
     */
    fun findIndexByCount(count: Int): Int? {
        val target = currentItems.firstOrNull { it.choiceQuantities == count } ?: return null
        return currentItems.indexOf(target)
    }

    /**
     * Builds a pack row label from the pack weight, the pack number and the pack word in the
     * plural form pluralForm picks for that number. Missing plural forms fall back to the default
     * pack name. DIVIDER rows return their stored text.
     */
    fun formatItemCount(value: WheelSelectionItem, weightPacks: Double, dataPack: DataPack): String {

        return when (value.itemType) {
            TypeItemWheelView.BLACK_TEXT, TypeItemWheelView.ORANGE_TEXT -> {
                // In the weight layout choiceQuantities holds tenths of a kilogram, so under 10
                // means under one kilogram. weightPacks is then shown in grams (0.5 gives 500),
                // otherwise in kilograms. A null quantity counts as 0 and takes the grams branch.
                context.getString(MainResourceIds.pack_weight_count,
                    when {
                        (value.choiceQuantities
                            ?: 0) < 10 -> context.getString(MainResourceIds.weight_grams,
                            (weightPacks * 1000).toInt())
                        else -> context.getString(MainResourceIds.weight_kilograms,
                            weightPacks.formatUpToTwoDecimals())
                    },
                    selectedIndices.size.formatInt(),
                    pluralForm(
                        selectedIndices.size,
                        dataPack.packPluralForms?.firstOrNull()
                            ?: context.getString(MainResourceIds.pack_default_name),
                        dataPack.packPluralForms?.getOrNull(1)
                            ?: context.getString(MainResourceIds.pack_default_name),
                        dataPack.packPluralForms?.getOrNull(2)
                            ?: context.getString(MainResourceIds.pack_default_name)
                    ))

            }
            TypeItemWheelView.DIVIDER -> value.choiceQuantitiesDisplay
        }

    }

    /**
     * Runs on Dispatchers.Default and sends currentItems at the end of each branch. measure
     * follows whole-unit counts, and in the piece layout a blank measure turns off the weight
     * hint.
     */
    fun subscribe(
        dateRemains: DateRemains?,
        dataPack: DataPack?,
        measure: String?,
    ) {

        viewModelScope.launch(Dispatchers.Default) {
            // A null dateRemains or any other input type builds nothing here and is handled by the
            // empty check at the end.
            when (dateRemains?.inputType) {
                InputType.ITEM_BASED -> {

                    // Each drum entry gives an inclusive integer progression, with fallbacks of 0
                    // for min, 1 for max and 1 for step. Example: min 1, max 5, step 2 gives 1, 3,
                    // 5, and the zero row makes it 0, 1, 3, 5.
                    dateRemains?.drum?.forEachIndexed { index, item ->
                        val choiceQuantitiesRange =
                            (item.minQuant.roundUp(0)?.toInt()
                                ?: 0)..(item.maxQuant.roundUp(0)?.toInt()
                                ?: 1) step
                                    (item.step.roundUp(0)?.toInt() ?: 1)
                        val choiceQuantities = choiceQuantitiesRange.toMutableList()
                        // Each later entry is headed by its date, and only when that date is set.
                        if (index != 0)
                            item.date?.let {
                                currentItems += createDateItem(it)
                            }

                        choiceQuantities.forEach { quantity ->
                            val wheelItemType = when {
                                // A null or false accentAvailable both give ORANGE_TEXT.
                                item.accentAvailable != true -> TypeItemWheelView.ORANGE_TEXT
                                else -> TypeItemWheelView.BLACK_TEXT
                            }

                            val itemName = quantity.formatInt()
                            val wheelItem =
                                WheelSelectionItem(wheelItemType, quantity, false, itemName)
                            currentItems += when (wheelItemType) {
                                TypeItemWheelView.BLACK_TEXT, TypeItemWheelView.ORANGE_TEXT -> {
                                    wheelItem.copy(choiceQuantitiesDisplay =
                                    context.getString(
                                        MainResourceIds.quantity_measure,
                                        wheelItem.choiceQuantitiesDisplay,
                                        measure
                                    )
                                    )
                                }
                                TypeItemWheelView.DIVIDER -> wheelItem.copy()
                            }
                        }

                        // At this point the list starts with the first entry's smallest value. If
                        // that value is not 0, or the entry produced nothing, the zero row goes in
                        // front and every index shifts by one.
                        if (index == 0
                            &&
                            currentItems.firstOrNull()?.choiceQuantities != 0
                        )
                            currentItems.add(0, createZeroItem())
                    }
                    itemChannel.send(currentItems)
                }
                // Weights are in kilograms and the loop counts in hundredths. The fallbacks are
                // 0.0 for min, 100.0 for max and 0.10 for step. Example: min 0.2, max 0.5, step
                // 0.1 counts 20 to 50 and yields 0.2, 0.3, 0.4, 0.5.
                InputType.WEIGHT_BASED -> {
                    dateRemains?.drum?.forEachIndexed { index, item ->
                        val minSel = item.minQuant ?: 0.0
                        val choiceQuantities = mutableListOf<Double>()
                        if (index != 0)
                            item.date?.let {
                                currentItems += createDateItem(it)
                            }

                        val weights = mutableListOf<Double>()
                        var currentWeight = minSel * 100
                        while (currentWeight <= ((item.maxQuant
                                ?: 100.0).toFloat()) * 100
                        ) {
                            weights.add(currentWeight / 100)
                            currentWeight += ((item.step ?: 0.10) * 100)

                        }

                        // Each weight becomes tenths of a kilogram, stored as choiceQuantities:
                        // 0.2 becomes 2, labelled 200 grams; 1.5 becomes 15, labelled 1.5
                        // kilograms.
                        weights.forEach { quantity ->
                            val roundedQuantity = (quantity * 10).roundUp(0)?.toInt() ?: 1

                            val itemName = when {
                                roundedQuantity < 10 -> context.getString(MainResourceIds.weight_grams,
                                    (roundedQuantity * 100))
                                else -> context.getString(MainResourceIds.weight_kilograms,
                                    (roundedQuantity / 10.0).formatUpToTwoDecimals())
                            }

                            val wheelItemType = when {
                                item.accentAvailable != true -> TypeItemWheelView.ORANGE_TEXT
                                else -> TypeItemWheelView.BLACK_TEXT
                            }

                            val wheelItem = WheelSelectionItem(wheelItemType,
                                roundedQuantity,
                                false,
                                itemName)
                            // проставляем флаг, если набора (dataPack != null)
                            if (dataPack != null && dataPack.packPluralForms?.isNotEmpty() == true && dataPack.isPack == true) {
                                // This applies only to a dataPack marked as a pack that has plural
                                // forms. The item weight is compared with the total of the next
                                // pack, (packs so far + 1) × packWeight. Example: packWeight 0.5
                                // over items 0.2 to 1.2 puts pack 1 before 0.6 and pack 2 before
                                // 1.1.
                                val wheelItemQuant =
                                    (wheelItem.choiceQuantities?.toFloat() ?: 1f) / 10f
                                val currentQuant = ((selectedIndices.size + 1) * (dataPack.packWeight
                                    ?: 1.0))
                                if (wheelItemQuant > currentQuant && currentQuant <= wheelItemQuant + 0.1) {
                                    // The count grows before formatItemCount runs, so the label
                                    // shows the new pack number. The pack row lands just before
                                    // the plain row that crossed the threshold.
                                    selectedIndices += choiceQuantities.size
                                    val wheelItemPack =
                                        WheelSelectionItem(wheelItem.itemType,
                                            selectedIndices.size,
                                            true,
                                            formatItemCount(value = wheelItem,
                                                dataPack = dataPack,
                                                weightPacks = currentQuant))
                                    currentItems += wheelItemPack
                                }
                            }

                            currentItems += wheelItem
                        }

                        if (index == 0 && currentItems.firstOrNull()?.choiceQuantities != 0)
                            currentItems.add(0, createZeroItem())
                    }
                    itemChannel.send(currentItems)
                }
                // Counts pieces. Each entry's min, max and step are divided by avgWeight, which
                // falls back to 1.0 when it is null or 0. Example: avgWeight 0.25, min 0.5, max
                // 1.0, step 0.25 gives 2, 3, 4 pieces.
                InputType.ITEM_WEIGHT_BASED -> {
                    val isAvgWeightExist =
                        dateRemains?.avgWeight != null && dateRemains.avgWeight != 0.0 && !measure.isNullOrBlank()

                    dateRemains?.drum?.forEachIndexed { index, item ->
                        var min = BigDecimal(item.minQuant ?: 0.0)
                            .divide(
                                BigDecimal(dateRemains?.avgWeight?.takeIf { it != 0.0 } ?: 1.0),
                                RoundingMode.HALF_EVEN
                            )
                            .toFloat().roundFloat(0)?.toInt() ?: 0
                        val max = ((item.maxQuant ?: 100.0) / (dateRemains?.avgWeight?.takeIf { it != 0.0 } ?: 1.0))
                            .roundUp(0)?.toInt()
                            ?: 100
                        val choiceQuantities = mutableListOf<BigDecimal>()
                        if (index != 0)
                            item.date?.let {
                                currentItems += createDateItem(it)
                            }
                        // A step under one piece is raised to 1, so min always advances.
                        val step = (BigDecimal(item.step ?: 1.0)
                            .divide(BigDecimal(dateRemains?.avgWeight?.takeIf { it != 0.0 } ?: 1.0), RoundingMode.HALF_EVEN))
                            .toFloat().roundFloat(0)?.toInt()?.coerceAtLeast(1) ?: 1

                        while (min <= max) {
                            // roundedQuantity is treated as kilograms, both by the hint and by the
                            // stop check against maxQuant.
                            val roundedQuantity = BigDecimal(min).roundToFloatPrecision(dateRemains?.avgWeight
                                ?: 0.0).toDouble()
                            // Below one kilogram the hint uses grams, so 0.75 gives 750. Otherwise
                            // it uses kilograms with up to two decimals.
                            val hintText = when {
                                isAvgWeightExist && roundedQuantity < 1.0 ->
                                    " ≈ ${context.getString(MainResourceIds.weight_grams,
                                        (roundedQuantity * 1000).toInt())}"
                                isAvgWeightExist ->
                                    " ≈ ${context.getString(MainResourceIds.weight_kilograms,
                                        roundedQuantity.formatUpToTwoDecimals())}"
                                else -> String.emptyString()
                            }
                            // Ends this entry once the weight passes maxQuant, even while min is
                            // still within max.
                            if (roundedQuantity > (item.maxQuant ?: 100.0)) break
                            val wheelItemType = when {
                                item.accentAvailable != true -> TypeItemWheelView.ORANGE_TEXT
                                else -> TypeItemWheelView.BLACK_TEXT
                            }

                            val wheelItem = WheelSelectionItem(wheelItemType,
                                min,
                                false,
                                "${min.formatInt()} шт$hintText")
                            // min advances only after wheelItem has taken the current count, so
                            // the pack check below uses that count.
                            min += step

                            if (dataPack != null && dataPack.packPluralForms?.isNotEmpty() == true && dataPack.isPack == true) {
                                // The same pack rule as the weight layout, except the item weight
                                // is pieces × avgWeight.
                                val wheelItemQuant =
                                    (wheelItem.choiceQuantities?.toFloat() ?: 1f) *
                                            (dateRemains?.avgWeight?.toFloat() ?: 1f)
                                val currentQuant = ((selectedIndices.size + 1) * (dataPack.packWeight
                                    ?: 1.0))
                                if (wheelItemQuant > currentQuant && currentQuant <= wheelItemQuant + 0.1) {
                                    selectedIndices += choiceQuantities.size
                                    currentItems += WheelSelectionItem(wheelItem.itemType,
                                        selectedIndices.size,
                                        true,
                                        formatItemCount(
                                            value = wheelItem,
                                            dataPack = dataPack,
                                            weightPacks = currentQuant))
                                }
                            }

                            currentItems += wheelItem
                        }

                        if (index == 0 && currentItems.firstOrNull()?.choiceQuantities != 0) {
                            currentItems.add(0, createZeroItem())

                        }
                    }
                    itemChannel.send(currentItems)
                }
                else -> {}
            }
            // An empty or null drum, a null dateRemains or an unhandled type leaves the list
            // empty. One 0 row is then sent, labelled with measure, or "шт" when measure is null.
            // For an empty drum this send follows the empty list already sent.
            if (currentItems.size == 0) {
                val text = "0 ${measure ?: "шт"}"
                currentItems += WheelSelectionItem(TypeItemWheelView.BLACK_TEXT,
                    0,
                    false,
                    text)
                itemChannel.send(currentItems)
            }
        }

    }

}
