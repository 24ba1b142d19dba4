/*
 * Shows the user's saved addresses in a bottom sheet that opens fully expanded. From here the user
 * can pick an address, open the address-entry screen to add or edit one, or see an empty-state
 * screen when there are none. The binding is attached in onCreateView, where the address view gets
 * its listener and starting id. onViewCreated then feeds it the view model's address list and
 * delete results, and onStart calls requestData each time the sheet starts. Picking an item passes
 * the matching UserAddress to onClose, then logs a close event and dismisses.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.AddressScreenBinding
import javax.inject.Inject
import app.res.DrawableIds
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.ui.delivery.address.EnterAddressFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.AddressView
import ru.renrevo.app.widgets.BaseThemedActivity
import androidx.compose.runtime.mutableStateOf
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.core.model.user.UserAddress

/**
 * The MyAddressClickListener methods forward selection positions to the address view and fall back
 * to 0 once the binding is cleared.
 */
class MyAddressListDialog: BaseThemedActivity<AddressScreenBinding>(), MyAddressClickListener {

    @Inject
    lateinit var adapter: MyAddressListAdapter

    /**
     * Lazy, so viewModelFactory is read only on first use, after injection has set it.
     */
    private val viewModel: MyAddressListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MyAddressListViewModel::class.java)
    }

    /**
     * Read once. It is null only when the dialog has no arguments bundle.
     */
    private val selectedId: Int? by lazy { arguments?.getInt("EXTRA_SELECTED_ID") }
    /**
     * Non-null only between onCreateView and onDestroyView. Methods take a local copy and return
     * early when it is null.
     */
    private var binding: AddressScreenBinding? = null

    /**
     * Set by the caller; the default does nothing. It is invoked only from onItemSelected, before
     * the sheet dismisses.
     */
    var onClose: (address: UserAddress) -> Unit = {}

    override fun getSelectedPosition(): Int = binding?.addressView?.selectItemPosition ?: 0

    override fun onSelectionChanged(oldPosition: Int, newPosition: Int) {
        binding?.addressView?.changeSelection(oldPosition, newPosition)
    }

    override fun getDefaultPosition(): Int = binding?.addressView?.startSelectPos ?: 0

    override fun onAddressClick(userAddress: UserAddress?) {
        // The address may be null, and it is passed to the entry screen unchanged.
        fragmentNavigation.pushFragment(EnterAddressFragment.newInstance(userAddress))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): AddressScreenBinding {
        return AddressScreenBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // Anonymous subclass so the back press logs the close event before dismissing.
        return object : BottomSheetDialog(requireContext(), ExtraResourceIds.bottomSheetDialogTheme) {

            override fun onBackPressed() {
                trackCloseAndDismiss()
            }

        }.also { dialog ->
            // Expand the sheet fully as soon as it is shown
            dialog.setOnShowListener {
                val bottomSheet =
                    (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Both callback bodies are empty, so registering it does not change the
                    // sheet's behaviour.
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {}

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    })
                }
            }
        }
    }

    /**
     * Logs DelClick with action AdressChoice and type Del, then dismisses. requireContext throws
     * if the fragment is not attached.
     */
    fun trackCloseAndDismiss() {
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.DelClick.toString(), Bundle().apply {
                putString(AnalyticParameters.Action.displayName, AnalyticParameters.AdressChoice.displayName)
                putString(AnalyticParameters.Type.displayName, AnalyticParameters.Del.displayName)
            })
        dismiss()
    }


    private fun setupAddressView() {
        val binding = binding ?: return
        // The close icon dismisses without logging, unlike back press, success and item selection.
        binding.iconView.setOnClickListener { onCloseClick(it) }

        // With arguments present this always runs, so a null passed to newInstance still sets id
        // 0, which preselects the address the response marks.
        selectedId?.let { binding.addressView.startSelectId = it }

        binding.addressView.setListenerInterface(object : AddressView.Listener {
            override fun provideAdapter(): MyAddressListAdapter = adapter

            override fun onSuccess() {
                trackCloseAndDismiss()
            }

            override fun onBack() {
                // Opens the entry screen with no address, for adding a new one.
                fragmentNavigation.pushFragment(EnterAddressFragment.newInstance())
            }

            override fun onItemSelected(selectPos: Int) {
                // Looks up the entry at the selected index in the most recent list, so selectPos 2
                // gives the third address. If the list, its data or the entry is null, onClose is
                // skipped, but the sheet still logs and dismisses.
                viewModel.addressList.value?.data?.userAddressList?.get(selectPos)?.let {
                    onClose(it)
                }
                trackCloseAndDismiss()
            }

            override fun onEmpty() {
                showEmptyList()
            }
        })
    }

    private fun onCloseClick(v: View) {
        dismiss();
    }


    /**
     * Hides the app bar and list and shows a Compose empty state. Its main button opens
     * new-address entry, while the second button and close both dismiss.
     */
    fun showEmptyList() {
        val binding = binding ?: return
        with(binding) {
            appBarLayout.hide()
            addressView.hide()
            composeView.show()
            composeView.setContent {
                DialogBottomSheetRender(
                    titleBottomSheet = getString(MainResourceIds.emptyAddressesTitle),
                    description = getString(MainResourceIds.emptyAddressesDescription),
                    drawableRes = DrawableIds.emptyAddressesImage,
                    buttonText = getString(MainResourceIds.emptyAddressesButton1),
                    buttonDrawable = DrawableIds.emptyAddressesIcon,
                    buttonStates = ActionButtonStates.Enabled,
                    onClickButton = { fragmentNavigation.pushFragment(EnterAddressFragment.newInstance()) },
                    onClickClose = { dismiss() },
                    buttonSecondText = getString(MainResourceIds.emptyAddressesButtonText),
                    buttonSecondStates = mutableStateOf(ActionButtonStates.Enabled),
                    onClickSecondButton = { dismiss() }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only when the fragment is first created.
        viewModel.requestData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Observation follows the view lifecycle, so these updates stop when the view is
        // destroyed.
        observeViewLifecycle(viewModel.addressList) { selectItem ->
            binding.addressView.updateAddresses(selectItem)
        }

        observeViewLifecycle(viewModel.deleteResult) { selectItem ->
            binding.addressView.handleActionState(selectItem)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The root from the base class is bound here, and setupAddressView must run only after
        // binding is set, because it returns early on null.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding = AddressScreenBinding.bind(it)
            setupAddressView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so later callbacks see null and do nothing.
        binding = null
    }

    companion object {

        /**
         * The value is stored under EXTRA_SELECTED_ID and read back by selectedId as the address
         * view's start id.
         */
        fun newInstance(selectItemPosition: Int?) = MyAddressListDialog().apply {
            arguments = bundleOf("EXTRA_SELECTED_ID" to selectItemPosition)
        }
    }
}
