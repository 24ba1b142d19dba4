/*
 * Puts one product's price block on screen from a ProductPriceInfoItem. The delegate inflates a
 * DetailsBinding row, claims list positions that hold a ProductPriceInfoItem, and fills that row
 * in bind. bind first picks the main price layout from conditionPrice and isSsg. It then sets the
 * unit, accrual, swap and part texts, and shows or hides each optional detail row depending on
 * whether its field is null or empty. Taps on the anchor icon and the swap info icon go to the two
 * nullable listeners.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapter.ViewBindingDelegate
import app.res.R
import app.ui.binding.DetailsBinding
import ru.renrevo.app.core.extension.formatQuantity
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.visible

/**
 * Both listeners may be null. Each click handler calls them through a safe call, so a tap with no
 * listener does nothing.
 */
class ProductPriceAdapter(
    private val priceListener: ProductAnchorListener?,
    private val swapListener: ProductInfoListener?
) : ViewBindingDelegate<ProductPriceInfoItem>() {

    /**
     * attachToRoot is false because the list, not the inflater, attaches the row to its parent.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): DetailsBinding =
        DetailsBinding.inflate(layoutInflater, parent, false)


    /**
     * Claims a position only when the element there is a ProductPriceInfoItem. The position must
     * be a valid index into items.
     */
    override fun isForViewType(
        items: List<*>,
        position: Int,
    ): Boolean {
        return items[position] is ProductPriceInfoItem
    }


    /**
     * Builds a fresh binding over the holder's existing view on every call, so nothing is cached
     * between binds.
     */
    override fun bind(item: ProductPriceInfoItem, holder: BindingHolder) {
        val binding = DetailsBinding.bind(holder.containerView)
        // Exactly 0 selects the promotional layout. A null conditionPrice, or any other value,
        // falls to the else branch.
        when(item.conditionPrice){
            0 -> {
                binding.textTwenty.text = item.price
                // Pads the whole-number part to at least two digits, so 5 becomes "05" and 123
                // stays "123".
                binding.textTwentyOne.text = "%02d".format(item.priceFloat)
                binding.footerRow.setBackgroundResource(R.drawable.accrual_background)
                binding.footerRow.visible()
                // The promotional price goes into the textFourteen/textFifteen pair and is
                // coloured bright orange, as is the unit. The regular price sits in
                // textTwenty/textTwentyOne on the shown footer row.
                binding.textFourteen.text = item.priceAction
                binding.textFourteen.setTextColor(ContextCompat.getColor(binding.root.context, R.color.bright_orange))
                binding.textFifteen.text = "%02d".format(item.priceActionFloat)
                binding.textFifteen.setTextColor(ContextCompat.getColor(binding.root.context, R.color.bright_orange))
                binding.textTwentyFour.setTextColor(ContextCompat.getColor(binding.root.context,R.color.bright_orange))
            }
            else -> {
                // With isSsg, the layout matches the promotional one, but it uses the ssg price,
                // the contactBlue colour and also shows imageThirteen. Without it, only the
                // regular price goes into textFourteen/textFifteen, and textTwenty, footerRow and
                // colours are not touched.
                if (item.isSsg){
                    binding.textTwenty.text = item.price
                    binding.textTwentyOne.text = "%02d".format(item.priceFloat)
                    binding.footerRow.setBackgroundResource(R.drawable.accrual_background)
                    binding.footerRow.visible()
                    binding.textFourteen.text = item.ssgPrice
                    binding.textFourteen.setTextColor(ContextCompat.getColor(binding.root.context, R.color.contactBlue))
                    binding.textFifteen.text = "%02d".format(item.ssgPriceFloat)
                    binding.textFifteen.setTextColor(ContextCompat.getColor(binding.root.context, R.color.contactBlue))
                    binding.textTwentyFour.setTextColor(ContextCompat.getColor(binding.root.context,R.color.contactBlue))
                    binding.imageThirteen.show()
                }else{
                    binding.textFourteen.text = item.price
                    binding.textFifteen.text = "%02d".format(item.priceFloat)
                }
            }
        }

        // Set after the branch, so every layout gets the unit text; only its colour depends on the
        // branch.
        binding.textTwentyFour.text = item.unit

        // The three accrual views are shown only for a non-empty accrual; an empty string leaves
        // their visibility as it was.
        if (item.accrual.isNotEmpty()) {
            binding.accrual.show()
            binding.accrualFor.show()
            binding.accrualForLogoKgl.show()
            binding.accrualFor.text = item.accrualFor
            binding.accrual.text = item.accrual
        }

        binding.imageTen.setOnClickListener {
            // Passes the tapped view so the popup can be anchored to it.
            priceListener?.showAnchorPopup(it)
        }
        //Обмен
        binding.textTwentyThree.text = item.swap
        //Часть в кгл
        binding.textTen.text = item.kglsPart
        //Часть в рублях
        binding.rubPart.isVisible = item.rubPart != null
        // Visibility and text use the same null test, so the view is visible only when it carries
        // text.
        if (item.rubPart != null) {
            binding.rubPart.text = item.rubPart
        }
        binding.imageInfoSwap.isVisible = item.swapDescription != null
        binding.imageInfoSwap.setOnClickListener {
            // A null description is passed as an empty string.
            swapListener?.onInfoClicked(item.swapDescription ?: "")
        }
        //Цена за одну штуку
        if (item.priceForOne.isNotEmpty()) {
            // Shown only for a non-empty priceForOne; an empty one leaves both views as they were.
            binding.priceForOneTitle.show()
            binding.priceForOne.show()
            binding.priceForOne.text = item.priceForOne
        }
        //Средняя цена за упаковку
        item.priceForPack?.let { price ->
            binding.averagePriceOnePack.show()
            // packUnit fills the title template and the price fills the value template. A null
            // priceForPack hides both views instead.
            binding.averagePriceOnePack.text = binding.root.context.getString(R.string.average_price_pack, item.packUnit)
            binding.averagePriceOnePackFor.show()
            binding.averagePriceOnePackFor.text = binding.root.context.getString(R.string.specified_price, price)
        } ?: run {
            binding.averagePriceOnePackFor.hide()
            binding.averagePriceOnePack.hide()
        }
        item.packWeight?.let {
            binding.averageWeightOnePack.show()
            // Same show/hide pattern as the pack price, with packUnit again filling the title.
            binding.averageWeightOnePack.text = binding.root.context.getString(R.string.average_weight_pack, item.packUnit)
            binding.averageWeightOnePackFor.show()
            binding.averageWeightOnePackFor.text = binding.root.context.getString(R.string.specified_weight, it)
        } ?: run {
            binding.averageWeightOnePack.hide()
            binding.averageWeightOnePackFor.hide()
        }
        //Средний вес за 1 шт.
        item.averageWeight?.let { averageWeightOne ->
            binding.averageWeightOneCountName.show()
            binding.averageWeightOneCount.show()
            // Reuses the pack-weight title template, with the per_one string as its argument
            // instead of a pack unit.
            binding.averageWeightOneCountName.text = binding.root.context.getString(
                    R.string.average_weight_pack,
                    binding.root.context.getString(R.string.per_one)
            )
            // The Double is turned into display text by formatQuantity, using the row's context.
            binding.averageWeightOneCount.text = averageWeightOne.formatQuantity(context = holder.containerView.context)
        } ?: run {
            binding.averageWeightOneCountName.hide()
            binding.averageWeightOneCount.hide()
        }
        //Объем в упаковке
        item.volume?.let {
            binding.volumeName.show()
            binding.volume.show()
            binding.volumeName.text = binding.root.context.getString(R.string.volume_title)
            binding.volume.text = it
        } ?: run {
            binding.volumeName.hide()
            binding.volume.hide()
        }
        // цена за 100
        item.pricePer100?.let {
            binding.priceFor100Name.show()
            binding.priceFor100.show()
            // The price is formatted by formatUpToTwoDecimals, while unitPer100 fills the title
            // template. A null pricePer100 hides both.
            binding.priceFor100.text = binding.root.context.getString(R.string.is_100_price, it.formatUpToTwoDecimals())
            binding.priceFor100Name.text = binding.root.context.getString(R.string.average_g100_price, item.unitPer100)
        } ?: run {
            binding.priceFor100Name.hide()
            binding.priceFor100.hide()
        }
    }
}
