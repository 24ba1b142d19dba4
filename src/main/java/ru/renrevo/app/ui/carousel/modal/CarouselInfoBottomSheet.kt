/*
 * Shows carousel info as a bottom sheet dialog. newInstance packs the title, description and icon
 * URL into the arguments bundle, and the lazy fields read them back. onViewCreated then hands them
 * to carouselInfoModal inside RenreVoTheme. onCreateDialog builds the BottomSheetDialog and, once
 * it is shown, opens the sheet fully expanded. Tapping the modal's button dismisses the dialog.
 */
package ru.renrevo.app.ui.carousel.modal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.BottomSheetComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.res.ResourceIds
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class CarouselInfoBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    /**
     * Read from arguments on first access and cached after that. It is null when arguments are
     * unset or the key was never stored.
     */
    private val title: String? by lazy {
        arguments?.getString(CAROUSEL_INFO_TITLE)
    }
    private val description: String? by lazy {
        arguments?.getString(CAROUSEL_INFO_DESCRIPTION)
    }
    private val iconUrl: String? by lazy {
        arguments?.getString(CAROUSEL_INFO_ICON_URL)
    }

    companion object {
        const val CAROUSEL_INFO_TITLE = "CAROUSEL_INFO_TITLE"
        const val CAROUSEL_INFO_DESCRIPTION = "CAROUSEL_INFO_DESCRIPTION"
        const val CAROUSEL_INFO_ICON_URL = "CAROUSEL_INFO_ICON_URL"

        /**
         * Only non-null values are put into the bundle, so a null parameter leaves its key absent
         * and the matching lazy field reads null. Arguments is always set, even if the bundle ends
         * up empty.
         */
        fun newInstance(
            title: String?,
            description: String?,
            iconUrl: String?,
        ) = CarouselInfoBottomSheet().apply {
            val data = Bundle()
            title?.let { data.putString(CAROUSEL_INFO_TITLE, it) }
            description?.let { data.putString(CAROUSEL_INFO_DESCRIPTION, it) }
            iconUrl?.let { data.putString(CAROUSEL_INFO_ICON_URL, it) }
            arguments = data
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ) = BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the inflated root again to reach composeView, and passes the dialog's dismiss as
        // the button callback.
        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                carouselInfoModal(
                    title = title,
                    description = description,
                    iconUrl = iconUrl,
                    onClick = { dismiss() },
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Adjusts the sheet's behavior once the dialog is shown
            setOnShowListener { dialog: DialogInterface ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)

                // If the sheet view is not found, the behavior keeps its defaults. Otherwise the
                // sheet starts expanded, and skipCollapsed makes a drag down hide the sheet
                // instead of stopping at the collapsed height.
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.setSkipCollapsed(true)
                }
            }
        }
    }
}
