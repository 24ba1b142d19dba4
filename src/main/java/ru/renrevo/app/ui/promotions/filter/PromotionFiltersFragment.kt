/*
 * Lets the user pick a brand filter for a promotion type and shows how many promotions match
 * before the choice is confirmed. The fragment reads the type and the starting filters from its
 * arguments and writes them into PromotionFiltersViewModel. Each checkbox change rewrites the
 * shared BrandsFilters object and assigns it back to the view model, which starts a recount. The
 * count arrives through the estimations LiveData and sets the action button's state and title.
 * Confirming posts the filters, with the caller's tag, to an activity-scoped view model and pops
 * the screen.
 */
package ru.renrevo.app.ui.promotions.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerActionBinding
import javax.inject.Inject
import app.res.DrawableIds
import app.res.MainResourceIds
import app.res.PluralsIds
import app.res.ResourceIds
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.core.model.filter.BrandsFilters
import ru.renrevo.core.model.filter.Filters
import ru.renrevo.core.model.filter.KpiFilter
import ru.renrevo.core.model.filter.MiasnovFilter
import ru.renrevo.core.model.filter.OtdohniFilter
import ru.renrevo.core.model.promotion.PromotionType

class PromotionFiltersFragment : BindingFragment<RecyclerActionBinding>(), CheckedItemCallback<Filters> {

	/**
	 * Injected; it must be set before onViewCreated attaches it to the list and before
	 * updateResetMenuItem submits filters to it.
	 */
	@Inject lateinit var adapter: PromotionFiltersAdapter;

	private val viewModel: PromotionFiltersViewModel by lazy {
		ViewModelProvider(this, viewModelFactory).get(PromotionFiltersViewModel::class.java)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The type is set before the filters because assigning filters starts a count that reads
		// promotionType. Both arguments are required: if either is missing, the cast of null to a
		// non-null type throws.
		viewModel.promotionType = arguments?.getSerializable(EXTRA_TYPE) as PromotionType
		viewModel.filters = arguments?.getSerializable(EXTRA_FILTERS) as BrandsFilters
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = RecyclerActionBinding.inflate(inflater, container, false)
		this.binding = binding
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.let {
			with (it.includedBinding) {
				toolbar.title = getString(MainResourceIds.promotionFiltersTitle)
				toolbar.setNavigationIcon(DrawableIds.defaultPadding)
				toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
				toolbar.inflateMenu(PluralsIds.promotionFiltersMenu)
				// Every menu click returns true, so it is always treated as handled; only the
				// reset item does any work.
				toolbar.setOnMenuItemClickListener { item ->
					if (item.itemId == ResourceIds.resetFiltersItem) {
						with(ViewModelProvider(
							this@PromotionFiltersFragment,
							viewModelFactory
						).get(PromotionFiltersViewModel::class.java)) {
							// Resets to default filters, publishes them for a recount, then
							// refreshes the checkboxes and the reset item's visibility.
							resetFilters()
							publishFilters()
							updateResetMenuItem()
						}
					}
					true
				}
			}
			with(it.recyclerView) {
				layoutManager = LinearLayoutManager(this@PromotionFiltersFragment.context)
				adapter = this@PromotionFiltersFragment.adapter
				itemAnimator = null
				setWillNotDraw(false)
			}
			// Button updates come only from the view model's estimations stream, bound to the view
			// lifecycle.
			observeInViewLifecycle(viewModel.estimations, ::handleEstimations)
			it.actionButton.setOnClickListener {
				// Hands the chosen filters to the activity-scoped listener and closes the screen
				ViewModelProvider(
					requireActivity(),
					viewModelFactory
				)
					.get(PromotionFilterSelectionViewModel::class.java)
					.selectionSubject.onNext(FilterSelected(
						arguments?.getString(EXTRA_TAG) ?: "",
						viewModel.filters
					))
				fragmentNavigation.popBack()
			}
		}
		// Runs after the menu is inflated, so the reset item's first visibility can be set.
		updateResetMenuItem()
	}

	private fun updateResetMenuItem() {
		val filters = viewModel.filters
		// Re-sends all three filters to the adapter so the checkboxes show the current active
		// flags.
		adapter.submitFilters(filters.miasnovFilter, filters.otdohniFilter, filters.kpiFilter)
		// The reset item is hidden while every filter is off
		binding?.includedBinding?.toolbar?.menu?.findItem(ResourceIds.resetFiltersItem)?.let {
			it.isVisible = !viewModel.filters.run {
				// Uses equality with an all-inactive BrandsFilters, so the item shows as soon as
				// any one flag is on.
				this == BrandsFilters(
					miasnovFilter = MiasnovFilter(false),
					otdohniFilter = OtdohniFilter(false),
					kpiFilter = KpiFilter(false)
				)
			}
		}
	}

	private fun handleEstimations(data: Data<Int>?) {
		val actionButton = binding?.actionButton
		// A null Data or any other state leaves the button as it is.
		when (data?.state) {
			DataState.LOADING -> actionButton?.progress = true
			DataState.SUCCESS -> {
				actionButton?.progress = false
				data.data?.let {
					// Zero matches disables the button and shows the empty-result title instead of
					// a count.
					if (it == 0) {
						actionButton?.setEnabled(false)
						actionButton?.setTitle(getString(MainResourceIds.emptyResultTitle))
					} else {
						actionButton?.setEnabled(true)
						// Chooses one of three noun forms for the count, which then fills the
						// format string together with the formatted number.
						val countLabel = pluralForm(
							it.toInt(),
							getString(MainResourceIds.resultPluralOne),
							getString(MainResourceIds.resultPluralFew),
							getString(MainResourceIds.resultPluralMany)
						)
						actionButton?.setTitle(
							getString(
								MainResourceIds.selectedCountFormat,
								it.toInt().formatInt(),
								countLabel
							)
						)
					}
				}
			}
			DataState.ERROR -> {
				actionButton?.setTitle(getString(MainResourceIds.emptyResultTitle))
				actionButton?.setEnabled(false)
				actionButton?.progress = false
				// Shows the failure carried by the Data; the view model sets it only when the
				// error is a Failure, otherwise it is null.
				showFailureMessage(data.error)
			}
			else -> {}
		}
	}

	override fun onCheckedChanged(item: Filters, isChecked: Boolean) {
		val filters = viewModel.filters
		// Only the checked item can stay active, so filters are exclusive: checking KpiFilter
		// gives miasnov false, otdohni false, kpi true, and unchecking any item turns all three
		// off.
		filters.miasnovFilter.active = item is MiasnovFilter && isChecked
		filters.otdohniFilter.active = item is OtdohniFilter && isChecked
		filters.kpiFilter.active = item is KpiFilter && isChecked

		updateResetMenuItem()

		// The object was changed in place; assigning it back goes through the setter, which
		// publishes it and starts a new count.
		viewModel.filters = filters
	}

	companion object {
		const val EXTRA_TYPE = "EXTRA_TYPE"
		const val EXTRA_FILTERS = "EXTRA_FILTERS"
		const val EXTRA_TAG = "EXTRA_TAG"
	}

}
