/*
 * Hosts one catalog page as a container that swaps child screens (categories, product list,
 * promotion products and search) in a single frame through the child fragment manager's back
 * stack. Arguments choose between a plain page identified by page number and a brand-bound beam
 * mode. Beam mode changes the view model class, the child factories and the page index used.
 * Navigation comes from the activity-scoped view model's page state, from deep links while the
 * page is started, and from profile, basket-clear and promo-click events, which reset the page to
 * fresh categories. Back presses go to the top child first, then unwind the child stack.
 */
package ru.renrevo.app.ui.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.api.BasketApi
import app.api.CatalogApi
import app.api.DeepLinkSubjects
import app.ui.binding.FrameRootBinding
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.catalog.categories.CatalogCategoriesFragment
import ru.renrevo.app.ui.catalog.product.list.ProductListFragment
import ru.renrevo.app.ui.catalog.product.promotion.PromotionProductsFragment
import ru.renrevo.app.ui.catalog.search.CatalogSearchFragment
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.shop.Brand

class CatalogPageFragment : BindingFragment<FrameRootBinding>(), BackPressHandler {

    @Inject
    lateinit var catalogRepository: CatalogApi

    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var basketRepository: BasketApi

    /**
     * Missing arguments fall back to page 0. In beam mode this value is still stored and is used
     * only by the deep-link check in onStart.
     */
    private val pageNumber by lazy { arguments?.getInt(PAGE_NUMBER) ?: 0 }

    private val isBeamMode by lazy { arguments?.getBoolean(EXTRA_BEAM) ?: false }

    /**
     * Only newProductListInstance stores a brand, and every read of this property sits inside an
     * isBeamMode branch.
     */
    private val brand: Brand by lazy { arguments?.getSerializable(EXTRA_BRAND) as Brand }

    private val navigationSubject = MutableLiveData<Unit>()

    /**
     * The visible height of the catalog header above this page, from CatalogFragment's app bar. A
     * BehaviorSubject replays the last offset to each new list fragment that subscribes.
     */
    val headerOffset = BehaviorSubject.create<Int>()
    /**
     * Each emission resets the page to its categories screen through the subscription made in
     * onCreate.
     */
    val promoClicks = PublishSubject.create<Unit>()

    /**
     * The view model is scoped to the activity, so every page and fragment there that asks for the
     * same class shares one instance.
     */
    private val catalogViewModel: BaseCatalogViewModel by lazy {
        if (isBeamMode) {
            ViewModelProvider(requireActivity(), viewModelFactory).get(CatalogViewModel::class.java)
        } else {
            ViewModelProvider(requireActivity(), viewModelFactory).get(CatalogListViewModel::class.java)
        }

    }

    private fun showProductList(categoryId: Int) {
        val listFragment = if (isBeamMode) {
            ProductListFragment.newBeamInstance(categoryId, brand)
        } else {
            ProductListFragment.newInstance(categoryId)
        }
        // Only product lists get the header offset, and through the BehaviorSubject they receive
        // the latest value at once.
        listFragment.bottomInsetSubject = headerOffset
        replaceFragment(listFragment, "ProductListFragment")
    }

    private fun showPromotionProducts(categoryId: Int, promoId: Int) {
        replaceFragment(
            if (isBeamMode) {
                PromotionProductsFragment.newInstanceWithBrand(categoryId, promoId, brand)
            } else {
                PromotionProductsFragment.newInstance(categoryId, promoId)
            },
            "PromotionProductsFragment"
        )
    }

    private fun showSearch() {
        val currentFragment = childFragmentManager.findFragmentById(R.id.fragmentFrame)
        // Search replaces the current screen only when a screen is already shown and it is not
        // search, so repeated requests do not stack search screens.
        if (currentFragment !is CatalogSearchFragment && currentFragment != null) {
            replaceFragment(
                if (isBeamMode) {
                    CatalogSearchFragment.newInstanceWithBrand(brand)
                } else {
                    CatalogSearchFragment.newInstance()
                },
                "CatalogSearchFragment"
            )
        }
    }

