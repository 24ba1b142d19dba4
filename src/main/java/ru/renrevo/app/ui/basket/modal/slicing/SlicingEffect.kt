/*
 * One-shot event from the view model, sent when the user presses back.
 */
package ru.renrevo.app.ui.basket.modal.slicing

internal sealed interface SlicingEffect {

    data object CloseModal : SlicingEffect
}
