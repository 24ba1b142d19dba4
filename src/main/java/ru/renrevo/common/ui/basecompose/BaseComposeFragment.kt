/*
 * Base fragment that inflates a view binding holding a ComposeView and fills it with the
 * subclass's renderContent. The binding exists only between onCreateView and onDestroyView.
 */
package ru.renrevo.common.ui.basecompose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.ui.binding.ComposeHostBinding as MyCardsBinding
import ru.renrevo.common.ui.core.RenreVoTheme

abstract class BaseComposeFragment : Fragment() {

    private var binding: MyCardsBinding? = null

    /**
     * Final, so subclasses supply UI only through renderContent, always inside RenreVoTheme.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyCardsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to the destroyed view; a fresh binding is
        // inflated if the view is created again.
        binding = null
    }

    /**
     * Also final, so subclasses cannot skip or replace the setContent call.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.setContent {
            RenreVoTheme {
                renderContent()
            }
        }
    }

    @Composable
    abstract fun renderContent()
}
