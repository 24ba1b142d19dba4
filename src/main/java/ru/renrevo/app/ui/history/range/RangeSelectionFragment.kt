/*
 * Lets the user pick an optional start and end date and sends the chosen range, together with a
 * caller-supplied tag, to an activity-scoped RangeSubmitViewModel before navigating back. The
 * dates passed to newInstance seed the range in onCreate. If the this-month flag is set and
 * neither date was passed, the range defaults to the first of the current month through now.
 * Tapping either layout opens a DatePickerFragment. Its result comes back through the
 * activity-scoped DatePickerViewModel and is routed by the tags "START_TAG" and "END_TAG". After
 * each change, the labels, the action button's enabled state and the clear item's visibility are
 * refreshed together.
 */
package ru.renrevo.app.ui.history.range

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ActionButtonScreenBinding
import app.dialog.DatePickerFragment
import app.dialog.DatePickerViewModel
import app.res.ColorIds
import app.res.DrawableIds
import app.res.MainResourceIds
import res.MenuIds
import app.res.ResourceIds
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.filter.DateRange

class RangeSelectionFragment() : BindingFragment<ActionButtonScreenBinding>(), BackPressHandler {

    override fun handleBackPress(): Boolean {
        return false
    }

    /**
     * Null means that bound is unset, and either bound may be unset on its own.
     */
    private var dateFrom: java.util.Date? = null
    private var dateTo: java.util.Date? = null

    /**
     * Both are captured in onCreate and keep the current time of day. Created on 15 March at
     * 10:30, monthStart is 1 March at 10:30.
     */
    private lateinit var today: java.util.Date
    private lateinit var monthStart: java.util.Date

    @Inject
    lateinit var formattingService: DateFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast yields null when the argument is missing or is not a Date.
        dateFrom = arguments?.getSerializable(Args.DATE_FROM) as? java.util.Date
        dateTo = arguments?.getSerializable(Args.DATE_TO) as? java.util.Date

        val cal = Calendar.getInstance()
        today = cal.time
        cal.set(Calendar.DAY_OF_MONTH, 1)
        monthStart = cal.time

