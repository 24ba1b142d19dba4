/*
 * Defines the actions that the type-of-message sheet sends to its handler; SelectType carries the
 * chosen Type and equals any other SelectType that holds an equal Type.
 */
package ru.renrevo.app.ui.more.feedback.typeMessage

import ru.renrevo.core.model.feedback.Type

sealed class TypeMessageAction {


    class SelectType(val types: Type) : TypeMessageAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectType) return false

            if (types != other.types) return false

            return true
        }

        override fun hashCode(): Int {
            return types.hashCode()
        }

        override fun toString(): String {
            return "OnSelectType(types=$types)"
        }
    }
}
