/*
 * A five-tab bottom navigation bar that highlights one MenuItem and reports taps through the
 * menuItemClicked and menuItemReSelected callbacks; it also holds three badges and a basket title.
 * Taps go from the tile listeners to handleItemClick, which picks the callback, and then to
 * updateSelection, which stores selectedItem and recolours the icons and labels. selectedItem is
 * saved in SavedState and reapplied on restore without firing either callback. The properties are
 * declared above init so their initializers run first and do not reset the MAIN selection that
 * init sets.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.binding.DetailPanelBinding
import app.res.ColorIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.common.navigation.MenuItem

/**
 * Представляет вид панели нижней навигации.
 */
class BottomNavigationView : FrameLayout {

    private var binding: DetailPanelBinding? = null

    private var icons: List<AppCompatImageView> = emptyList()

    private var labels: List<TextView> = emptyList()

    var menuItemClicked: ((MenuItem) -> Unit)? = null

    var menuItemReSelected: ((MenuItem) -> Unit)? = null

    private var selectedItem: MenuItem? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    init {
        bindViews()
        binding?.also {
            // Position n in icons and labels turns active when a MenuItem's index is n, so this
            // order has to match the index of each MenuItem.
            icons = listOf(
                it.thirdIcon, it.secondIcon, it.fifthIcon, it.firstIcon, it.fourthIcon
            )
            labels = listOf(
                it.valueThree, it.valueTwo, it.valueFive, it.valueOne, it.valueFour
            )
        }
        updateSelection(MenuItem.MAIN)
    }

    private fun bindViews() {
        binding = DetailPanelBinding.inflate(LayoutInflater.from(context), this)
        binding?.also {
            // Tile to item mapping: tile three is MAIN, two is CATALOG, four is PROMOTIONS, one is
            // BASKET and five is PROFILE; tile one's label is the one setBasketTitle changes.
            it.tileThree.setOnClickListener { onMainClick(it) }
            it.tileTwo.setOnClickListener { onCatalogClick(it) }
            it.tileFour.setOnClickListener { onPromotionsClick(it) }
            it.tileOne.setOnClickListener { onBasketClick(it) }
            it.tileFive.setOnClickListener { onProfileClick(it) }
        }
    }

    private fun onMainClick(view: View) {
        handleItemClick(MenuItem.MAIN)
    }

    private fun onCatalogClick(view: View) {
        handleItemClick(MenuItem.CATALOG)
    }

    private fun onPromotionsClick(view: View) {
        handleItemClick(MenuItem.PROMOTIONS)
    }

    private fun onBasketClick(view: View) {
        handleItemClick(MenuItem.BASKET)
    }

    private fun onProfileClick(view: View) {
        handleItemClick(MenuItem.PROFILE)
    }

    private fun handleItemClick(menuItem: MenuItem) {
        // The callback is chosen before updateSelection overwrites selectedItem. Example: with
        // MAIN selected, tapping CATALOG calls menuItemClicked and tapping CATALOG again calls
        // menuItemReSelected; in both cases the highlight changes before the callback runs.
        val fragmentChangeCallback =
                when (selectedItem) {
                    menuItem -> menuItemReSelected
                    else -> menuItemClicked
                }
        updateSelection(menuItem)
        fragmentChangeCallback?.invoke(menuItem)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            selectedItem = state.selectedItem
            selectedItem?.let { updateSelection(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns no state, null is returned and the selected tab is not saved.
        val superState: Parcelable = super.onSaveInstanceState() ?: return null
        return SavedState(superState).apply {
            selectedItem = this@BottomNavigationView.selectedItem
        }
    }

    fun updateSelection(item: MenuItem) {
        selectedItem = item
        // Covers exactly the five list positions; an item whose index is outside 0..4 leaves every
        // tab inactive.
        for (count in 0..4) {
            if (count == item.index) {
                icons[count].setColorFilter(ContextCompat.getColor(context, ColorIds.navItemActive))
                labels[count].setTextColor(ContextCompat.getColor(context, ColorIds.navItemActive))
            } else {
                icons[count].setColorFilter(ContextCompat.getColor(context, ColorIds.navItemInactive))
                labels[count].setTextColor(ContextCompat.getColor(context, ColorIds.navItemInactive))
            }
        }
    }

    fun showFirstBadge(value: Int) {
        binding?.headerFrame?.show()
        val number = value.toString()
        binding?.labelView?.text = number
    }

    fun hideFirstBadge() {
        binding?.headerFrame?.hide()
    }

    /**
     * Unlike the other two badges, this one takes no number and always shows 1.
     */
    fun showSecondBadge() {
        binding?.badgeFrame?.show()
        binding?.badgeText?.text = "1"
    }

    fun hideSecondBadge() {
        binding?.badgeFrame?.hide()
    }

    fun showThirdBadge(value: Int) {
        binding?.footerFrame?.show()
        val number = value.toString()
        binding?.footerText?.text = number
    }

    fun hideThirdBadge() {
        binding?.footerFrame?.hide()
    }

    fun setBasketTitle(title: String) {
        binding?.valueOne?.text = title
    }

    class SavedState : BaseSavedState {

        var selectedItem: MenuItem? = null

        constructor(superState: Parcelable) : super(superState)

        constructor(src: Parcel) : super(src) {
            // Reads the single value in the order writeToParcel writes it, after the superclass
            // fields.
            selectedItem = src.readSerializable() as MenuItem?
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSerializable(selectedItem)
        }

        companion object {

            @JvmField val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }

        }

    }

    companion object

}
