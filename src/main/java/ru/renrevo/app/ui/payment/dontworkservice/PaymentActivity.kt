/*
 * PaymentActivity hosts a single fragment container and swaps between the payment WebView, the
 * wait, success and fail screens according to the step held in the activity-scoped
 * PaymentViewModel. Launcher.start packs the payment URL, order id, delay, delivery flag and skip
 * flag into Intent extras, and the lazy properties below read them back on first use. On first
 * creation onCreate sets the step to START or WAITED, then observes stepLiveData so that
 * handleStep replaces the container content on every step change. Other screens drive the flow by
 * writing the same ViewModel's step, as PaymentFragment's toolbar does with WAITED. Back press
 * ends the activity with the custom RESULT_CLOSED code.
 */
package ru.renrevo.app.ui.payment.dontworkservice

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.PlaceholderFrameBinding
import app.res.ColorIds
import app.res.ResourceIds
import ru.renrevo.app.core.extension.observeLiveData
import ru.renrevo.app.core.extension.setStatusBarColor
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.ui.payment.dontworkservice.PaymentViewModel.PaymentStep
import ru.renrevo.app.ui.payment.dontworkservice.PaymentViewModel.PaymentStep.FAIL
import ru.renrevo.app.ui.payment.dontworkservice.PaymentViewModel.PaymentStep.FINISH
import ru.renrevo.app.ui.payment.dontworkservice.PaymentViewModel.PaymentStep.START
import ru.renrevo.app.ui.payment.dontworkservice.PaymentViewModel.PaymentStep.WAITED

/**
 * Экран, задача которого показать пользователю WebView для оплаты,
 * а затем экраны ожидания, успешной оплаты или ошибки.
 */
class PaymentActivity : BindingActivity<PlaceholderFrameBinding>() {

    // Сюда приходит order id, передается в [PaymentWaitFragment]
    private val orderId by lazy { intent?.getStringExtra(EXTRA_ORDER)!! }

    // Задержка, передается в [PaymentWaitFragment]
    private val delay by lazy { intent?.getLongExtra(EXTRA_DELAY, 5000)!! }

    // Доставка или самовывоз. Для заполнения экрана [PaymentSuccessFragment] после оплаты
    private val isDelivery by lazy { intent?.getBooleanExtra(EXTRA_IS_DELIVERY, true)!! }

    // Пропустить фрагмент с WebView
    private val skipStart by lazy { intent?.getBooleanExtra(EXTRA_SKIP_START, false) }

    /**
     * Builds the launch Intent; the EXTRA_ keys here must match the ones read by the lazy
     * properties and by showPaymentFragment.
     */
    companion object Launcher {
        /**
         * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller
         * can tell that the user closed the screen with back.
         */
        private const val RESULT_CLOSED = 991

        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_ORDER = "EXTRA_ORDER"
        private const val EXTRA_DELAY = "EXTRA_DELAY"
        private const val EXTRA_IS_DELIVERY = "EXTRA_IS_DELIVERY"
        private const val EXTRA_SKIP_START = "EXTRA_SKIP_START"

        /**
         * Uses Fragment.startActivityForResult, so the result comes back to that fragment's
         * onActivityResult with the given requestCode.
         */
        fun start(
            fragment: Fragment, requestCode: Int, paymentUrl: String,
            orderId: String, delay: Long, isDelivery: Boolean, skipStart: Boolean
        ) = fragment.startActivityForResult(
            Intent(fragment.requireActivity(), PaymentActivity::class.java).apply {
                putExtra(EXTRA_URL, paymentUrl)
                putExtra(EXTRA_ORDER, orderId)
                putExtra(EXTRA_DELAY, delay)
                putExtra(EXTRA_IS_DELIVERY, isDelivery)
                putExtra(EXTRA_SKIP_START, skipStart)
            },
            requestCode
        )
    }

    /**
     * Replaces the default back handling on every step, so the caller always gets RESULT_CLOSED
     * rather than the default canceled result.
     */
    override fun onBackPressed() {
        setResult(RESULT_CLOSED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, ColorIds.status_bar))
        binding = PlaceholderFrameBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The step is set only on the first onCreate, before the observer is attached; after
        // recreation the step kept by the ViewModel is used.
        ViewModelProvider(this, viewModelFactory)[PaymentViewModel::class.java].apply {
            if (savedInstanceState == null) {
                // skipStart is a nullable Boolean, so comparing with true treats a missing value
                // the same as false.
                if (skipStart == true) {
                    setStep(WAITED)
                } else {
                    setStep(START)
                }
            }
            // LiveData delivers the latest step to a newly attached observer, so after recreation
            // handleStep runs again with the step kept by the ViewModel.
            observeLiveData(stepLiveData, ::handleStep)
        }
    }

    private fun handleStep(step: PaymentStep?) {
        when (step) {
            // With skipStart set, START is not shown; writing WAITED to the LiveData triggers
            // handleStep again, which then opens the wait screen.
            START -> if (skipStart == true) ViewModelProvider(this, viewModelFactory)[PaymentViewModel::class.java].stepLiveData.value = WAITED else showPaymentFragment() //показать экран с webview
            WAITED -> showWaitFragment() //показать экран с ожиданием
            FINISH -> showSuccessFragment() //показать экран успешной оплаты
            FAIL -> showFailFragment() //показать экран с ошибкой
            // Nothing is shown until a step has been set.
            null -> Unit
        }
    }

    //экран с ошибкой
    private fun showFailFragment() {
        // The fail screen uses PaymentStubFragment, with its own string tag instead of a class
        // name.
        val fragment: Fragment = PaymentStubFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.fragment_container, fragment, "PaymentFailFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }

    //экран с ожиданием
    private fun showWaitFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The first access to orderId happens here; getStringExtra returns null when the extra
            // is missing, so the !! throws at this point. Delay falls back to 5000 when its extra
            // is absent.
            replace(ResourceIds.fragment_container, PaymentWaitFragment.newInstance(orderId, delay), PaymentWaitFragment::class.java.simpleName)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }

    //экран с webview
    private fun showPaymentFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The URL extra is read directly from the intent each time START is handled; a missing
            // extra throws on the !!.
            replace(
                ResourceIds.fragment_container,
                PaymentFragment.Factory.create(intent.getStringExtra(EXTRA_URL)!!),
                PaymentFragment::class.java.simpleName
            )
        }.commit()
    }

    //экран успешной оплаты
    private fun showSuccessFragment() {
        // isDelivery falls back to true when the extra is absent.
        val fragment: Fragment = PaymentSuccessFragment.newInstance(isDelivery)
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.fragment_container, fragment, PaymentSuccessFragment::class.java.simpleName)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }
}