    private fun showCategories(forcePush: Boolean = false) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.fragmentFrame)
        // The brand picks the page index: MIASNOV maps to 0 and any other brand maps to 1.
        if (forcePush || currentFragment !is CatalogCategoriesFragment) {
            val fragment = if (isBeamMode) {
                CatalogCategoriesFragment.newInstanceForBrand(if (brand == Brand.MIASNOV) 0 else 1, brand)
            } else {
                CatalogCategoriesFragment.newInstance(pageNumber)
            }
            replaceFragment(fragment, "CatalogCategoriesFragment")
        }
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentFrame, fragment, tag)
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // Each screen, including the first categories screen, becomes a back-stack entry named by
        // its tag, so back presses can unwind them one by one.
        fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.commit()
    }

    private fun popToCategories() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop runs asynchronously,
        // so findFragmentById may still report the old categories screen, and forcePush makes
        // showCategories push a fresh one anyway.
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showCategories(forcePush = true)
    }

    private fun handleCatalogNavigation(event: CatalogRoute) {
        when (event) {
            is CatalogRoute.CatalogItems -> showProductList(event.categoryId)
            is CatalogRoute.CatalogPromotions -> showPromotionProducts(event.categoryId, event.promoId)
            // The CatalogHome route opens search, and the CatalogSearch route closes it.
            CatalogRoute.CatalogHome -> showSearch()
            CatalogRoute.CatalogSearch -> popSearch()
        }
    }

    private fun popSearch() {
        val currentFragment = childFragmentManager.findFragmentById(R.id.fragmentFrame)
        if (currentFragment is CatalogSearchFragment && currentFragment != null) {
            // The pop runs immediately, so the frame already shows the previous screen when this
            // returns.
            childFragmentManager.popBackStackImmediate()
        }
    }

    override fun handleBackPress(): Boolean {
        if (!isAdded) return false

        if (childFragmentManager.backStackEntryCount > 0) {
            val currentFragment = childFragmentManager.findFragmentById(R.id.fragmentFrame)
            // When the top child handles back presses itself, its answer is returned as is, even
            // false, and this page pops nothing.
            if (currentFragment is BackPressHandler && currentFragment != null) {
                return currentFragment.handleBackPress()
            }

            // The view model is told first, and then the top screen is removed synchronously.
            catalogViewModel.goBack()
            childFragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The transaction is committed before the view exists, and it runs once the frame is
        // available.
        showCategories()

        // Any of these sources sends the page back to its categories
        destroyDisposables.add(
            profileRepository.observeProfileChanges()
                .mergeWith(basketRepository.observeBasketCleared())
                .mergeWith(promoClicks)
                .subscribe {
                    // The event goes through LiveData so the reset waits until the view lifecycle
                    // is active.
                    navigationSubject.value = Unit
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameRootBinding.inflate(inflater, container, false).apply {
            // The inflated binding is stored in the base class's field before its root is
            // returned.
            binding = this
        }.root
    }

    override fun onStart() {
        super.onStart()

        // Opens the product list when a deep link targets this page
        stopDisposables.add(
            deepLink.nestedLinkPairs()
                .subscribe(
                    { data ->
                        if (data.first.first == OpenDeepLink.LOADING) {
                            // The link data holds its values as strings: second.second is the page
                            // number and second.first is the category id. For example, ("12", "3")
                            // on page 3 opens category 12. Non-numeric values are skipped by
                            // toIntOrNull.
                            data.second.second.toIntOrNull()?.let { number ->
                                if (number == pageNumber) {
                                    data.second.first.toIntOrNull()?.let { categoryId ->
                                        showProductList(categoryId)
                                    }
                                }
                            }
                        }
                    }, {}
                )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeInViewLifecycle(
            if (isBeamMode) {
                // Beam mode observes the brand-derived index rather than pageNumber, so it matches
                // the index given to the categories screen.
                catalogViewModel.getPageState(if (brand == Brand.MIASNOV) 0 else 1).navigation
            } else {
                catalogViewModel.getPageState(pageNumber).navigation
            },
            ::handleCatalogNavigation
        )

        observeInViewLifecycle(navigationSubject) { unit ->
            if (unit != null) {
                popToCategories()
                // LiveData replays its last value to new observers, so clearing it stops a
                // recreated view from resetting the page again.
                navigationSubject.value = null
            }
        }
    }

    companion object Factory {
        private const val PAGE_NUMBER = "page_number"
        private const val EXTRA_BEAM = "EXTRA_BEAM"
        private const val EXTRA_BRAND = "EXTRA_BRAND"

        fun newInstance(pageNumber: Int) = CatalogPageFragment().apply {
            arguments = Bundle().apply {
                putInt(PAGE_NUMBER, pageNumber)
            }
        }

        /**
         * This factory builds a beam-mode page. The brand must be Serializable because it travels
         * in the arguments bundle.
         */
        fun newProductListInstance(pageNumber: Int, brand: Brand) = CatalogPageFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_BEAM, true)
                putInt(PAGE_NUMBER, pageNumber)
                putSerializable(EXTRA_BRAND, brand)
            }
        }
    }
}
