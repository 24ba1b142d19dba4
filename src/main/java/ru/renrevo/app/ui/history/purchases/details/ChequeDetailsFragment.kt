/*
 * Shows the details of one purchase cheque on a Compose screen hosted inside a view-binding
 * fragment, and lets the user repeat the order behind it. The cheque id or order id comes from the
 * arguments set by create, and loadCheque requests details from the view model on every onStart
 * and on each swipe-to-refresh. The screen collects detailsState to build the top bar title, the
 * repeat button and the body. It collects repeatState to switch the button between loading and
 * enabled, then either opens the basket tab or shows a failure message.
 */
package ru.renrevo.app.ui.history.purchases.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui.binding.ComposeSheetBinding
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.res.AppResources
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.ui.IdleState
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * Фрагмент просмотра подробностей чека покупки
 */
class ChequeDetailsFragment : BindingFragment<ComposeSheetBinding>() {

    /**
     * Reads as empty when the argument is missing or null, and loadCheque treats empty as "not
     * given".
     */
    private val chequeId by lazy {
        arguments?.getString(EXTRA_CHEQUE_ID) ?: ""
    }

    private val orderId by lazy {
        arguments?.getString(EXTRA_ORDER_ID) ?: ""
    }

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this, ...), so
     * the same instance is returned for as long as the fragment's ViewModel store lives.
     */
    private val viewModel: ChequeDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ChequeDetailsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ComposeSheetBinding.inflate(inflater, container, false)
        // Kept in the fragment so that onViewCreated can reach composeView through it.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.setContent {
            val chequeDetails: UiState by viewModel.detailsState.collectAsState()
            // remember keeps the button state across recompositions, and it starts as Enabled.
            val repeatOrderButton: MutableState<ActionButtonStates> = remember { mutableStateOf(ActionButtonStates.Enabled) }
            // The Unit key starts this collection once, when the content enters composition, and
            // cancels it when the content leaves.
            LaunchedEffect(Unit) {
                viewModel.repeatState.collect { state ->
                    when (state) {
                        is UiState.LoadingState -> repeatOrderButton.value = ActionButtonStates.Loading
                        is IdleState -> {
                            // Any IdleState from repeatState counts as a finished repeat: the
                            // button is re-enabled and the basket tab is opened.
                            repeatOrderButton.value = ActionButtonStates.Enabled
                            fragmentNavigation.switchTab(MenuItem.BASKET)
                        }
                        is UiState.ErrorState -> {
                            // Re-enabling on error lets the user press repeat again after the
                            // message.
                            repeatOrderButton.value = ActionButtonStates.Enabled
                            showFailureMessage(state.failure)
                        }
                        else -> {}
                    }
                }
            }
            RenreVoTheme {
                // Until detailsState is a ChequeDetailsPreferencesAction, the title gets an empty
                // number and the button slot returns early with nothing drawn. The button appears
                // only when the cheque's canRepeatOrder is true.
                Scaffold(
                    topBar = {
                        val state = (chequeDetails as? ChequeDetailsPreferencesAction)?.order?.check
                        val number = state?.number ?: ""
                        TopBarRenreVo(
                            title = stringResource(AppResources.chequeNumberTitle, number),
                                                        onClickBack = { requireActivity().onBackPressed() }
                        )
                    },
                    floatingActionButton = {
                        val state = (chequeDetails as? ChequeDetailsPreferencesAction)?.order?.check ?: return@Scaffold
                        if (state.canRepeatOrder) {
                            // parentOrderId is read again from the current state at click time. It
                            // falls back to an empty string if that state is no longer loaded
                            // details.
                            ActionButton(
                                text = stringResource(AppResources.repeatOrder),
                                onClick = {
                                    viewModel.repeatOrderByCheck(
                                        (chequeDetails as? ChequeDetailsPreferencesAction)?.order?.check?.parentOrderId ?: ""
                                    )
                                },
                                state = repeatOrderButton
                            )
                        }
                    },
                    floatingActionButtonPosition = FabPosition.Center,
                    content = { paddingValues ->
                        val modifier = Modifier.padding(paddingValues).fillMaxSize()
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(false),
                            onRefresh = ::loadCheque,
                            modifier = modifier
                        ) {
                            // Renders whatever detailsState holds. Tapping a basket item pushes
                            // product details for its articleId.
                            ChequeDetailsRender(
                                chequeDetails,
                                basketItemClick = { articleId ->
                                    fragmentNavigation.pushFragment(fragment = ProductDetailsFragment.newInstance(
                                        articleId, false, null, titlePrevious = getString(AppResources.productSourceName),
                                    ))
                                }
                            )
                        }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the details are fetched again each time the fragment becomes
        // visible.
        loadCheque()
    }

    private fun loadCheque() {
        // The cheque id wins over the order id, and nothing is requested when both are empty.
        // Example: create(orderId = "42") leaves chequeId empty, so requestDetailsByOrderId("42")
        // is called.
        if (chequeId.isNotEmpty()) {
            viewModel.requestDetails(chId = chequeId)
        } else if (orderId.isNotEmpty()) {
            viewModel.requestDetailsByOrderId(orderId = orderId)
        }
    }

    companion object {

        private const val EXTRA_CHEQUE_ID = "EXTRA_CHEQUE_ID"
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * Both ids default to null. They are stored as null and later read back as empty strings
         * by the lazy properties.
         */
        fun create(chequeId: String? = null, orderId: String? = null): ChequeDetailsFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_CHEQUE_ID, chequeId)
            bundle.putString(EXTRA_ORDER_ID, orderId)
            val fragment = ChequeDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
