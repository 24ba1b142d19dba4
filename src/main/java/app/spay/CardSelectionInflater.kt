/*
 * Adapts SelectionCardBinding.inflate to a function type, so it can be passed where an inflater
 * function is expected; the companion holds one shared instance.
 */
package app.spay

import android.view.LayoutInflater
import android.view.ViewGroup
import spay.sdk.ui.SelectionCardBinding

internal class CardSelectionInflater : (LayoutInflater, ViewGroup?, Boolean) -> SelectionCardBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, booleanValue: Boolean): SelectionCardBinding =
        SelectionCardBinding.inflate(inflater, group, booleanValue)

    companion object {
        val instance: CardSelectionInflater = CardSelectionInflater()
    }
}
