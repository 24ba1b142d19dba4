/*
 * Models the three states a hot key screen can be in: loading, error or success.
 */
package ru.renrevo.app.ui.hotkeys

import ru.renrevo.core.model.error.Failure

sealed interface ScreenStatus {

    data class ScreenStatusLoading(
        val mockList: List<Int> = listOf(1, 2, 3, 4, 5)
    ) : ScreenStatus {
        override fun toString(): String {
            return "Loading(mockList=$mockList)"
        }
    }

    data class ScreenStatusError(
        val error: Failure?
    ) : ScreenStatus {
        override fun toString(): String {
            return "Error(error=$error)"
        }
    }

    object ScreenStatusSuccess : ScreenStatus {
        /**
         * Equality is by type, with a constant hash code that stays consistent with it.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is ScreenStatusSuccess
        }

        override fun hashCode(): Int {
            return -1408972319
        }

        override fun toString(): String {
            return "Success"
        }
    }
}
