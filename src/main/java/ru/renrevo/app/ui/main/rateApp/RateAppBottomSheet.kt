/*
 * Shows a bottom sheet that asks the user to rate the app, with its body drawn in Compose by
 * RateAppBottom. Each way of leaving the sheet runs the same three steps: record the outcome on
 * RateAppViewModel, post an empty fragment result under "CLOSE_RATE_APP_BOTTOM_SHEET" on the
 * activity's fragment manager, then dismiss. These ways are swiping the sheet hidden, the back
 * key, the later and close actions, and the rate action. Only the rate action calls markRated and
 * opens the store; the other paths call markLater. RateAppCloseListener listens for that key on
 * the screen that showed the sheet.
 */
package ru.renrevo.app.ui.main.rateApp

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeSheetBinding as FragmentBottomSheetCardsBinding
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.openAppStore
import ru.renrevo.common.ui.core.AppTheme

class RateAppBottomSheet : BaseThemedActivity<FragmentBottomSheetCardsBinding>() {

    /**
     * Built lazily, on its first use from a callback, with the inherited viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RateAppViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // STATE_HIDDEN is reached when the user drags the sheet away, and that counts as choosing
        // later.
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.markLater()
                    // The key must match the one RateAppCloseListener registers, and the bundle
                    // stays empty because the listener never reads it.
                    requireActivity().supportFragmentManager.setFragmentResult("CLOSE_RATE_APP_BOTTOM_SHEET", bundleOf())
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        dialog.setOnKeyListener { di, i, keyEvent -> handleBackKey(di, i, keyEvent) }
        // With outside taps turned off, the sheet closes through the handlers here instead of a
        // plain cancel that would skip the result.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Acts only on the back key's ACTION_UP, so one press runs once, and returns true to consume
     * it before the dialog's own back handling. Other keys and the down event return false and
     * fall through.
     */
    private fun handleBackKey(di: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            viewModel.markLater()
            requireActivity().supportFragmentManager.setFragmentResult("CLOSE_RATE_APP_BOTTOM_SHEET", bundleOf())
            dismiss()
            return true
        }

        return false
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentBottomSheetCardsBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebinds the view that inflateBinding produced, to reach its composeView.
        val bind = FragmentBottomSheetCardsBinding.bind(view)
        bind.composeView.setContent {
            AppTheme {
                // Rate records markRated and opens the store before closing, while later records
                // markLater; both then post the close result and dismiss.
                RateAppBottom(
                    onClickRate = {
                        viewModel.markRated()
                        requireContext().openAppStore("gms")
                        requireActivity().supportFragmentManager.setFragmentResult("CLOSE_RATE_APP_BOTTOM_SHEET", bundleOf())
                        dismiss()
                    }, onClickLater = {
                        viewModel.markLater()
                        requireActivity().supportFragmentManager.setFragmentResult("CLOSE_RATE_APP_BOTTOM_SHEET", bundleOf())
                        dismiss()
                    })
            }
        }
    }

    companion object {
        fun createInstance() = RateAppBottomSheet()
    }
}
