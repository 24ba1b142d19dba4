package ru.renrevo.common.ui.basecompose.func

/** How a modal dialog sizes its button: Sized gives it the height and text size of a type. */
sealed class ButtonStyles(val typeHeightButton: TypeHeightButton) {
    class Sized(typeHeightButton: TypeHeightButton) : ButtonStyles(typeHeightButton)
}

/** The height a modal dialog's button should have: ByType takes it from a TypeHeightButton. */
sealed class DesireHeightButton(val typeHeightButton: TypeHeightButton) {
    class ByType(typeHeightButton: TypeHeightButton) : DesireHeightButton(typeHeightButton)
}
