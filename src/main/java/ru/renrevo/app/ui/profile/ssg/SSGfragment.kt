/*
 * Shows a list of checkable items with an optional rules link and a send button, inside a Compose
 * view hosted by a fragment. The list is requested from the view model on every resume and on
 * swipe-to-refresh. A coroutine collects the view model's state flow and copies it into local
 * Compose state: button state, rules link, and id/checked pairs. The Compose tree reads that local
 * state, plus the same flow through collectAsState. The send action passes the current pairs back
 * to the view model.
 */
package ru.renrevo.app.ui.profile.ssg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.binding.ComposeHostBinding as FragmentModalHowItWorkBinding
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.AppTheme

class SSGfragment : BaseFragment<FragmentModalHowItWorkBinding>() {

    companion object {
        fun newInstance() = SSGfragment()
    }

    /**
     * Created on first access, which happens in onViewCreated or onResume, after the fragment is
     * attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SSGViewModel::class.java]
    }

    /**
     * The binding must be stored before onViewCreated runs, because that method reaches the
     * compose view through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = FragmentModalHowItWorkBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    /**
     * Runs on every resume, including the first one, so the list is fetched again each time the
     * screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestSSGlist()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaced wholesale on every loaded state. Held in Compose state, so the list recomposes
        // with the list that is sent.
        val listItemsCheckbox = mutableStateOf<MutableList<Pair<Int, Boolean>>>(mutableListOf())
        // Starts as Loading, so the button shows progress until the first loaded state arrives.
        val actionButtonState = mutableStateOf(ActionButtonStates.Loading)
        val ssgRulesLink = mutableStateOf<String?>(null)

        // Collection runs only while the fragment is at least STARTED and is suspended otherwise.
        lifecycleScope.launchWhenStarted {
            viewModel.getState().collect() {
                // An error only disables the button, keeping the previous list and link; states
                // not matched here change nothing.
                when {
                    it == BasketState.Loading -> actionButtonState.value = ActionButtonStates.Loading
                    // This event keeps the button in its loading state.
                    it is BindingResponseBankEvent -> actionButtonState.value = ActionButtonStates.Loading
                    it is BackEvent -> {
                        navigation.goBack()
                    }
                    it is SSGLoadedState -> {
                        actionButtonState.value = ActionButtonStates.Enabled
                        ssgRulesLink.value = it.ssgInfo?.rulesLink
                        // For example, items (id 5, checked null) and (id 7, checked true) become
                        // [(5, false), (7, true)]. A null ssgInfo or null items gives an empty
                        // list.
                        listItemsCheckbox.value = it.ssgInfo?.items?.map { Pair(it.id, it.checked ?: false) }?.toMutableList() ?: mutableListOf()
                    }
                    it is BasketState.ErrorState -> actionButtonState.value = ActionButtonStates.Disabled
                }
            }
        }

        // If the binding is null, nothing is rendered.
        binding?.composeView?.setContent {
            // This reads the same flow separately from the collector above and is passed to
            // renderList, so the list sees every state, not only the loaded one.
            val states by viewModel.getState().collectAsState()
            AppTheme {
                // The centred floating button sends the pairs as they are at click time, or opens
                // the rules page by appending the link to a fixed address. The content padding
                // adds 16dp on each side, computed as left-to-right.
                Scaffold(
                    topBar = {
                        TopBarRenreVo(
                            stringResource(resources.R.string.ssg_title),
                            withBackArrow = true,
                            onBackKeyPress = {
                                requireActivity()
                                    .onBackPressed()
                            }
                        )
                    },
                    floatingActionButton = {
                        renderRulesLink(
                            linkUrl = ssgRulesLink.value,
                            onSendData = {
                                viewModel.sendSSG(listItemsCheckbox.value)
                            },
                            onShowUrl = { url ->
                                navigation.showFragment(
                                    AboutFragment.newInstance(
                                        resources.R.string.ssg_title, "https://test-portal.example/" + url, false
                                    )
                                )
                            },
                            actionButtonState = actionButtonState
                        )
                    },
                    floatingActionButtonPosition = FabPosition.Center,
                ) { contentPaddingValues ->
                    val modifier = Modifier
                        .padding(
                            start = contentPaddingValues.calculateStartPadding(LayoutDirection.Ltr) + 16.dp,
                            top = contentPaddingValues.calculateTopPadding(),
                            end = contentPaddingValues.calculateEndPadding(LayoutDirection.Ltr) + 16.dp,
                            bottom = contentPaddingValues.calculateBottomPadding()
                        )

                    // The refresh state is always false, so the indicator is not tied to loading;
                    // pulling only re-requests the list.
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(false),
                        onRefresh = {
                            viewModel.requestSSGlist()
                        },
                        modifier = modifier
                    ) {
                        // The first argument is true only when the rules link is non-null and
                        // non-empty. If helper data is missing, the bottom sheet receives a null
                        // title and text.
                        renderList(
                            !ssgRulesLink.value.isNullOrEmpty(),
                            states,
                            listItemsCheckbox.value,
                            viewModel.getHelperData(),
                            onOpenBottomSheet = {
                                navigation.showBottomSheet(
                                    SSGInformationBottomSheet.newInstance(
                                        viewModel.getHelperData()?.information?.title,
                                        viewModel.getHelperData()?.information?.text
                                    ),
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