        // The default applies only when both bounds are absent, so if one bound is passed in, the
        // other stays null.
        if (defaultThisMonth && dateFrom == null && dateTo == null) {
            dateFrom = monthStart
            dateTo = today
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ActionButtonScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.footer.toolbar.setNavigationIcon(DrawableIds.backIcon)
            binding.footer.toolbar.title = getString(MainResourceIds.rangeSelectionTitle)
            binding.footer.toolbar.inflateMenu(MenuIds.clearMenu)
            binding.footer.toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    ResourceIds.clearDates -> {
                        dateFrom = null
                        dateTo = null
                        updateDateFromLabel()
                        updateDateToLabel()
                        updateClearMenuItem()
                        // Both bounds were just cleared, so this always disables the button.
                        binding.actionButton.isEnabled = (dateTo != null) || (dateFrom != null)
                    }
                }
                true
            }
            binding.footer.toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            updateDateFromLabel()
            updateDateToLabel()
            binding.actionButton.isEnabled = (dateTo != null) || (dateFrom != null)
            updateClearMenuItem()

            // Results of the date picker dialogs, told apart by their tag
            observeInViewLifecycle(selectionVm.result) {
                // A null result leaves the dates unchanged but still refreshes the button and the
                // clear item, and any other tag is ignored.
                if (it != null) {
                    if (it.tag == "START_TAG") {
                        dateFrom = it.date
                        updateDateFromLabel()
                    }
                    if (it.tag == "END_TAG") {
                        dateTo = it.date
                        updateDateToLabel()
                    }
                }
                binding.actionButton.isEnabled = (dateFrom != null) || (dateTo != null)

                updateClearMenuItem()
            }

            binding.touchLayout.setOnClickListener {
                // The start picker opens on the current start or now, and gets the current end, or
                // now, as its third argument.
                DatePickerFragment.newInstance(dateFrom ?: Date(), null, dateTo ?: Date(), "START_TAG")
                    .show(childFragmentManager, "SelectDateDialog")
            }

            binding.containerLayout.setOnClickListener {
                // The end picker gets the current start as its second argument and now as its
                // third.
                DatePickerFragment.newInstance(dateTo ?: Date(), dateFrom, Date(), "END_TAG")
                    .show(childFragmentManager, "SelectDateDialog")
            }

            binding.actionButton.setOnClickListener {
                // Resolved from the activity's provider, so the instance outlives this fragment
                // after popBack.
                val vm = ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(RangeSubmitViewModel::class.java)
                val rr = DateRange(dateFrom, dateTo)
                // A missing tag is sent as "".
                val tag = arguments?.getString(Args.TAG) ?: ""
                // Emitted before popping, because the subject delivers only to subscribers present
                // at the moment of emission.
                vm.rangeSubject.onNext(RangeSubmitViewModel.RangeSubmission(rr, tag))

                fragmentNavigation.popBack()
            }
        }
    }

    private fun updateDateToLabel() {
        // The end date is shown in primaryView, as a placeholder in the hint color when unset,
        // otherwise as a long date in the main color.
        val label = binding?.primaryView
        if (dateTo == null) {
            label?.setText(MainResourceIds.dateToPlaceholder)
            label?.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.hintText))
        }
        else {
            label?.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.mainText))
            label?.text = dateTo?.let { formattingService.formatLongDate(it) }
        }
    }

    private fun updateDateFromLabel() {
        // The start date is shown in secondaryView with the same placeholder and color rules.
        val label = binding?.secondaryView
        if (dateFrom == null) {
            label?.setText(MainResourceIds.dateFromPlaceholder)
            label?.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.hintText))
        }
        else {
            label?.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.mainText))
            label?.text = dateFrom?.let { formattingService.formatLongDate(it) }
        }
    }

    // The clear action is shown once at least one bound of the range is set
    private fun updateClearMenuItem() {
        // The null-safe chain makes this a no-op when the binding or the menu item is absent.
        val item = binding?.footer?.toolbar?.menu?.findItem(ResourceIds.clearDates)

        item?.let {
            it.isVisible = (dateFrom != null && dateTo != null) ||
                           (dateFrom != null && dateTo == null) ||
                           (dateFrom == null && dateTo != null)
        }
    }

    companion object {
        object Args {
            const val DATE_FROM = "DATE_FROM"
            const val DATE_TO = "DATE_TO"
            const val TAG = "TAG"
            const val DEFAULT_THIS_MONTH = "DEFAULT_THIS_MONTH"
        }

        fun newInstance(dateFrom: java.util.Date?, dateTo: java.util.Date?,
                        defaultThisMonth: Boolean, tag: String): RangeSelectionFragment {

            val args = Bundle()
            args.putSerializable(Args.DATE_FROM, dateFrom)
            args.putSerializable(Args.DATE_TO, dateTo)
            args.putString(Args.TAG, tag)
            // Stored as 1 or 0 and compared with 1 when read back, so a missing argument reads as
            // false.
            args.putInt(Args.DEFAULT_THIS_MONTH, if (defaultThisMonth) 1 else 0)
            val fr = RangeSelectionFragment()
            fr.arguments = args
            return fr
        }
    }

    /**
     * Lazy, so it reads the arguments on first use in onCreate, after newInstance has set them.
     */
    private val defaultThisMonth: Boolean by lazy {
        arguments?.getInt(Args.DEFAULT_THIS_MONTH) == 1
    }

    /**
     * Lazy, so requireActivity is first called from onViewCreated, when the fragment is attached.
     */
    private val selectionVm: DatePickerViewModel by lazy {
        val activity = requireActivity()
        ViewModelProvider(activity, viewModelFactory)
            .get(DatePickerViewModel::class.java)
    }
}
