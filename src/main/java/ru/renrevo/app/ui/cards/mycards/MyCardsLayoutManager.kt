/*
 * Lays out cards in one horizontal row and gives every layout params it generates a fixed width,
 * so each card nearly fills the list. The width is the RecyclerView width minus its right padding
 * minus the my_cards_padding dimension, and it is set only while orientation is horizontal.
 */
package ru.renrevo.app.ui.cards.mycards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrevo.app.R

class MyCardsLayoutManager(private val context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    private val availableWidth: Int
        get() = width - paddingRight

    // In horizontal mode each card takes the full width minus the card padding
    private fun RecyclerView.LayoutParams.applyCardWidth(): RecyclerView.LayoutParams {
        if (orientation == HORIZONTAL) {
            // Example: width 1080, paddingRight 40 and a 60 px dimension give 1080 - 40 - 60 =
            // 980. getDimension returns pixels, and toInt drops any fraction.
            width = availableWidth - context.resources.getDimension(R.dimen.my_cards_padding).toInt()
        }
        return this
    }

    /**
     * All three generate paths go through applyCardWidth, so a card gets the same width whichever
     * kind of params it starts with.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = super.generateDefaultLayoutParams().applyCardWidth()

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams =
        super.generateLayoutParams(c, attrs).applyCardWidth()

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = super.generateLayoutParams(lp).applyCardWidth()

}
