/*
 * Shows, for one product, the shops that hold it and lets the user pick one as the pickup shop. On
 * creation it asks for coarse location permission. A denial loads the list at once. A grant loads
 * it once the last known location has been stored on the view model. The view model's shopItems
 * stream drives the list, spinner and empty label, while loadingState reports the outcome of
 * changing the shop: on success it posts a fragment result and pops back. Pull-to-refresh and
 * profile changes also reload the list.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains.list

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.ui.binding.ProgressListBinding
import app.dialog.ConfirmDialogFragment
import javax.inject.Inject
import res.R
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.CustomRenreVoLocation
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.shopsremains.ShopsRemainsViewModel
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.ui.ThemeManager
import shops.SelectShopListener
import shops.ShopsRemainsAdapter

class ShopsRemainsFragment : BindingFragment<ProgressListBinding>(), SelectShopListener {

    /**
     * Falls back to "-1" when the fragment was built without arguments.
     */
    private val productId by lazy { arguments?.getString("PRODUCT_ID") ?: "-1" }
    private val productUnits by lazy { arguments?.getString("UNITS") ?: "" }
    /**
     * Bundle.getDouble returns 0.0 when the key is absent, so null only appears when arguments are
     * missing entirely; create leaves this key out for a null weight.
     */
    private val productAvgWeight by lazy { arguments?.getDouble("PRODUCT_AVG_WEIGHT") }
    private val registerOpenProductId by lazy { arguments?.getBoolean("REGISTER_OPEN_PRODUCT_ID") ?: false }

    /**
     * Taken from the activity's store, so the instance and its location outlive this fragment and
     * are shared with any other fragment asking the activity for it.
     */
    private val viewModel: ShopsRemainsViewModel
        by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(ShopsRemainsViewModel::class.java) }

    @Inject
    lateinit var adapter: ShopsRemainsAdapter

    /**
     * Set when the user opens app settings from the snackbar, so that onResume asks for the
     * permission again after they come back.
     */
    private var pendingLocationCheck = false

    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            // The list loads only inside this callback, so it waits for the location to arrive.
            CustomRenreVoLocation.getLastLocation(requireContext()) { location ->
                viewModel.location = location
                loadShops()
            }
        } else {
            // Loads without a location so the list still appears after a denial; the snackbar
            // offers a path to grant it later.
            loadShops()
            showSnackbar(
                msg = getString(R.string.geo_permission_warning),
                action = getString(R.string.geo_settings),
                clickAction = {
                    requireActivity().openAppSettings()
                    pendingLocationCheck = true
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The client is initialised before the permission request because the grant branch reads
        // the last location through it.
        CustomRenreVoLocation.initClient(requireContext())
        requestLocationPermission()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ProgressListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (pendingLocationCheck) {
            pendingLocationCheck = false
            // Re-launching shows the result callback again, which reloads the list with or without
            // location.
            requestLocationPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        setupObservers()

        // Reload the shop list on every update from the profile repository
        profileRepository.observeProfileChanges()
            .subscribe {
                loadShops()
            }.also { destroyDisposables.add(it) }
    }

    private fun requestLocationPermission() {
        permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun loadShops() {
        viewModel.requestData(
            productId = productId,
            isDarkMode = ThemeManager.isDarkTheme(requireContext()),
            productUnits = productUnits,
            avgWeight = productAvgWeight,
        )
    }

    private fun setupObservers() {
        binding?.apply {
            refreshLayout.setOnRefreshListener {
                // Clears the swipe indicator at once; progressView shows the loading state
                // instead.
                refreshLayout.isRefreshing = false
                loadShops()
            }
            observeInViewLifecycle(viewModel.shopItems) { data ->
                when (data?.state) {
                    DataState.LOADING -> {
                        progressView.show()
                        emptyLabel.hide()
                    }
                    DataState.SUCCESS -> {
                        progressView.hide()
                        // The label shows when a successful result carries a null or empty list,
                        // and the adapter then gets an empty list.
                        emptyLabel.isVisible = data?.data.isNullOrEmpty()
                        adapter.setItems(data?.data ?: emptyList())
                    }
                    DataState.ERROR -> {
                        progressView.hide()
                        emptyLabel.show()
                        showFailureMessage(data?.error)
                    }
                    else -> {}
                }
            }
            // Tracks the pickup-shop change started in onShopSelected, not the list load.
            observeInViewLifecycle(viewModel.loadingState) { data ->
                when (data?.state) {
                    DataState.LOADING -> {
                        progressView.show()
                    }
                    DataState.SUCCESS -> {
                        progressView.hide()

                        val bundle = bundleOf()
                        // The bundle stays empty unless the caller asked for the product id to be
                        // passed back.
                        if (registerOpenProductId) {
                            bundle.putString(
                                "OPEN_DETAILS_NEW_PRODUCT",
                                productId
                            )
                        }

                        // Posted on the activity's manager, so a listener registered there under
                        // this key gets it before this screen is popped.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "BASKET_SETUP_NEW_DATA_AND_TIME",
                            bundle
                        )

                        fragmentNavigation.popBack()
                    }
                    DataState.ERROR -> {
                        progressView.hide()
                        showFailureMessage(data?.error)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onShopSelected(id: Int) {
        // With a delivery date already set, only a warning is shown; the shop is not changed and
        // nothing is logged.
        if (viewModel.hasDeliveryDate()) {
            ConfirmDialogFragment.Builder()
                .setCancelVisible(false)
                .setMessage(getString(R.string.set_delivery_time_warning))
                .build().show(childFragmentManager, "ConfirmationDialog")
            return
        }

        viewModel.changePickUpShop(id)

        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.ElementClick.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.Type.displayName,
                    AnalyticParameters.PickpointChosen.displayName
                )
            })
    }

    companion object {
        fun create(
            productId: String,
            units: String,
            avgWeight: Double?,
            registerOpenProductId: Boolean
        ) = ShopsRemainsFragment().apply {
            arguments = Bundle().apply {
                putString("PRODUCT_ID", productId)
                putString("UNITS", units)
                putBoolean("REGISTER_OPEN_PRODUCT_ID", registerOpenProductId)
                // The key is left out for null, so the reader falls back to getDouble's default.
                if (avgWeight != null)
                    putDouble("PRODUCT_AVG_WEIGHT", avgWeight)
            }
        }
    }
}
