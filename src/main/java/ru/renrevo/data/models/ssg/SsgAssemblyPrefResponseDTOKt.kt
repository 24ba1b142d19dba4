/*
 * Maps the ssg transfer objects onto the core model types field by field, and turns the integer
 * choice code into an SsgMode along the way.
 */
package ru.renrevo.data.models.ssg

import ru.renrevo.core.model.ssg.Choices
import ru.renrevo.core.model.ssg.SsgAssemblyPref
import ru.renrevo.core.model.ssg.SsgAssemblyPrefResponse
import ru.renrevo.core.model.ssg.SsgMode

/**
 * Codes 1, 2 and 3 map to the three modes; null or any other number, such as 0 or 4, yields null.
 */
fun Int?.toChoice(): SsgMode? =
    when (this) {
        REPLACE_ALL_PRODUCTS -> SsgMode.REPLACE_ALL_PRODUCTS
        CUSTOMIZE_PRODUCTS -> SsgMode.CUSTOMIZE_PRODUCTS
        REMOVE_ALL_ITEMS -> SsgMode.REMOVE_ALL_ITEMS
        else -> null
    }

fun ChoicesDTO.toChoices(): Choices {
    return Choices(
        title = title,
        description = description,
        choice = choice.toChoice(),
        selected = selected,
    )
}

fun SsgAssemblyPrefDTO.toSsgAssemblyPref(): SsgAssemblyPref {
    return SsgAssemblyPref(
        choices = choices?.map { it.toChoices() }
    )
}

fun SsgAssemblyPrefResponseDTO.toSsgAssemblyPrefResponse(): SsgAssemblyPrefResponse {
    return SsgAssemblyPrefResponse(
        success = success,
        ssgAssemblyPref = ssgAssemblyPref?.toSsgAssemblyPref()
    )
}

private const val REPLACE_ALL_PRODUCTS = 1
private const val CUSTOMIZE_PRODUCTS = 2
private const val REMOVE_ALL_ITEMS = 3
