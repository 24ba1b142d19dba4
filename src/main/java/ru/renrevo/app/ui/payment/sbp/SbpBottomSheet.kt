/*
 * Shows the SBP payment sheet in a bottom-sheet dialog that is pinned expanded and cannot be
 * hidden. It reads its inputs from the arguments bundle built by newInstance. It scans the
 * installed application package names off the main thread and passes them to the view model
 * together with those inputs. It then renders SbpModalScreen from the view model state and turns
 * view model effects into dismissing the sheet or opening URLs. After a bank app is launched,
 * bankTrackerStatus makes the next onResume open BindingBankHandlerBottomSheet.
 */
package ru.renrevo.app.ui.payment.sbp

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.renrevo.app.ui.payment.bindingbankhandler.BindingBankHandlerBottomSheet
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

class SbpBottomSheet : BaseThemedActivity<ComposeHostBinding>() {
    /**
     * The keys match those written in newInstance, and a missing or mistyped entry yields null.
     */
    private val paymentBinding by lazy { arguments?.getSerializable("PAYMENT_BINDING") as? PaymentBindingAdd }
    private val paymentType by lazy { arguments?.getSerializable("PAYMENT_TYPE") as? PaymentType }
    private val sbpType: SbpModalType? by lazy { arguments?.getSerializable("PAYMENT_SBP_TYPE_MODAL") as? SbpModalType }
    private val pushUrl: String? by lazy {
        arguments?.takeIf { it.containsKey("PAYMENT_URL_FROM_PUSH") }?.getString("PAYMENT_URL_FROM_PUSH")
    }

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(SbpViewModel::class.java) }

    /**
     * Set to BANK_APP_WAS_OPENED only after startActivity in openBankApp returns without throwing,
     * and consumed by onResume.
     */
    private var bankTrackerStatus: SbpBankTrackerStatus = SbpBankTrackerStatus.INITIAL


    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The bottom sheet container is looked up when the dialog is shown, and if it is not
            // found the behaviour keeps its defaults.
            setOnShowListener { dialogInterface ->
                configureSheetBehavior(dialogInterface)
            }
        }
    }

    private fun configureSheetBehavior(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet: FrameLayout? =
            bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behaviour = BottomSheetBehavior.from(it)
            behaviour.isFitToContents = true
            // Not hideable and started expanded, so swiping down cannot hide the sheet.
            behaviour.isHideable = false
            behaviour.skipCollapsed = false
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(layoutInflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The status is reset before showing the handler sheet, so each bank launch yields one
        // handler sheet: after a launch the user returns, this resume shows it once, and later
        // resumes skip it.
        if (bankTrackerStatus == SbpBankTrackerStatus.BANK_APP_WAS_OPENED) {
            bankTrackerStatus = SbpBankTrackerStatus.INITIAL
            fragmentNavigation.showBottomSheet(BindingBankHandlerBottomSheet.newInstance(paymentBinding, paymentType))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // The package scan and InitialState dispatch rerun each time the view lifecycle
            // reaches CREATED again. The scan runs on the IO dispatcher.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                val currentContext = requireContext()
                val packageManager = currentContext.packageManager
                val installedPackages = withContext(Dispatchers.IO) {
                    packageManager
                        .run {
                            // API 33 and later take the ApplicationInfoFlags overload; both
                            // branches pass zero flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                getInstalledApplications(PackageManager.ApplicationInfoFlags.of(0))
                            } else {
                                getInstalledApplications(0)
                            }
                        }
                        .map { it.packageName }
                }
                // successUrl is null when no PaymentBinding argument was given.
                viewModel.onAction(SbpAction.InitialState(sbpType, pushUrl, paymentBinding?.successUrl, installedPackages))
            }
        }

        ComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.state.collectAsState()

            // Keyed on Unit, so one collector runs for as long as this composition lives instead
            // of restarting on each state change.
            LaunchedEffect(Unit) {
                viewModel.effects.collect { action ->
                    when (action) {
                        SbpEffect.Dismiss -> dismiss()
                        is SbpEffect.OpenBankApp -> openBankApp(action.url)
                        is SbpEffect.OpenPayUrl -> openUrlAndDismiss(action.url)
                    }
                }
            }

            RenreVoTheme {
                SbpModalScreen(
                    state = state,
                    action = viewModel::onAction
                )
            }
        }
    }

    private fun openBankApp(url: String) {
        // If no activity can handle the URI, startActivity throws, the status stays unchanged, and
        // the view model receives OnErrorOpenSbpBankApp.
        try {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            bankTrackerStatus = SbpBankTrackerStatus.BANK_APP_WAS_OPENED
        } catch (e: Exception) {
            viewModel.onAction(SbpAction.OnErrorOpenSbpBankApp)
        }
    }

    private fun openUrlAndDismiss(url: String) {
        try {
            // dismiss runs only after startActivity returns. On an exception the sheet stays open
            // and the same error action is sent as for the bank app.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            dismiss()
        } catch (e: Exception) {
            viewModel.onAction(SbpAction.OnErrorOpenSbpBankApp)
        }
    }

    companion object {
        /**
         * Only non-null optional values are stored, so omitted ones read back as null through the
         * lazy properties. typeModal is stored every time.
         */
        fun newInstance(
            pushUrl: String? = null,
            typeModal: SbpModalType,
            paymentBinding: PaymentBindingAdd?,
            paymentType: PaymentType?
        ): SbpBottomSheet {
            return SbpBottomSheet().apply {
                arguments = Bundle().apply {
                    paymentBinding?.let { putSerializable("PAYMENT_BINDING", it) }
                    paymentType?.let { putSerializable("PAYMENT_TYPE", it) }
                    putSerializable("PAYMENT_SBP_TYPE_MODAL", typeModal)
                    pushUrl?.let { putString("PAYMENT_URL_FROM_PUSH", it) }
                }
            }
        }
    }
}
