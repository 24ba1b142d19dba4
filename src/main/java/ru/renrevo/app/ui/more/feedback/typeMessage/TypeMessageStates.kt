/*
 * Holds the sheet's loading flag, its list of types and an optional chosen type; the defaults give
 * an empty, non-loading sheet with nothing selected.
 */
package ru.renrevo.app.ui.more.feedback.typeMessage

import ru.renrevo.core.model.feedback.Type

data class TypeMessageStates(
    val loadingListType: Boolean = false,
    val typeMessage: List<Type> = listOf(),
    val selectType: Type? = null
) {


    override fun toString(): String {
        return "TypesFeedbackStates(loadingListType=$loadingListType, typeMessage=$typeMessage, selectType=$selectType)"
    }
}
