/*
 * Hosts a two-page pager screen that shows shop remains as a list and as a map, driven by a
 * ViewModel that is shared with the activity. onCreateView builds the binding and page adapter.
 * onViewCreated then sends the block type to the ViewModel, wires the tabs and page listener, and
 * starts two collectors that run only while the view is resumed. State updates toggle the loading,
 * error and tab views and move the pager to the tab the state names, while effects open a
 * pre-setup bottom sheet. The back button or a result from that sheet refreshes navigation, and
 * destroying the view resets the shared state.
 */
package ru.renrevo.app.ui.basket.remainsall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import app.ui.binding.TabbedScreenBinding
import kotlinx.coroutines.launch
import resources.R
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.basket.presetup.BasketPreSetupBottomSheet
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupNavigate
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllEffect
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllEvent
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllStatus
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllTab
import ru.renrevo.app.ui.basket.remainsall.shoplist.ShopsRemainsAllListFragment
import ru.renrevo.app.ui.basket.remainsall.shopmap.ShopRemainsAllMapFragment
import ru.renrevo.core.model.basket.BasketBlockType

class ShopRemainsAllFragment: BindingFragment<TabbedScreenBinding>(),
    ViewPager.OnPageChangeListener {

    companion object {

        fun newInstance(type: BasketBlockType?): ShopRemainsAllFragment =
            ShopRemainsAllFragment().apply {
                arguments = Bundle().apply {
                    // When type is null the key is left out, so blockType later resolves to null.
                    type?.let { putSerializable("PARAM_BLOCK_TYPE", it) }
                }
            }
    }

    private lateinit var pagerAdapter: ShopsPagerAdapter
    /**
     * The safe cast yields null if the argument is missing or has another type, and lazy reads it
     * only once per fragment instance.
     */
    private val blockType by lazy { arguments?.getSerializable("PARAM_BLOCK_TYPE") as? BasketBlockType }

    /**
     * Scoped to the activity, so the ViewModel and its state outlive this fragment's view, which
     * is why onDestroyView resets it.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[ShopRemainsAllViewModel::class.java]
    }

    inner class ShopsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm,
        // resume only the fragment of the current page
        1
    ) {

        override fun getCount(): Int {
            // Must agree with getPageTitle and getItem, where position 0 is the list and every
            // other position is the map.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return getString(if (position == 0) R.string.shops_remains_all_tab_list else R.string.shops_remains_all_tab_map)
        }

        override fun getItem(position: Int): BindingFragment<*> {
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position, so each page is normally created once and then reattached.
            return if (position == 0) ShopsRemainsAllListFragment.create() else ShopRemainsAllMapFragment.newInstance()
        }
    }

    private fun subscribeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on pause and restarted on resume, so no view updates happen
            // while the screen is not resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect {
                    when (it.status) {
                        is ShopsRemainsAllStatus.Error -> {
                            binding?.contentFrame?.hide()
                            binding?.errorView?.show()
                            binding?.tabLayout?.hide()
                            binding?.errorView?.failure = it.status.failure
                        }
                        ShopsRemainsAllStatus.Loading -> {
                            // contentFrame is visible only in the Loading case and hidden in both
                            // other branches.
                            binding?.contentFrame?.show()
                            binding?.tabLayout?.hide()
                            binding?.errorView?.hide()
                        }
                        ShopsRemainsAllStatus.Success -> {
                            binding?.contentFrame?.hide()
                            binding?.errorView?.hide()
                            binding?.tabLayout?.show()
                            // Tab-to-index mapping must match the adapter order, LIST at 0 and MAP
                            // at 1; any other value leaves the pager on its current page.
                            when (it.screenTab) {
                                ShopsRemainsAllTab.LIST -> {
                                    // Changing currentItem to a different page makes ViewPager
                                    // call onPageSelected, so this also sends a tab analytic
                                    // event.
                                    binding?.viewPager?.currentItem = 0
                                }
                                ShopsRemainsAllTab.MAP -> {
                                    binding?.viewPager?.currentItem = 1
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
        }
    }

    private fun subscribeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect {
                    when (it) {
                        is ShopsRemainsAllEffect.OpenPreBasketSetup -> {
                            fragmentNavigation.showBottomSheet(
                                BasketPreSetupBottomSheet.create(
                                    blockType = it.type,
                                    shopId = it.shopNumber,
                                    fromNavigate = BasketPreSetupNavigate.SHOP_ALL_REMAINS_FRAGMENT
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageSelected(position: Int) {
        // position is 0 for the list page and 1 for the map page.
        viewModel.onAction(ShopsRemainsAllEvent.OnSelectedTabAnalytic(position))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabbedScreenBinding.inflate(inflater, container, false)
        // childFragmentManager keeps the page fragments nested inside this fragment's lifecycle.
        pagerAdapter = ShopsPagerAdapter(childFragmentManager)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().supportFragmentManager.clearFragmentResultListener("REQUEST_BASKET_PRE_SETUP_TO_SHOP_ALL")
        // Because the ViewModel lives on with the activity, resetting here lets the next view
        // start from a fresh state.
        viewModel.onAction(ShopsRemainsAllEvent.OnResetState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, shops are requested again using the same block
        // type.
        if (!hidden) {
            viewModel.onAction(ShopsRemainsAllEvent.OnRequestShops(blockType))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent before the collectors start, so the first state collected already reflects the
        // block type.
        viewModel.onAction(ShopsRemainsAllEvent.InitialParams(blockType))
        binding?.let { screen ->
            screen.viewPager.adapter = pagerAdapter
            screen.tabLayout.setupWithViewPager(screen.viewPager)
            screen.viewPager.addOnPageChangeListener(this)
        }
        binding?.backButton?.setOnClickListener {
            fragmentNavigation.refresh()
        }
        // Listens on the activity's fragment manager, and the listener is bound to the view
        // lifecycle owner; any result under this key just refreshes navigation.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_BASKET_PRE_SETUP_TO_SHOP_ALL", viewLifecycleOwner
        ) { _, _ ->
            fragmentNavigation.refresh()
        }
        // The collectors start only after the adapter is attached, so currentItem changes apply to
        // a populated pager.
        subscribeState()
        subscribeEvents()
    }

}
