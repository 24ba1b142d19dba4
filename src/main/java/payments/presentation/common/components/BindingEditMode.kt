package payments.presentation.common.components

/** How a saved payment method's row ends: nothing, an edit icon, or a select button. */
sealed interface BindingEditMode {
    data object ReadOnly : BindingEditMode
    data object Editable : BindingEditMode
    data class BindingItemState(val enabled: Boolean, val selected: Boolean) : BindingEditMode
}
