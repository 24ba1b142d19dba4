/*
 * Hosts a payment flow as one of four full-screen fragments, chosen by the PaymentStep held in
 * PaymentViewModel. A caller launches it through start, which packs the URL, order id, delay and
 * flags as extras, and the lazy fields read those extras back. onCreate sets the first step once
 * and then observes the step. Any later change, whether made here or by a fragment sharing the
 * activity-scoped view model, swaps the fragment in the single container.
 */
package ru.renrevo.app.ui.payment

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import res.Colors
import res.Ids
import app.ui.binding.ActivityPaymentBinding
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.setStatusBarColor
import ru.renrevo.app.core.platform.BaseActivity2

class PaymentActivity : BaseActivity2<ActivityPaymentBinding>() {

    companion object {

        /**
         * Launches for a result through the fragment, so the result reaches that fragment's
         * onActivityResult under requestCode. The extra keys written here must match the ones the
         * lazy fields and showPaymentScreen read back.
         */
        fun start(
            fragment: Fragment,
            requestCode: Int,
            paymentUrl: String,
            orderId: String,
            delay: Long,
            isDelivery: Boolean,
            skipStart: Boolean
        ) {
            val webViewIntent = Intent(fragment.requireActivity(), PaymentActivity::class.java)
            webViewIntent.putExtra("EXTRA_URL", paymentUrl)
            webViewIntent.putExtra("EXTRA_ORDER", orderId)
            webViewIntent.putExtra("EXTRA_DELAY", delay)
            webViewIntent.putExtra("EXTRA_IS_DELIVERY", isDelivery)
            webViewIntent.putExtra("EXTRA_SKIP_START", skipStart)
            fragment.startActivityForResult(webViewIntent, requestCode)
        }
    }

    /**
     * Throws if EXTRA_ORDER is absent, but only when first read, which happens when the wait
     * screen is shown.
     */
    private val orderId by lazy { intent?.getStringExtra("EXTRA_ORDER")!! }

    /**
     * Falls back to 5000 when the extra is missing, and is passed unchanged to the wait fragment.
     */
    private val delay by lazy { intent?.getLongExtra("EXTRA_DELAY", 5000L)!! }

    private val isDelivery by lazy { intent?.getBooleanExtra("EXTRA_IS_DELIVERY", true)!! }

    /**
     * Nullable, so the checks below compare it with == true and a null counts as false.
     */
    private val skipStart: Boolean? by lazy { intent?.getBooleanExtra("EXTRA_SKIP_START", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Статус бар
        setStatusBarColor(this@PaymentActivity, ContextCompat.getColor(this@PaymentActivity, Colors.statusBar))
        // Binder
        setBinding(ActivityPaymentBinding.inflate(layoutInflater))
        // Content
        setContentView(binding?.root)
        // View Model
        val viewModel = ViewModelProvider(this, viewModelFactory)[PaymentViewModel::class.java]
        // Sets the first step only while the view model has none, so a recreated activity keeps the reached step.
        if (viewModel.step.value == null) {
            if (skipStart == true) {
                viewModel.setStep(PaymentViewModel.PaymentStep.WAITED)
            } else {
                viewModel.setStep(PaymentViewModel.PaymentStep.START)
            }
        }
        // Observe
        observe(viewModel.step, ::handleStep)
    }

    /**
     * Each step replaces whatever fragment is in the container, so only one payment screen is
     * shown at a time. START with skipStart set does not show a screen. Instead it rewrites the
     * step to WAITED, and the observer then calls this method again, which shows the wait screen.
     * A null step falls to else and changes nothing.
     */
    private fun handleStep(paymentStep: PaymentViewModel.PaymentStep?) {
        when (paymentStep) {
            PaymentViewModel.PaymentStep.START -> if (skipStart == true) {
                // ViewModelProvider with the same owner and factory returns the instance created
                // in onCreate, so this write reaches the observed LiveData.
                ViewModelProvider(
                    this,
                    viewModelFactory
                )[PaymentViewModel::class.java].step.value =
                    PaymentViewModel.PaymentStep.WAITED
            } else {
                showPaymentScreen()
            }
            PaymentViewModel.PaymentStep.WAITED -> showWaitScreen()
            PaymentViewModel.PaymentStep.FINISH -> showSuccessScreen()
            PaymentViewModel.PaymentStep.FAIL -> showFailScreen()
            else -> {}
        }
    }

    /**
     * Every back press ends the activity with result code 991, whatever step is current, and the
     * launching fragment receives that code.
     */
    override fun onBackPressed() {
        setResult(991)
        finish()
    }

    private fun showPaymentScreen() {
        // EXTRA_URL is required here, and a missing extra throws at this point.
        val f = PaymentFragment.newInstance(intent.getStringExtra("EXTRA_URL")!!)
        supportFragmentManager.beginTransaction().replace(Ids.fragmentContainer, f, "PaymentFragment").commit()
    }

    private fun showSuccessScreen() {
        val f = PaymentSuccessFragment.newInstance(isDelivery)
        supportFragmentManager.beginTransaction().replace(Ids.fragmentContainer, f, "PaymentSuccessFragment")
            .apply { setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN) }.commit()
    }

    private fun showWaitScreen() {
        val f = PaymentWaitFragment.newInstance(orderId, delay)
        supportFragmentManager.beginTransaction().replace(Ids.fragmentContainer, f, "PaymentWaitFragment")
            .apply { setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN) }.commit()
    }

    private fun showFailScreen() {
        val f = PaymentFailFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(Ids.fragmentContainer, f, "PaymentFailFragment").apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }
}
