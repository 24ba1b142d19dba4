/*
 * Custom frame widget that inflates its shop-card layout into itself, reads two margins from XML
 * attributes once during construction, and then offers setters that switch child containers
 * between VISIBLE and GONE or write text and an image into child views. Each boolean toggle keeps
 * its own field, so its getter reports the last value written rather than the view's current
 * state. Nothing is reapplied later: the margins are set only in init, and every other child
 * changes only when its setter is called.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ShopViewBinding
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StyleableAttrs
import ru.renrevo.common.extensions.emptyString

class ShopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs, 0) {

    /**
     * Created during construction ahead of init, so applyAttributes can reach its views; Kotlin
     * runs property initializers and init blocks top to bottom, so this declaration must stay
     * above init.
     */
    private var binding: ShopViewBinding? = ShopViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These start false whatever the layout's initial visibility is, so a getter returns false
     * until its setter has run at least once.
     */
    private var cheeseVisibleField = false
    private var vegetablesVisibleField = false
    private var coffeeVisibleField = false
    private var milkVisibleField = false
    private var meatVisibleField = false
    private var ccCafeVisibleField = false
    private var breadVisibleField = false

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.AppShopView, 0, 0)

        // The start margin defaults to 0 when the attribute is absent, while the end margin falls
        // back to the shopHorizontalMargin dimension; both are pixels, truncated by toInt below,
        // e.g. 15.7 becomes 15.
        val startMargin = typedArray.getDimension(StyleableAttrs.AppShopView_appShopViewStartMargin, 0F)
        val endMargin = typedArray.getDimension(StyleableAttrs.AppShopView_appShopViewEndMargin, context.resources.getDimension(DimenIds.shopHorizontalMargin))

        (binding?.divider?.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The divider gets startMargin on both sides; assigning the same params object back to
            // the view makes it request a new layout, so the changed margins take effect.
            marginStart = startMargin.toInt()
            marginEnd = startMargin.toInt()
            binding?.divider?.layoutParams = this
        }

        (binding?.badgeContainer?.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The badge container's start margin comes from the end-margin attribute value.
            marginStart = endMargin.toInt()
            binding?.badgeContainer?.layoutParams = this
        }

        // Returns the typed array to the framework, after which it must not be read, which is why
        // both dimensions are read first.
        typedArray.recycle()
    }

    fun getCheeseVisible(): Boolean = cheeseVisibleField

    fun setCheeseVisible(value: Boolean) {
        cheeseVisibleField = value
        // GONE rather than INVISIBLE, so a hidden container also gives up its space in the layout.
        binding?.captionContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun getVegetablesVisible(): Boolean = vegetablesVisibleField

    fun setVegetablesVisible(value: Boolean) {
        vegetablesVisibleField = value
        binding?.statusContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun getCoffeeVisible(): Boolean = coffeeVisibleField

    fun setCoffeeVisible(value: Boolean) {
        coffeeVisibleField = value
        binding?.valueContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun getMilkVisible(): Boolean = milkVisibleField

    fun setMilkVisible(value: Boolean) {
        milkVisibleField = value
        binding?.footerContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun getMeatVisible(): Boolean = meatVisibleField

    fun setMeatVisible(value: Boolean) {
        meatVisibleField = value
        binding?.detailContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun getCcCafeVisible(): Boolean = ccCafeVisibleField

    fun setCcCafeVisible(value: Boolean) {
        ccCafeVisibleField = value
        binding?.subtitleContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun getBreadVisible(): Boolean = breadVisibleField

    fun setBreadVisible(value: Boolean) {
        breadVisibleField = value
        binding?.titleContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Kotlin does not run a custom setter for the initializer, so the empty default never reaches
     * totalLabel; the label keeps the layout's text until the first assignment.
     */
    var workingTime: String = String.emptyString()
        set(value) {
            field = value
            binding?.totalLabel?.text = value
        }

    var workingHoursVisible: Boolean = false
        set(value) {
            field = value
            binding?.actionContainer?.visibility = if (value) View.VISIBLE else View.GONE
        }

    var workingOnlineTime: String = String.emptyString()
        set(value) {
            field = value
            binding?.summaryLabel?.text = value
        }

    var workingOnlineHoursVisible: Boolean = false
        set(value) {
            field = value
            binding?.summaryContainer?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Unlike the other toggles, this keeps no field and has no getter, so the row's visibility can
     * only be read from the view itself.
     */
    fun set24DeliveryVisible(value: Boolean) {
        binding?.rowContainer?.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Takes a drawable resource id; as with workingTime, the default is not pushed to badgeIcon
     * until a value is assigned.
     */
    var shopLogo: Int = DrawableIds.ic_shop_logo
        set(value) {
            field = value
            binding?.badgeIcon?.setImageResource(value)
        }
}
