/*
 * Hosts a Compose settings screen inside a view-binding fragment: onCreateView inflates and stores
 * the binding, and onViewCreated puts Compose content into its composeView. The screen renders the
 * view model's state and forwards user actions to viewModel.onAction. A LaunchedEffect collects
 * one-off side effects and turns them into navigation, theme changes, error messages or analytics.
 * Settings are requested on every onStart and whenever the fragment is unhidden, so the data is
 * reloaded each time the screen comes back into view.
 */
package ru.renrevo.app.ui.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import io.appmetrica.analytics.AppMetrica
import resources.R
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.profile.settings.SettingsSideEffect.ChangeThemeEffect
import ru.renrevo.app.ui.profile.settings.SettingsSideEffect.OpenProtectCodeFragmentEffect
import ru.renrevo.app.ui.profile.settings.SettingsSideEffect.OpenSetLimitActivityEffect
import ru.renrevo.app.ui.profile.settings.SettingsSideEffect.SendCatalogAnalyticsEffect
import ru.renrevo.app.ui.profile.settings.SettingsSideEffect.ShowErrorSnackBarEffect
import ru.renrevo.app.ui.profile.settings.limit.SetLimitActivity
import ru.renrevo.app.ui.profile.settings.protect.showcode.ShowProtectCodeFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import androidx.compose.ui.res.stringResource

class SettingsFragment : BindingFragment<ChangeProtectCodeFragmentBinding>(),
    BackPressHandler {

    /**
     * Created on first access and scoped to this fragment's ViewModelStore, so a recreated
     * fragment gets the same instance and its state survives configuration changes.
     */
    private val viewModel: SettingsViewModel
            by lazy { ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java) }

    companion object {

        fun createFragment(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        // Stored so that onViewCreated can reach composeView through the binding.
        this.binding = binding
        return binding.root
    }

    /**
     * When the fragment is hidden and shown by a transaction, it stays started and onStart does
     * not run again, so the refresh has to happen here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden)
            viewModel.requestSettings()
    }

    override fun onStart() {
        super.onStart()
        viewModel.requestSettings()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.apply {
            // Ties disposal to the view's lifecycle rather than the fragment's, so the composition
            // is released when the view is destroyed, even if the fragment instance lives on.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                RenreVoTheme {
                    val state = viewModel.state.collectAsState()
                    // Handles one-off effects sent by the view model
                    LaunchedEffect(Unit) {
                        // The constant Unit key starts this collection once per composition and
                        // does not restart it on recomposition. It is cancelled when the
                        // composition is disposed.
                        viewModel.sideEffects.collect {
                            when (it) {
                                is OpenSetLimitActivityEffect -> {
                                    // state.value is read when the effect arrives, so the activity
                                    // receives the firstName current at that moment.
                                    SetLimitActivity.start(requireContext(), state.value.firstName)
                                }

                                is ChangeThemeEffect -> ThemeManager.applyTheme(
                                    it.theme,
                                    requireContext()
                                )

                                is ShowErrorSnackBarEffect -> showFailureMessage(it.error)
                                is SendCatalogAnalyticsEffect -> onCatalogSwitch(it.select)
                                OpenProtectCodeFragmentEffect -> fragmentNavigation.pushFragment(
                                    ShowProtectCodeFragment.create()
                                )
                            }
                        }
                    }
                    // The system-bar insets are applied as outer padding so the top bar and
                    // content stay clear of the status and navigation bars. The Scaffold's inner
                    // padding is then passed on to SettingsScreen.
                    Scaffold(topBar = {
                        TopBarRenreVo(
                            title = stringResource(R.string.settings),
                            onClickBack = { fragmentNavigation.popBack() },
                        )
                    }, content = { value ->
                        SettingsScreen(
                            uiState = state.value, onAction = { action -> viewModel.onAction(action) },
                            paddingValues = value
                        )
                    }, modifier = Modifier
                        .padding(WindowInsets.systemBars.asPaddingValues()))
                }
            }
        }
    }

    /**
     * Each call sends one AppMetrica event and one ecommerce event. For example, select = true
     * reports ElementClickGotToNewCatalog and ElementClickNew with Type set to NewCatalog. The
     * ecommerce event name is the same in both branches, so only the Type parameter tells new and
     * old apart there.
     */
    private fun onCatalogSwitch(select: Boolean) {
        if (select) {
            AppMetrica.reportEvent(
                AnalyticEvent.ElementClickGotToNewCatalog.toString(),
                AnalyticEvent.ElementClickGotToNewCatalog.buildParams(emptyList())
            )
            AnalyticsTracker.EcommerceTracker.logEvent(
                requireContext(),
                AnalyticEvent.ElementClickNew.toString(),
                Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.NewCatalog.displayName)
                }
            )
        } else {
            AppMetrica.reportEvent(
                AnalyticEvent.ElementClickGoToOldCatalog.toString(),
                AnalyticEvent.ElementClickGoToOldCatalog.buildParams(emptyList())
            )

            AnalyticsTracker.EcommerceTracker.logEvent(
                requireContext(),
                AnalyticEvent.ElementClickNew.toString(),
                Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.OldCatalog.displayName)
                }
            )
        }
    }

    /**
     * Returns false in every case, and no back-press logic runs in this fragment.
     */
    override fun handleBackPress(): Boolean {
        return false
    }
}
