/*
 * Shows a promo template, passed in the fragment arguments, as a Compose bottom sheet and wires
 * its buttons to the view model. Close records the close action before dismissing. The main button
 * marks a click, opens the template link if there is one, and dismisses. The onDestroyByClose
 * callback posts an empty result on the activity's fragment manager under
 * CLOSE_PROMOTION_DIALOG_BOTTOM_SHEET, so other screens can react.
 */
package ru.renrevo.promotiondialog

import app.analytics.DependencyHolder
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import di.ComponentFactory
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.promotiondialog.PromotionsDialogViewModel.PromoDialogAction
import ru.renrevo.promotiondialog.compose.RenderPromoDialog

class PromotionsDialogBottomSheet : BaseComposeBottomSheet() {

    private val promoDialogTemplate by lazy {
        // Null if the argument is missing or is not a PromoDialogTemplate; newInstance is the only
        // shown path that sets it.
        arguments?.getSerializable(PROMO_DIALOG_KEY) as? PromoDialogTemplate
    }

    @Composable
    override fun SetContent() {
        val viewModel: PromotionsDialogViewModel =
            viewModel(factory = PromotionsDialogViewModelFactory())
        RenderPromoDialog(
            promoDialogTemplate,
            onClickClose = {
                viewModel.action = PromoDialogAction.CLOSE.action
                dismiss()
            },
            onClickButton = {
                viewModel.onDialogOpened()
                promoDialogTemplate?.actionClick?.let {
                    openLink(it)
                }
                dismiss()
            },
            onDestroyByClose = {
                requireActivity().supportFragmentManager.setFragmentResult(
                    CLOSE_PROMOTION_DIALOG_BOTTOM_SHEET,
                    bundleOf()
                )
            },
            viewModel = viewModel,
        )
    }


    companion object {

        const val CLOSE_PROMOTION_DIALOG_BOTTOM_SHEET = "CLOSE_PROMOTION_DIALOG_BOTTOM_SHEET"
        const val PROMO_DIALOG_KEY = "PROMO_DIALOG_KEY"

        /**
         * The template goes into the bundle as a Serializable, matching the getSerializable read
         * above.
         */
        fun newInstance(promoDialogTemplate: PromoDialogTemplate) = PromotionsDialogBottomSheet().also {
            it.arguments = bundleOf(PROMO_DIALOG_KEY to promoDialogTemplate)
        }
    }

    // Builds the view model through the DI component.
    class PromotionsDialogViewModelFactory() : ViewModelProvider.Factory {
        /**
         * Builds a fresh component on each call and ignores modelClass, so the unchecked cast
         * holds only when PromotionsDialogViewModel is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val appProvider = DependencyHolder
            val component = ComponentFactory.builder()
                .repositoryProvider(appProvider.repositoryProvider)
                .mainToolsProvider(appProvider.mainToolsProvider)
                .build()

            @Suppress("UNCHECKED_CAST")
            return component.viewModel() as T
        }
    }
}
