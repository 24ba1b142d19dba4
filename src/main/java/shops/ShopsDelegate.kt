/*
 * Binds one shop row: number, address, optional metro line, up to three sub-shop cards, and a
 * choose button driven by the progress event and the selected pick-up shop. Because views are
 * reused, each bind resets visibility, padding and click listeners, and it forwards clicks along
 * with the row's shop.
 */
package shops

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adapter.ViewBindingDelegate
import app.ui.binding.ShopDetailsBinding
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.toBrandUIO

internal class ShopsDelegate(
    private val onClick: ShopClickListener
) : ViewBindingDelegate<ShopItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ShopItem
    }

    override fun bind(
        item: ShopItem,
        holder: BindingHolder
    ) {
        val binding = ShopDetailsBinding.bind(holder.containerView)
        val context = binding.discountText.context

        binding.discountText.text = "\u2116 " + item.shop.number
        binding.stockText.text = item.shop.address
        val subwayBlock = binding.footerRow
        // The metro row is hidden when there is no station; a colour string is parsed with
        // Color.parseColor, which throws on a malformed value.
        if (item.shop.subwayStation == null) subwayBlock.hide()
        else {
            subwayBlock.show()
            binding.footerText.text = item.shop.subwayStation
            item.shop.subwayColor?.let { binding.colorLine.circleColor = Color.parseColor(it) }

        }
        binding.shopOne.isVisible = item.shop.shops.isNotEmpty()
        binding.shopTwo.isVisible = item.shop.shops.size > 1
        binding.shopThree.isVisible = item.shop.shops.size > 2
        binding.sizeRow.isVisible = item.shop.hasParking
        val shopViews = listOf(binding.shopOne, binding.shopTwo, binding.shopThree)
        for (i in 0 .. item.shop.shops.lastIndex) {
            val shopCardView = shopViews[i]
            val shopDetails = item.shop.shops[i]
            // Online hours are reset to hidden before the pickup time may reveal them, so a reused
            // card does not keep a previous shop's hours.
            shopCardView.workingHoursVisible = shopDetails.workTime != null
            shopDetails.workTime?.let {
                shopCardView.workingTime = it
            }
            shopCardView.workingOnlineHoursVisible = false
            shopDetails.pickupTime?.let {
                shopCardView.workingOnlineHoursVisible = true
                shopCardView.workingOnlineTime = it
            }
            shopCardView.set24DeliveryVisible(shopDetails.is24Delivery)
            shopCardView.setMeatVisible(shopDetails.hasMeat)
            // hasCcCafe is compared with true, so null counts as absent.
            shopCardView.setCcCafeVisible(shopDetails.hasCcCafe == true)
            shopCardView.setBreadVisible(shopDetails.hasBread)
            shopCardView.setCoffeeVisible(shopDetails.hasCoffee)
            shopCardView.setMilkVisible(shopDetails.hasMilk)
            shopCardView.setVegetablesVisible(shopDetails.hasFruit)
            shopCardView.setCheeseVisible(shopDetails.hasCheese)

            // The logo changes only when the shop type maps to a brand; otherwise the card keeps
            // its current image.
            shopDetails.type?.let { shop ->
                shop.toBrandUIO()?.let {
                    shopCardView.shopLogo = it.image
                }
            }
        }

        val shopLocation = item.itemState?.shopLocation
        val geoInfo = item.itemState?.shopLocation
        // The progress event applies to this row only when it is present and its location matches
        // this shop by id and region; otherwise the button is idle and shown, with 24dp top
        // padding on the address.
        if (item.itemState == null || shopLocation == null || shopLocation.id != item.shop.id || geoInfo == null || geoInfo.region != item.shop.region) {
            binding.buyButton.progress = false
            binding.buyButton.show()

            binding.stockText.setPadding(binding.stockText.paddingLeft, context.resources.dpToPx(24).toInt(), binding.stockText.paddingRight, binding.stockText.paddingBottom)
        } else
            when(item.itemState?.dataState) {
                DataState.LOADING -> binding.buyButton.progress = true
                DataState.ERROR -> binding.buyButton.progress = false
                else -> {
                    binding.buyButton.progress = false

                    binding.stockText.setPadding(binding.stockText.paddingLeft, context.resources.dpToPx(8).toInt(), binding.stockText.paddingRight, binding.stockText.paddingBottom)
                }
            }

        binding.cartButton.setOnClickListener {
            onClick.onShowOnMap(item.shop)
        }

        // This runs after the progress block, so a row whose shop matches the selected pick-up
        // shop by id and region hides the choose button, overriding the earlier show call.
        if (item.selectedPickUpShop?.id == item.shop.id && item.selectedPickUpShop?.region == item.shop.region) {
            binding.buyButton.isVisible = false
        } else {
            binding.buyButton.isVisible = true
        }
        binding.buyButton.setOnClickListener {
            onClick.onChooseShop(item.shop)
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ShopDetailsBinding {
        // Inflated without attaching, as RecyclerView attaches row views itself.
        return ShopDetailsBinding.inflate(layoutInflater, parent, false)
    }
}
