/*
 * Error screen fragment backed by BnplErrorViewModel: its two buttons send retry or payment-method
 * events to the view model, and setting up the views plays a failure sound.
 */
package spay.sdk.ui

import android.media.MediaPlayer
import app.spay.MissingBindingException
import spay.sdk.R

internal class PayBonusesErrorFragment : BaseVmFragment<BnplErrorViewModel, PayBonusesErrorBinding>() {

    override fun getViewModelClass(): Class<BnplErrorViewModel> = BnplErrorViewModel::class.java

    override fun createBinding(): PayBonusesErrorBinding = PayBonusesErrorBinding.inflate(layoutInflater)

    override fun setupViews() {
        // A null binding here throws MissingBindingException instead of skipping setup.
        val binding = binding ?: throw MissingBindingException
        binding.tryAgainButton.setOnClickListener {
            viewModel.handleEvent(TryAgainEvent)
        }
        binding.toPaymentMethodsButton.setOnClickListener {
            viewModel.handleEvent(PaymentMethodsEvent)
        }
        // The failure sound starts each time the views are set up; the player releases itself
        // once the sound ends.
        MediaPlayer.create(requireContext(), R.raw.spay_failure_payment_sound).apply {
            setOnCompletionListener { it.release() }
        }.start()
    }

    /**
     * Restores userIdManager from the SDK component holder; when there is no component, the
     * current value is kept.
     */
    override fun restoreUserId() {
        SdkComponentHolder.component?.let {
            userIdManager = it.appModule.provideUserIdManager()
        }
    }
}
