/*
 * Shows the scan-badge content as Compose inside a themed base screen. Creating the view logs the
 * learn_more_about_the_badge ecommerce event. It then reads the cached strings and, if they hold a
 * qrScan section, renders ScanBadgeBottomSheet with that section and the shadow flag, passing
 * dismiss() as its close callback. The shadow flag travels in the arguments bundle that
 * newInstance fills.
 */
package ru.renrevo.app.ui.promotions

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.AppCache
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import javax.inject.Inject
import ru.renrevo.app.ui.more.scanner.ScanBadgeBottomSheet
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class ModalScanBadgeBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {

    @Inject
    lateinit var helperRepository: AppCache

    private val showShadow: Boolean by lazy {
        // Read from the arguments on first use; newInstance always stores this key and maps a null
        // showShadow to false.
        arguments?.getBoolean(SHOW_SHADOW_KEY) as Boolean
    }

    companion object {
        private const val SHOW_SHADOW_KEY = "SHOW_SHADOW"
        fun newInstance(showShadow: Boolean? = false) = ModalScanBadgeBottomSheet().apply {
            arguments = Bundle().apply { putBoolean(SHOW_SHADOW_KEY, showShadow ?: false) }
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ) = ChangeProtectCodeFragmentBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ChangeProtectCodeFragmentBinding.bind(view)

        openLearnMore()
        // Takes the current value of the strings once instead of observing it, so if the strings
        // or qrScan are null at this moment, no content is set.
        helperRepository.observeStrings().value?.let { stringsResponse ->
            stringsResponse.qrScan?.let { qrScan ->
                binding.composeView.setContent {
                    RenreVoTheme {
                        ScanBadgeBottomSheet(qrScan, showShadow) { dismiss() }
                    }
                }
            }
        }
    }

    private fun openLearnMore() {
        AnalyticsTracker.EcommerceTracker.logEvent(requireContext(), "learn_more_about_the_badge")
    }
}
