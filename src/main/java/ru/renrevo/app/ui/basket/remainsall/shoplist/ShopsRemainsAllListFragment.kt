/*
 * Shows the shop remains list with Compose inside a fragment built on view binding. onCreateView
 * inflates the host layout and stores the binding. onViewCreated then fills its ComposeView with
 * content that reads the view model's state and sends user actions back to it. The view model is
 * scoped to the activity, so other fragments of that activity asking for the same class share one
 * instance.
 */
package ru.renrevo.app.ui.basket.remainsall.shoplist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ComposeHostBinding4
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.basket.remainsall.ShopRemainsAllViewModel
import ru.renrevo.common.ui.core.AppTheme

class ShopsRemainsAllListFragment : BindingFragment<ComposeHostBinding4>() {

    /**
     * Lazy, so requireActivity() and viewModelFactory are first touched on first use, after the
     * fragment is attached.
     */
    private val viewModel: ShopRemainsAllViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[ShopRemainsAllViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ComposeHostBinding4.inflate(layoutInflater, container, false)
        // Stored on the base class before returning, because onViewCreated reads composeView back
        // through this field.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.let { composeView ->
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            composeView.setContent {
                // Each new state value triggers recomposition of the list.
                val screenState by viewModel.state.collectAsState()
                AppTheme {
                    ShopRemainsAllList(
                        state = screenState,
                        action = { viewModel.onAction(it) }
                    )
                }
            }
        }
    }

    companion object {

        fun create(): ShopsRemainsAllListFragment {
            return ShopsRemainsAllListFragment()
        }
    }
}
