/*
 * Hosts the stories row in a Compose view inside a binding-based fragment, where the binding is
 * the ComposeHostBinding aliased on import. The view is inflated in onCreateView, and
 * onViewCreated then hands the view model to StoriesRowRender. refreshStories lets a parent reload
 * through the same view model.
 */
package ru.renrevo.app.ui.stories

import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.stories.compose.StoriesRowRender

class StoriesListFragment : BindingFragment<CatalogGridAllRecommendationBinding>() {

    /**
     * Resolved on first access through viewModelFactory and scoped to this fragment.
     */
    private val viewModel: StoriesListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[StoriesListViewModel::class.java]
    }

    fun refreshStories() {
        viewModel.requestStories()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = CatalogGridAllRecommendationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.setContent {
            StoriesRowRender(viewModel)
        }
    }
}
