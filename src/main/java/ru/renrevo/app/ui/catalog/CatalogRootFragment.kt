/*
 * Hosts either the grid catalog or the list catalog as its single child fragment, chosen from the
 * user's isGridCatalogMode flag. The overlay's indicator is hidden and its container shown only
 * after the user collector in onViewCreated has swapped in a child under one fixed tag. The last
 * applied mode lives in catalogGridMode, which is saved to and restored from the instance state.
 * The collector compares that field with each new emission to decide whether to reuse the tagged
 * child or create a new one. Back presses go to the tagged child, and hidden changes go to the
 * first child.
 */
package ru.renrevo.app.ui.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CircularProgressOverlayBinding
import javax.inject.Inject
import app.api.AppCache
import app.res.ResourceIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.catalog.grid.CatalogGridContainerFragment

class CatalogRootFragment : BindingFragment<CircularProgressOverlayBinding>(), BackPressHandler {

    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Mode of the child last committed; it becomes null when the emitted user is null. It starts
     * as false, so list mode is assumed until it is restored or observed.
     */
    private var catalogGridMode: Boolean? = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) {
            // Restores the last applied mode, which decides whether a tagged child found after
            // recreation is reused instead of rebuilt.
            catalogGridMode = savedInstanceState.getBoolean(IS_CATALOG_GRID_MODE, false)
        }
        val binding = CircularProgressOverlayBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the first child is told, by calling its onHiddenChanged directly with the same
        // flag.
        val children = childFragmentManager.fragments.firstOrNull()
        children?.onHiddenChanged(hidden)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null mode is saved as false, so after a restore it reads as list mode.
        outState.putBoolean(IS_CATALOG_GRID_MODE, catalogGridMode ?: false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paused while the screen is stopped: a child fragment is committed only while the state may change.
        lifecycleScope.launchWhenStarted {
            profileRepository.observeUser().collect { user ->
                // Swap the root child fragment when the catalog mode changes or nothing is shown yet
                if (
                    catalogGridMode != user?.isGridCatalogMode ||
                    childFragmentManager.backStackEntryCount == 0
                ) {
                    val isRootPresent = childFragmentManager.findFragmentByTag(
                        CATALOG_ROOT_FRAGMENT
                    )
                    // Reuses the tagged child only when the mode is unchanged and such a child
                    // exists. Otherwise a true flag picks the grid container, and false or null
                    // picks the list fragment. For example, stored false and emitted true gives a
                    // new CatalogGridContainerFragment.
                    val fragment = if (catalogGridMode == user?.isGridCatalogMode && isRootPresent != null) {
                        isRootPresent
                    } else if (user?.isGridCatalogMode == true) {
                        CatalogGridContainerFragment.newInstance()
                    } else {
                        CatalogFragment.newInstance()
                    }

                    replaceChildFragment(fragment, CATALOG_ROOT_FRAGMENT)
                    // Recorded after the commit, so the next emission is compared against what is
                    // now shown.
                    catalogGridMode = user?.isGridCatalogMode

                    // The binding is nullable; when it is null the overlay is left as it was.
                    binding?.indicator?.hide()
                    binding?.container?.show()
                }
            }
        }
    }

    override fun handleBackPress(): Boolean {
        if (isDetached) return false
        // Returns false when detached, or when the tagged child is missing or not of the type the
        // current mode expects. Otherwise it returns the child's own answer.
        return if (catalogGridMode == true) {
            (childFragmentManager.findFragmentByTag(CATALOG_ROOT_FRAGMENT) as? CatalogGridContainerFragment)?.handleBackPress()
        } else {
            ((childFragmentManager.findFragmentByTag(CATALOG_ROOT_FRAGMENT) as? CatalogFragment)?.handleBackPress())
        } ?: false
    }

    private fun replaceChildFragment(
        fragment: Fragment,
        tag: String
    ) {
        val transaction = childFragmentManager.beginTransaction()
        // Replace removes the previous child in the progress container, and the transaction is not
        // added to the back stack.
        transaction.replace(ResourceIds.progressContainer, fragment, tag)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    companion object {

        private const val IS_CATALOG_GRID_MODE = "IS_CATALOG_GRID_MODE"

        private const val CATALOG_ROOT_FRAGMENT = "CATALOG_ROOT_FRAGMENT"

        fun newInstance() = CatalogRootFragment()

    }

}
