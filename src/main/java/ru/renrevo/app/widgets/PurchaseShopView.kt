/*
 * Shows one order summary in an inflated OrderDetailsBinding. Each Java-style setter stores its
 * value in a private field and copies it into one view, and each getter returns the stored field.
 * The setters write to views whose names differ from theirs: for example, setNumber fills
 * oldPriceView and setDiscount fills quantityView. Taps anywhere on containerLayout run the
 * detailsClicked callback.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.OrderDetailsBinding
import ru.renrevo.common.extensions.emptyString

class PurchaseShopView : FrameLayout {

    private var binding: OrderDetailsBinding? = null

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes, 0) {
        setupBinding()
        with(binding) {
            // The listener reads detailsClicked at tap time, so setDetailsClicked may be called
            // after construction; a null callback makes the tap do nothing.
            this?.containerLayout?.setOnClickListener {
                detailsClicked?.invoke()
            }
        }
    }

    private fun setupBinding() {
        binding = OrderDetailsBinding.inflate(LayoutInflater.from(context), this)
    }

    private var image: Int = -1

    fun getImage(): Int = image

    fun setImage(value: Int) {
        image = value
        // -1 means no image: it is stored, but the previously set image stays on screen.
        if (value != -1) {
            binding?.iconView?.setImageResource(value)
        }
    }

    private var formattedSum: String = String.emptyString()

    fun getFormattedSum(): String = formattedSum

    fun setFormattedSum(value: String) {
        formattedSum = value
        binding?.badgeView?.text = value
    }

    private var formattedKegli: String = String.emptyString()

    fun getFormattedKegli(): String = formattedKegli

    fun setFormattedKegli(value: String) {
        formattedKegli = value
        binding?.countView?.text = value
    }

    private var number: String = String.emptyString()

    fun getNumber(): String = number

    fun setNumber(value: String) {
        number = value
        binding?.oldPriceView?.text = value
    }

    private var discount: String = String.emptyString()

    fun getDiscount(): String = discount

    fun setDiscount(value: String) {
        discount = value
        binding?.quantityView?.text = value
    }

    private var discountSum: String = String.emptyString()

    fun getDiscountSum(): String = discountSum

    fun setDiscountSum(value: String) {
        discountSum = value
        binding?.totalView?.text = value
    }

    private var detailsClicked: (() -> Unit)? = null

    fun getDetailsClicked(): (() -> Unit)? = detailsClicked

    fun setDetailsClicked(value: (() -> Unit)?) {
        detailsClicked = value
    }
}
