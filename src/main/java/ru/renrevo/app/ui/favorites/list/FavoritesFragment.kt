/*
 * Shows the user's favorite products in a two-column staggered grid, driven by the LiveData
 * streams of FavoritesViewModel. When built by createWithBrand it runs in brand mode: a brand is
 * preselected and the view model's favoritesMode is set before the first load. The toolbar's edit
 * item opens FavoritesEditDialog, which calls back into onMoveProducts, onClearCollection,
 * onRemoveCollection or onAction. Clearing and removing first ask for confirmation in a
 * ConfirmDialogFragment. Its result comes back through an activity-scoped ConfirmViewModel and is
 * matched by tag to the two request keys, which survive recreation through saved state.
 */
package ru.renrevo.app.ui.favorites.list

import favorites.FavoritesPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import databinding.ProductsListBinding
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import io.appmetrica.analytics.AppMetrica
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject
import beam.PromoCallback
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.favorites.add.AddCollectionContract
import ru.renrevo.app.ui.favorites.dialog.FavoritesEditDialog
import ru.renrevo.app.ui.favorites.list.edit.EditFavoritesContract
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.favorites.AddCollectionResult
import ru.renrevo.core.model.shop.Brand

class FavoritesFragment : BaseProductListFragment<ProductsListBinding>(), BackPressHandler, PromoCallback,
    FavoritesEditDialog.EditActionListener {

    companion object Factory {

        /**
         * Sets EXTRA_BEAM to true and stores the brand, which the lazy isBeam and brand fields
         * later read back. onCreate then passes the brand to the view model and turns on
         * favoritesMode.
         */
        fun createWithBrand(brand: Brand): FavoritesFragment {
            val f = FavoritesFragment()
            val b = Bundle().apply {
                putBoolean("EXTRA_BEAM", true)
                putSerializable("EXTRA_BRAND", brand)
            }
            f.arguments = b
            return f
        }

        /**
         * Passes no arguments, so isBeam resolves to false and brand to null.
         */
        fun create(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    override val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[FavoritesViewModel::class.java]
    }

    /**
     * Random per instance and used as the dialog tag for the remove confirmation. onCreate
     * replaces it with the saved value, so a confirmation that outlives recreation still matches.
     */
    private var removeRequestKey = UUID.randomUUID().toString()
    private var clearRequestKey = UUID.randomUUID().toString()
    /**
     * Falls back to false when the fragment has no arguments, as with create().
     */
    private val isBeam: Boolean by lazy {
        arguments?.getBoolean("EXTRA_BEAM") ?: false
    }

    /**
     * Null when no arguments are set or the stored value is not a Brand, because of the safe cast.
     */
    private val brand: Brand? by lazy {
        arguments?.getSerializable("EXTRA_BRAND") as? Brand
    }
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val editLauncher = registerForActivityResult(
        EditFavoritesContract()
    ) {
        onEditCollectionResult(it)
    }
    private val addLauncher = registerForActivityResult(
        AddCollectionContract()
    ) {
        onAddCollectionResult(it)
    }

    @Inject
    lateinit var favoritesAdapter: FavoritesPresenter

    private fun launchAddCollection() {
        addLauncher.launch()
    }

    private fun onAddCollectionClicked(view: View) {
        launchAddCollection()
    }

    private fun onAddProductsClicked(view: View) {
        val event = AnalyticEvent.ScreenFavorites
        AppMetrica.reportEvent(
            event.toString(),
            event.buildParams(listOf(AnalyticParameters.AddProduct))
        )
        RootActivity.openCatalog(requireContext())
    }

    /**
     * A null result, such as a cancelled add screen, is ignored; otherwise the view model switches
     * to the new collection.
     */
    private fun onAddCollectionResult(result: AddCollectionResult?) {
        result ?: return
        viewModel.selectNewCollection(result)
    }

    /**
     * The edit screen's result carries no data, and the list is reloaded only in brand mode.
     */
    private fun onEditCollectionResult(it: Unit) {
        if (isBeam) {
            viewModel.requestData()
        }
    }

    override fun onAction() {
        fragmentNavigation.popBack()
    }

    /**
     * Back press first goes to the view model; the Boolean returned by clearSelection is passed
     * back as this handler's result.
     */
    override fun handleBackPress(): Boolean {
        return viewModel.clearSelection()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("STATE_REMOVE_KEY", removeRequestKey)
        outState.putString("STATE_CLEAR_KEY", clearRequestKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys are restored before any dialog result can be observed in onViewCreated.
        savedInstanceState?.getString("STATE_REMOVE_KEY")?.let { removeRequestKey = it }
        savedInstanceState?.getString("STATE_CLEAR_KEY")?.let { clearRequestKey = it }

        // Brand and mode are applied before requestData, so the first request is made with them
        // already set.
        brand?.let {
            viewModel.setSelectedBrand(it)
        }
        viewModel.favoritesMode = isBeam
        viewModel.requestData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ProductsListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set again on every view creation, including after returning from the back stack.
        viewModel.selectingCollection = true

        setupToolbar()
        setupRecyclerView()

        // When binding is null, none of the listeners or observers below are attached.
        binding?.apply {
            refreshLayout.setOnRefreshListener {
                refreshFavorites(this)
            }

            // LOADING only shows the progress view. SUCCESS hides progress and the error layout
            // and binds the items, with null data treated as an empty list. ERROR empties the list
            // and shows the failure in errorLayout. Any other or null state changes nothing.
            observeInViewLifecycle(viewModel.itemsData) { data ->
                when (data?.state) {
                    DataState.LOADING -> progress.show()
                    DataState.SUCCESS -> {
                        progress.hide()
                        errorLayout.gone()
                        favoritesAdapter.setItems(data.data ?: listOf())

                        // Posting defers the scroll until the new items are laid out. The pending
                        // flag is cleared after one use, so later refreshes keep their scroll
                        // position.
                        productsList.post {
                            if (viewModel.pending) {
                                productsList.scrollToPosition(0)
                                viewModel.pending = false
                            }
                        }

                        // Logged on every SUCCESS emission, so each reload counts as a new view.
                        analytics.trackEvent(
                            AnalyticEvent.View.toString(),
                            Bundle().apply {
                                putString(
                                    AnalyticParameters.ScreenType.displayName,
                                    AnalyticParameters.Favorite.displayName
                                )
                            }
                        )
                    }
                    DataState.ERROR -> {
                        progress.hide()
                        favoritesAdapter.setItems(listOf())
                        errorLayout.visible()
                        errorLayout.failure = data.error
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
            observeInViewLifecycle(viewModel.removeResult) { data ->
                when (data?.state) {
                    DataState.LOADING -> progress.show()
                    DataState.SUCCESS -> progress.hide()
                    DataState.ERROR -> {
                        progress.hide()
                        showFailureMessage(data.error)
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
            // These two observers share the edit menu item. In all-selected mode only
            // emptyStateVisibleLiveData controls it, and otherwise only hasProductsLiveData does.
            // A null value hides it. setupToolbar must already have inflated the menu, or findItem
            // returns null and nothing changes.
            observeInViewLifecycle(viewModel.emptyStateVisibleLiveData) {
                if (viewModel.isAllSelected) {
                    toolbar.menu?.findItem(R.id.actionEdit)?.isVisible = it ?: false
                }
            }
            observeInViewLifecycle(viewModel.hasProductsLiveData) {
                if (!viewModel.isAllSelected) {
                    toolbar.menu?.findItem(R.id.actionEdit)?.isVisible = it ?: false
                }
            }
            observeInViewLifecycle(viewModel.productsEmptyLiveData) {
                // Only an explicit true enables the button, and a null value disables it.
                btnAddCollection.isEnabled = it == true
            }
            observeInViewLifecycle(viewModel.collectionTitleLiveData) {
                toolbar.title = it
            }
            observeInViewLifecycle(viewModel.progressVisibleLiveData) {
                listInclude.nsEmptyFavorite.isVisible = it == true
            }
            observeInViewLifecycle(viewModel.collectionItemsEmptyLiveData) {
                statusInclude.clCollectionEmpty.isVisible = it == true
            }
            observeInViewLifecycle(viewModel.collectionSubtitleLiveData) {
                listInclude.tvSubtitle.text = it
                statusInclude.tvSubtitle.text = it
            }
            // This observer and the next one both set the list's bottom padding, so whichever
            // emits last wins.
            observeInViewLifecycle(viewModel.beamHintVisibleLiveData) {
                btnAddCollection.isVisible = it == true
                updateBottomPadding(it)
            }
            observeInViewLifecycle(viewModel.favoriteActionVisibleLiveData) {
                btnAddProducts.isVisible = it == true
                updateBottomPadding(it)
            }
            btnAddCollection.setOnClickListener { view -> onAddCollectionClicked(view) }
            btnAddProducts.setOnClickListener { view -> onAddProductsClicked(view) }
        }

        // Confirmation results are matched to the pending request by their tag
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory)[ConfirmViewModel::class.java].result
        ) { result ->
            if (result?.button == DialogButton.OK) {
                // Tags other than the two request keys, including dialogs opened without setTag,
                // are ignored here.
                when (result.tag) {
                    removeRequestKey -> viewModel.removeCollection()
                    clearRequestKey -> viewModel.clearCollection()
                }
            }
        }
    }

    override fun onProductSelected(item: ProductItem) {
        // The product id is checked against the view model's currently selected id.
        viewModel.checkFavorites(item.product.id, viewModel.selectedId)
    }

    override fun onProductRemoved(item: ProductItem) {
        // Opens the product details screen, passing brand mode, the selected brand and the current
        // toolbar title for the back label.
        fragmentNavigation.pushFragment(
            ProductDetailsFragment.newInstance(
                item.product.id,
                isBeam,
                viewModel.selectedBrand,
                ProductDetailsFragment.Fragments.Favorites,
                titlePrevious = viewModel.collectionTitleLiveData.value
            )
        )
    }

    override fun onActive() {
        super.onActive()
        binding?.productsList?.scheduleDelayedUpdate()
    }

    /**
     * A null or false value counts as no button. For example, true gives 78dp of bottom padding so
     * the last cards clear the button, while false or null gives 24dp.
     */
    private fun updateBottomPadding(isButtonVisible: Boolean?) {
        binding?.productsList?.setPadding(
            0,
            0,
            0,
            resources.dpToPx(if (isButtonVisible == true) 78 else 24).toInt()
        )
    }

    /**
     * With a selected collection, a copy of its items is sent along with its id and name. With no
     * collection selected, all of the view model's products are sent with id 0 and the "selected
     * all" label as the name.
     */
    override fun onMoveProducts() {
        val collection = viewModel.getSelectedCollection()
        if (collection != null) {
            editLauncher.launch(
                EditFavoritesContract.EditFavoritesActivityBundle(
                    ArrayList(collection.items),
                    CollectionInfo(collection.id, collection.name)
                )
            )
        } else {
            editLauncher.launch(
                EditFavoritesContract.EditFavoritesActivityBundle(
                    ArrayList(viewModel.products),
                    CollectionInfo(
                        0,
                        getString(R.string.favorites_selected_all)
                    )
                )
            )
        }
    }

    override fun onClearCollection() {
        // The tag check stops a second confirmation from stacking. The promotion dialog uses the
        // same "ConfirmationDialog" tag, so while it is open this dialog is not shown either.
        var currentFragment = childFragmentManager.findFragmentByTag("ConfirmationDialog")
        if (currentFragment == null) {
            // Tagged with clearRequestKey so the observer in onViewCreated calls clearCollection
            // on OK. The message uses the "selected all" label when no collection is selected.
            ConfirmDialogFragment.Builder()
                .setCancelButtonRes(R.string.action_custom_cancel)
                .setOkButtonRes(R.string.action_custom_ok)
                .setTag(clearRequestKey)
                .setTitle(getString(R.string.favorites_clear_products_title))
                .setMessage(
                    getString(
                        R.string.favorites_clear_products_message,
                        viewModel.getSelectedCollection()?.name ?: getString(R.string.favorites_selected_all)
                    )
                )
                .setReverse(true)
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
        }
    }

    override fun onRemoveCollection() {
        var currentFragment = childFragmentManager.findFragmentByTag("ConfirmationDialog")
        if (currentFragment == null) {
            // Tagged with removeRequestKey; on OK the observer calls removeCollection.
            ConfirmDialogFragment.Builder()
                .setCancelButtonRes(R.string.action_custom_cancel)
                .setOkButtonRes(R.string.action_custom_ok)
                .setTag(removeRequestKey)
                .setTitle(getString(R.string.favorites_remove_folder_title))
                .setMessage(
                    getString(
                        R.string.favorites_remove_folder_message,
                        viewModel.getSelectedCollection()?.name
                    )
                )
                .setReverse(true)
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
        }
    }

    private fun refreshFavorites(binding: ProductsListBinding) {
        // The swipe spinner stops at once; the progress view driven by itemsData shows the loading
        // state instead.
        binding.refreshLayout.isRefreshing = false
        viewModel.requestData()
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            inflateMenu(R.menu.menu_action_edit)
            // Every menu click is reported as handled, and only actionEdit opens a dialog.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.actionEdit -> {
                        showEditDialog()
                    }
                }
                true
            }
            setNavigationIcon(R.drawable.ic_arrow_back)
            // The navigation icon goes through the activity's back handling rather than popping
            // this fragment directly.
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setupRecyclerView() {
        val context = requireContext()
        val spacingDecoration = GridSpacingDecoration(context, 4, 16, R.dimen.spacing)
        binding?.productsList?.apply {
            addItemDecoration(spacingDecoration)
            // Two columns laid out vertically.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = favoritesAdapter
            setWillNotDraw(false)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        // An information-only dialog with just an OK button. It sets no tag, so its result
        // triggers neither remove nor clear.
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(R.string.promotions_modal_button_positive)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    private fun showEditDialog() {
        val tag = "FavoritesEditDialog"
        // Guarded on parentFragmentManager, where the dialog is shown, so repeated taps open it
        // only once.
        if (parentFragmentManager.findFragmentByTag(tag) != null) return

        val isMultiDialog = viewModel.isAllSelected
        // Opens in multi mode when all items are selected, and passes whether the collection is
        // empty, treating null as not empty.
        FavoritesEditDialog.newInstance(
            isMultiDialog,
            viewModel.collectionItemsEmptyLiveData.value ?: false
        ).apply {
            // This fragment is set as the target, so the dialog can reach its EditActionListener
            // callbacks.
            setTargetFragment(this@FavoritesFragment, 1568)
        }.show(
            parentFragmentManager,
            tag
        )
    }
}
