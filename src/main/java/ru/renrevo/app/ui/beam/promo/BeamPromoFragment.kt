/*
 * Shows one packet's promo screen: a two-column staggered product grid, a header and connect
 * buttons driven by the packet's details. On view creation it subscribes to three view-model
 * streams (packet details, product items, connect state), then starts loading with reload followed
 * by requestPacketDetails. Pull-to-refresh repeats that same pair. Details results switch the
 * progress, content, error layout and buttons, and bindPacket caches the title and connected flag
 * that openPacketDetails later forwards. Pressing connect calls requestPacketConnect, whose
 * results only toggle the button's progress and scroll position.
 */
package ru.renrevo.app.ui.beam.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import databinding.ProductsScreenBinding
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import drawables.AppDrawables
import javax.inject.Inject
import app.adapter.DiffItem
import resources.ItemIds
import res.Strings
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.invisible
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.beam.BeamPacketDetails

class BeamPromoFragment : BaseProductListFragment<ProductsScreenBinding>() {

    /**
     * Read once on first use. The fragment must be created through newInstance: with no arguments
     * the cast of null to Int throws, and a missing key gives 0.
     */
    private val packetId: Int by lazy {
        arguments?.getInt(PACKET_ID) as Int
    }
    /**
     * Built with the inherited factory and scoped to this fragment, so the same instance is
     * returned on every lookup while the fragment's ViewModelStore lives.
     */
    private val promoViewModel: BeamPromoViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BeamPromoViewModel::class.java)
    }

    /**
     * Filled only by bindPacket; until the first successful details load these stay empty and
     * false, and openPacketDetails forwards those defaults.
     */
    private var packetTitle = String.emptyString()
    private var connected = false

    /**
     * Must be injected before onViewCreated, because setupRecyclerView hands it to the list and
     * handlePacketProducts feeds it.
     */
    @Inject
    lateinit var adapter: BeamPromoAdapter

    companion object {
        private const val PACKET_ID = "PACKET_ID"

        /**
         * Stores the id under PACKET_ID so the lazy packetId can read it back, also after the
         * fragment is recreated.
         */
        fun newInstance(packetId: Int) = BeamPromoFragment().apply {
            arguments = Bundle().apply {
                putInt(PACKET_ID, packetId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val viewBinding = ProductsScreenBinding.inflate(inflater, container, false)
        // Handlers below use binding?.apply, so they do nothing while this field is null.
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()

        // Observers are registered before the loads at the end of this method are started.
        observeInViewLifecycle(this, promoViewModel.getPacketDetailsState(), this::handlePacketDetails)
        observeInViewLifecycle(this, promoViewModel.itemsData, this::handlePacketProducts)
        observeInViewLifecycle(this, promoViewModel.getConnectState(), this::handlePacketConnection)

        binding?.apply {
            btnConnectPromoSpecial.setOnClickListener {
                openPacketDetails()
            }
            btnConnect.setOnClickListener {
                onConnectClick()
            }
            refreshLayout.setOnRefreshListener {
                // The spinner is stopped at once; load progress is shown through the details
                // LOADING state instead.
                refreshLayout.isRefreshing = false
                // Refresh repeats the initial load in the same order: reload, then
                // requestPacketDetails.
                promoViewModel.reload()
                promoViewModel.requestPacketDetails(packetId)
            }
        }

        promoViewModel.reload()
        promoViewModel.requestPacketDetails(packetId)
    }

    private fun setupToolbar() {
        binding?.apply {
            statusPanel.toolbar.setNavigationIcon(AppDrawables.back)
            statusPanel.toolbar.setNavigationOnClickListener { navigateBack() }
        }
    }

    private fun setupRecyclerView() {
        val spacing = GridSpacingDecoration(
            requireContext(),
            4,
            16,
            ItemIds.decorationExcludedItem
        )
        binding?.apply {
            (productsList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            productsList.addItemDecoration(spacing)
            productsList.setWillNotDraw(false)
            productsList.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            productsList.adapter = adapter
        }
    }

    /**
     * A null emission is ignored. SUCCESS scrolls the content back to the top, and ERROR shows the
     * failure message.
     */
    private fun handlePacketConnection(data: Data<Unit>?) {
        if (data == null) return
        binding?.apply {
            when (data.state) {
                DataState.LOADING -> {
                    btnConnect.progress = true
                }
                DataState.SUCCESS -> {
                    btnConnect.progress = false
                    contentView.scrollTo(0, 0)
                }
                DataState.ERROR -> {
                    btnConnect.progress = false
                    showFailureMessage(data.error)
                }
            }
        }
    }

    /**
     * LOADING hides the connect button, so no stale button can be pressed. SUCCESS with null data
     * only hides the progress and keeps the earlier layout. ERROR swaps the content for the error
     * layout.
     */
    private fun handlePacketDetails(data: Data<BeamPacketDetails>?) {
        if (data == null) return
        binding?.apply {
            when (data.state) {
                DataState.LOADING -> {
                    progress.show()
                    btnConnect.invisible()
                }
                DataState.SUCCESS -> {
                    progress.hide()
                    data.data?.let { bindPacket(it) }
                }
                DataState.ERROR -> {
                    progress.hide()
                    btnConnect.invisible()
                    contentView.invisible()
                    errorLayout.visible()
                    errorLayout.failure = data.error
                }
            }
        }
    }

    private fun handlePacketProducts(data: Data<List<DiffItem>>?) {
        if (data == null) return
        // A null payload is treated as an empty list, so it clears the grid.
        adapter.setItems(data.data ?: emptyList())
    }

    private fun openPacketDetails() {
        // Uses the values cached by bindPacket, not a fresh request.
        fragmentNavigation.pushFragment(
            BeamPromoDetailsFragment.newInstance(
                packetTitle,
                connected
            )
        )
    }

    /**
     * Shows title and message with a single OK button and no cancel button.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(Strings.ok)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    private fun navigateBack() = requireActivity().onBackPressed()

    private fun onConnectClick() {
        promoViewModel.requestPacketConnect(packetId)
    }

    /**
     * Sets texts first, then visibility. The branch is chosen as follows: connected, or not
     * connected with packetType 1 (special button), or not connected with any other type (regular
     * button).
     */
    private fun bindPacket(packet: BeamPacketDetails) {
        binding?.apply {
            packetTitle = packet.title
            connected = packet.connected
            detailsButton.setText(getString(Strings.detailsButtonText))

            tvDescription.text = packet.description
            statusPanel.toolbar.title = packet.title
            // Set on every bind, but it is visible only in the connected branch, where
            // clBeamPromoStatus is shown.
            headerPanel.statusText.text = "${packet.title} подключен"

            if (packet.connected) {
                tvDescription.hide()
                headerPanel.clBeamPromoStatus.visible()
                btnConnect.invisible()
            } else {
                tvDescription.show()
                headerPanel.clBeamPromoStatus.invisible()
                // Type 1 packets use the special promo button instead of the regular connect button
                if (packet.packetType != 1) {
                    btnConnect.visible()
                    btnConnectPromoSpecial.invisible()
                } else {
                    btnConnect.invisible()
                    btnConnectPromoSpecial.visible()
                }
            }
            // Every successful bind shows content and hides the error layout, undoing an earlier
            // ERROR state.
            contentView.visible()
            errorLayout.invisible()
        }
    }

    /**
     * Gives the base class the same instance, so the shared product-list logic and this screen act
     * on one view model.
     */
    override val viewModel: BaseProductListViewModel
        get() = promoViewModel
}
