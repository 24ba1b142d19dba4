/*
 * Shows a referral link as a QR code in a bottom sheet and lets the user share the link as plain
 * text. The link goes from newInstance into the arguments bundle, then into the lazy link
 * property. onViewCreated both encodes that link into the QR bitmap and puts it into the share
 * intent. onCreateDialog sets up the sheet once it is shown, and DismissOnHideCallback closes the
 * dialog when the sheet is swiped to hidden.
 */
package ru.renrevo.app.ui.profile.ambassador.qrbottomsheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.ui.binding.ComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import javax.inject.Inject
import ru.renrevo.app.core.R
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.ui.profile.ambassador.qrbottomsheet.components.AmbassadorQrScreen
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class AmbassadorQrBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    @Inject
    lateinit var analytic: AnalyticsTracker

    companion object {
        /**
         * Bundle key that newInstance and the link property must both use for the link to arrive.
         */
        private const val REFERRAL_LINK = "REFERRAL_LINK"

        fun newInstance(link: String) = AmbassadorQrBottomSheet().apply {
            arguments = bundleOf(REFERRAL_LINK to link)
        }
    }

    /**
     * Read once, on first access; a missing bundle or key yields an empty string.
     */
    private val link: String by lazy {
        arguments?.getString(REFERRAL_LINK) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container is looked up only once the dialog is shown, and findViewById may
        // return null, hence the let.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val sheetBehavior =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            sheetBehavior?.let {
                val behavior = BottomSheetBehavior.from(it)

                // Opens fully expanded; with skipCollapsed, dragging down goes straight to hidden
                // instead of stopping at a peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                behavior.skipCollapsed = true

                // Hiding the sheet does not by itself close the dialog; this callback turns
                // STATE_HIDDEN into dismiss().
                behavior.addBottomSheetCallback(
                    DismissOnHideCallback(this)
                )
            }
        }

        return dialog
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ComposeHostBinding {
        return ComposeHostBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val _binding = ComposeHostBinding.bind(view)
        _binding.composeView.setContent {
            RenreVoTheme {
                // The QR bitmap is encoded inside remember, so it is built once per composition
                // rather than on every recomposition, at 250.dpToPx() on each side to match the
                // 250.dp image in AmbassadorQrScreen.
                AmbassadorQrScreen(
                    titleBottomSheet = stringResource(R.string.job_title),
                    description = stringResource(R.string.referral_program_link),
                    bitmap = remember { mutableStateOf(BarcodeEncoder().encodeBitmap(link, BarcodeFormat.QR_CODE, 250.dpToPx(), 250.dpToPx()).asImageBitmap()) },
                    buttonText = stringResource(R.string.save_qr),
                    onClick = {
                        val sendIntent: Intent = Intent().apply {
                            // Shares the link as text/plain through a chooser titled with
                            // R.string.share; the analytics event is tracked after the chooser is
                            // started.
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, link)
                            type = "text/plain"
                        }
                        val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.share))
                        startActivity(shareIntent)

                        analytic.trackTabOpen()
                    },
                    onClickClose = { dismiss() }
                )
            }
        }
    }

    /**
     * Keeps the sheet only so it can dismiss it; onSlide stays empty because only state changes
     * matter here.
     */
    class DismissOnHideCallback(private val tapToCancelBottomSheet: AmbassadorQrBottomSheet) :
        BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                tapToCancelBottomSheet.dismiss()
            }
        }
    }
}
