/*
 * The navigation steps a carousel can request, each carrying what its target needs: a price info
 * dialog's title and description, a product's id and flags, the add-to-basket parameters, or
 * carousel info.
 */
package ru.renrevo.app.ui.carousel

import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.carousel.modal.CarouselInfoUi

sealed interface CarouselNavigationAction {
    data class OpenConfirmationDialogInfoActionPrice(val title: String, val description: String) : CarouselNavigationAction
    data class OpenProductDetailsFragment(val productId: String, val isSsg: Boolean, val titlePrevious: String) :
        CarouselNavigationAction

    data class OpenItemQuantitySelectionDialog(val addProductToBasketParams: AddProductToBasketParams) : CarouselNavigationAction
    data class OpenRemainsFragment(val addProductToBasketParams: AddProductToBasketParams) : CarouselNavigationAction
    /**
     * The info is nullable, so this modal can be requested without any carousel info.
     */
    data class OpenCarouselInfoModal(val info: CarouselInfoUi?) : CarouselNavigationAction
}
