/*
 * Shows, for one basket, how much stock each shop has, and lets the user change the pickup shop.
 * The remains load happens only after a coarse location permission request, which is made in
 * onCreate. The activity-scoped RemainsAllShopsViewModel publishes viewState, which the Compose
 * content turns into a loading, list or error screen. shopLocationData feeds a separate loading
 * flag shown while a pickup shop change is in progress. Shop taps go through selectShop to
 * changePickUpShop on the view model.
 */
package ru.renrevo.app.ui.basket.remains

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import databinding.ShopsAllRemainsBinding
import formatting.FormattingService
import javax.inject.Inject
import listeners.ShopSelectionListener
import n7.b_2
import n7.d_2
import resources.StringRes
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.ui.UIState
import ru.renrevo.common.ui.basecompose.func.LoadingViews
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme

/**
 * As a ShopSelectionListener, this fragment handles a picked shop id by sending it to the view
 * model.
 */
class ShopsAllRemainsFragment : BaseFragment<ShopsAllRemainsBinding>(),
    ShopSelectionListener {

    /**
     * Passed to AllRemains for formatting; it is lateinit, so it must be injected before the
     * Success branch composes.
     */
    @Inject
    lateinit var formattingService: FormattingService

    companion object {

        /**
         * The keys written here are the same keys that dateOst and basketId read back.
         */
        fun newInstance(dateOst: String, basketId: Int): ShopsAllRemainsFragment {
            return ShopsAllRemainsFragment().apply {
                arguments = Bundle().apply {
                    putString("DATE_OST", dateOst)
                    putInt("BASKET_ID", basketId)
                }
            }
        }
    }

    /**
     * Lazy, so arguments are read on the first loadRemains call, after permission handling.
     */
    private val dateOst: String? by lazy { arguments?.getString("DATE_OST") }
    /**
     * getInt yields 0 for a missing key, so this is null only when the fragment has no arguments
     * at all.
     */
    private val basketId: Int? by lazy { arguments?.getInt("BASKET_ID") }

    /**
     * Scoped to the activity, so the same instance and its state outlive this fragment's view and
     * can be shared with other fragments of that activity.
     */
    private val viewModel: RemainsAllShopsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(RemainsAllShopsViewModel::class.java)
    }

    // Remains are loaded in any case; with permission the last known location is passed on first
    private val requestSinglePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // A null location passed to the h callback leaves currentLocation unchanged.
                // loadRemains runs only after this callback, so a location that does arrive is set
                // before the request.
                fusedLocationClient.d().h { location ->
                    location?.let {
                        viewModel.currentLocation = it
                    }
                    loadRemains()
                }
            } else {
                loadRemains()
            }
        }

    /**
     * Assigned in onCreate before the permission launch, because the permission callback reads it.
     */
    private lateinit var fusedLocationClient: b_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before requestLocationPermission; the result callback uses this field.
        fusedLocationClient = d_2.b(requireContext())
        requestLocationPermission()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val bind = ShopsAllRemainsBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun selectShop(id: Int) {
        viewModel.changePickUpShop(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True while a pickup shop change is pending; an error or a result sets it back to false.
        val isChangingShop = mutableStateOf(false)
        // Any state other than LOADING, null included, clears the flag.
        observe(viewModel.shopLocationData) { isChangingShop.value = it?.state == DataState.LOADING }
        binding?.let { bind ->
            bind.composeView.setContent {
                // The content recomposes whenever viewModel.viewState emits.
                val remainState = viewModel.viewState.collectAsState()

                AppTheme {
                    when (remainState.value) {
                        is UIState.Loading -> {
                            Box(modifier = Modifier.size(2.dp)) {
                                LoadingViews()
                            }
                        }

                        is RemainsShopsUI.Success -> {
                            // If basketShop is null, the Success state draws nothing.
                            val location = viewModel.basketShop
                            if (location != null) {
                                Column {
                                    Spacer(modifier = Modifier.height(16.dp))
                                    AllRemains(
                                        shops = (remainState.value as RemainsShopsUI.Success).shops,
                                        basketItemMap = viewModel.basketItemMap,
                                        basketShop = location,
                                        formattingService = formattingService,
                                        isLoading = isChangingShop.value
                                    ) {
                                        // Shops without an id cannot be selected, so tapping them
                                        // does nothing.
                                        it.id?.let { shopId ->
                                            selectShop(shopId)
                                        }
                                    }
                                }
                            }
                        }

                        is UIState.Error -> {
                            // A centred row that holds the error text, drawn along with the error
                            // report below it.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    stringResource(StringRes.remainsLoadError),
                                    style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle(16.sp))
                                )
                            }
                            showError((remainState.value as UIState.Error).error)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun requestLocationPermission() {
        // Asks only for coarse location; the result goes to requestSinglePermission in both the
        // granted and denied case.
        requestSinglePermission.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun loadRemains() {
        // dateOst must be digits only, so "15" gives 15. An absent or non-numeric value gives
        // null, and !! then throws. basketId becomes -1 when there are no arguments.
        viewModel.loadRemains(
            date = (dateOst ?: "").toIntOrNull()!!,
            basketId = basketId ?: -1
        )
    }
}
