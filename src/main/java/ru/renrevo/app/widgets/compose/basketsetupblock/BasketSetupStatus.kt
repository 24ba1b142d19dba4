/*
 * Lists the four singleton states of the setup block. Each toString override returns a short name
 * such as "Loading" instead of the object's own name. LoadingStatus appears only as the
 * BasketSetupInfoUi default; toSetupInfo chooses among the other three.
 */
package ru.renrevo.app.widgets.compose.basketsetupblock

sealed interface BasketSetupStatus {
    data object LoadingStatus: BasketSetupStatus {
        override fun toString(): String {
            return "Loading"
        }
    }
    data object ErrorStatus: BasketSetupStatus{
        override fun toString(): String {
            return "Error"
        }
    }
    data object EmptyStatus: BasketSetupStatus {
        override fun toString(): String {
            return "Empty"
        }
    }
    data object SuccessStatus: BasketSetupStatus{
        override fun toString(): String {
            return "Success"
        }
    }
}
