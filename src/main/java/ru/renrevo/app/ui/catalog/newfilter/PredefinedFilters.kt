/*
 * Builds fixed YES_NO filters, one per function, each with its own id and display title. Every
 * builder passes the same unnamed false and null arguments and the same two set values:
 * "false"/"0" and "true"/"1", whose two boolean arguments are swapped between them.
 */
package ru.renrevo.app.ui.catalog.newfilter

import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

/**
 * Each call constructs a new Filter, so no instance is cached or shared between calls.
 */
fun getAlcoPickupFilter(): Filter {
    // Arguments in order are id, title, false, null, type, values, null. All six builders differ
    // only in id and title.
    return Filter(
        "hasAlcoPickup",
        "Самовывоз алкоголя",
        false,
        null,
        Filter.Type.YES_NO,
        listOf(
            FilterProperty.SetProperty("false", "0", false, true),
            FilterProperty.SetProperty("true", "1", true, false)
        ),
        null
    )
}

/**
 * Same shape as getAlcoPickupFilter, with id hasCcCafe.
 */
fun getHotPizzaFilter(): Filter {
    return Filter(
        "hasCcCafe",
        "Горячая пицца",
        false,
        null,
        Filter.Type.YES_NO,
        listOf(
            FilterProperty.SetProperty("false", "0", false, true),
            FilterProperty.SetProperty("true", "1", true, false)
        ),
        null
    )
}

/**
 * Same shape as getAlcoPickupFilter, with id hasCoffee.
 */
fun getCoffeeBarFilter(): Filter {
    return Filter(
        "hasCoffee",
        "Кофе-бар",
        false,
        null,
        Filter.Type.YES_NO,
        listOf(
            FilterProperty.SetProperty("false", "0", false, true),
            FilterProperty.SetProperty("true", "1", true, false)
        ),
        null
    )
}

/**
 * Same shape as getAlcoPickupFilter, with id hasParking.
 */
fun getParkingFilter(): Filter {
    return Filter(
        "hasParking",
        "Наличие парковки",
        false,
        null,
        Filter.Type.YES_NO,
        listOf(
            FilterProperty.SetProperty("false", "0", false, true),
            FilterProperty.SetProperty("true", "1", true, false)
        ),
        null
    )
}

/**
 * Same shape as getAlcoPickupFilter, with id hasRestZone.
 */
fun getRestZoneFilter(): Filter {
    return Filter(
        "hasRestZone",
        "Зона отдыха",
        false,
        null,
        Filter.Type.YES_NO,
        listOf(
            FilterProperty.SetProperty("false", "0", false, true),
            FilterProperty.SetProperty("true", "1", true, false)
        ),
        null
    )
}

/**
 * Same shape as getAlcoPickupFilter, with id hasConfect.
 */
fun getConfectioneryFilter(): Filter {
    return Filter(
        "hasConfect",
        "Кондитерская витрина",
        false,
        null,
        Filter.Type.YES_NO,
        listOf(
            FilterProperty.SetProperty("false", "0", false, true),
            FilterProperty.SetProperty("true", "1", true, false)
        ),
        null
    )
}
