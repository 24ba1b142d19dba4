/*
 * Shows the details of one Beam promo packet as a Compose screen hosted inside a view-binding
 * fragment. Callers create it through newInstance, which stores the title and the connected flag
 * in the arguments. onCreateView inflates the host binding. onViewCreated then fills its compose
 * view with a scaffold: the top bar shows the title, a centred button opens the care details
 * screen, and the body renders the packet details.
 */
package ru.renrevo.app.ui.beam.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import res.R
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.more.about.AboutCareFragment
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme

class BeamPromoDetailsFragment : BindingFragment<ChangeProtectCodeFragmentBinding>() {

    /**
     * Read lazily on first use. The cast throws if the arguments are null or hold no title, so the
     * fragment must be created through newInstance.
     */
    private val packetTitle: String by lazy { arguments?.getString(PACKET_TITLE_PARAM) as String }
    /**
     * getBoolean falls back to false when the key is absent, but null arguments make the cast
     * throw.
     */
    private val packetConnected: Boolean by lazy { arguments?.getBoolean(PACKET_CONNECTED) as Boolean }

    companion object {

        private const val PACKET_TITLE_PARAM = "PACKET_TITLE"
        private const val PACKET_CONNECTED = "PACKET_CONNECTED"

        /**
         * Passing values in arguments rather than constructor parameters keeps them in the
         * fragment's saved state, so they survive the system recreating the fragment.
         */
        fun newInstance(title: String, connected: Boolean): BeamPromoDetailsFragment =
            BeamPromoDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(PACKET_TITLE_PARAM, title)
                    putBoolean(PACKET_CONNECTED, connected)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        // Stored in the base class field so that onViewCreated can reach the compose view.
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls skip setting content when the binding or its compose view is null.
        binding?.composeView?.setContent {
            RenreVoTheme {
                // Back in the top bar goes to the activity's back handling. The button's Enabled
                // state is kept across recompositions by remember, and its click pushes
                // AboutCareFragment through the fragment navigation.
                Scaffold(
                    topBar = {
                        TopBarRenreVo(
                            title = packetTitle,
                            onClickBack = { requireActivity().onBackPressed() },
                        )
                    },
                    floatingActionButton = {
                        val text = requireContext().getString(R.string.about_care_details)
                        val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
                        ActionButton(
                            text = text,
                            onClick = { fragmentNavigation.pushFragment(AboutCareFragment.newInstance()) },
                            state = buttonState
                        )
                    },
                    floatingActionButtonPosition = FabPosition.Center,
                ) { paddingValues ->
                    Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                        // Only the connected flag reaches the body. The title is shown by the top
                        // bar alone.
                        BeamPromoDetailsView(packetConnected)
                    }
                }
            }
        }
    }
}
