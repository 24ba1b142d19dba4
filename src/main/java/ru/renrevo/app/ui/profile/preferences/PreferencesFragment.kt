/*
 * Shows the user's preferences as a list of selectable rows, with a back button in the toolbar and
 * pull-to-refresh to reload. On view creation it asks the view model for the list and observes two
 * LiveData streams: one carries the loaded list and the other the result of saving a change. Both
 * streams drive the same progress view. A click reported through onItemClick goes to the view
 * model, whose successful save republishes the list, so the adapter is refilled through the list
 * observer.
 */
package ru.renrevo.app.ui.profile.preferences

import adapters.PreferencesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import databinding.FragmentPreferencesBinding
import drawables.ButtonDrawables
import javax.inject.Inject
import model.Preference
import resources.StringRes
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BackHandler
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.DelegateCallback
import ru.renrevo.app.ui.common.adapter.delegates.DelegateItem

class PreferencesFragment : BaseFragment<FragmentPreferencesBinding>(), DelegateCallback<Preference>, BackHandler {
    companion object

    /**
     * Built on first access in onViewCreated, so viewModelFactory from the base class must already
     * be set by then.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(PreferencesViewModel::class.java) }
    
    /**
     * Its rows are fully replaced through setItems each time the list stream reports SUCCESS.
     */
    @Inject
    lateinit var adapter: PreferencesAdapter
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = FragmentPreferencesBinding.inflate(inflater, container, false)
        // Kept in the base class's nullable field, so the handlers below use ?. and touch no view
        // when it is null.
        binding = bind
        return bind.root
    }
    
    override fun hasNavigationBar() = false
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            toolbarLayout.toolbar.run {
                setNavigationIcon(ButtonDrawables.ic_back)
                title = getString(StringRes.preferences_title)
                setNavigationOnClickListener { requireActivity().onBackPressed() }
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.setWillNotDraw(false)
            recyclerView.adapter = adapter
            swipeRefresh.setOnRefreshListener {
                // The swipe spinner is hidden at once because loading is shown by the separate
                // progress view through the LOADING state.
                swipeRefresh.isRefreshing = false
                viewModel.requestPreferences()
            }
        }
        // The request starts before the observers are attached, but LiveData hands its latest
        // value to a new observer, so the LOADING or later state is not lost.
        viewModel.requestPreferences()
        observe(viewLifecycleOwner, viewModel.preferencesData) { data -> handlePreferences(data) }
        observe(viewLifecycleOwner, viewModel.updateData) { data -> handleSetPreferences(data) }
    }
    
    /**
     * The progress view shows only for LOADING. A null value or state falls to the empty branch.
     * On SUCCESS each Preference becomes a DelegateItem of title, isSelected, false and the
     * preference itself, so two preferences with only the first selected give items flagged true
     * and false.
     */
    private fun handlePreferences(preferences: Data<List<Preference>>?) {
        binding?.progress.run {
            when (preferences?.state) {
                DataState.LOADING -> this?.visible()
                DataState.SUCCESS -> {
                    this?.gone()
                    preferences.data?.run {
                        map { preference ->
                            DelegateItem(preference.title, preference.isSelected, false, preference)
                        }.also(adapter::setItems)
                    }
                }
                DataState.ERROR -> {
                    this?.gone()
                    showError(error = preferences.error)
                }
                else -> {}
            }
        }
    }
    
    /**
     * Only the progress view and errors are handled here; the new selection reaches the adapter
     * when toggleSelected republishes preferencesData.
     */
    private fun handleSetPreferences(data: Data<Unit>?) {
        binding?.progress.run {
            when (data?.state) {
                DataState.LOADING -> this?.visible()
                DataState.SUCCESS -> this?.gone()
                DataState.ERROR -> {
                    this?.gone()
                    showError(error = data.error)
                }
                else -> {}
            }
        }
    }
    
    /**
     * A null item is dropped, and the view model ignores the click while an earlier save is still
     * running.
     */
    override fun onItemClick(item: Preference?, isActivated: Boolean) {
        item?.run(viewModel::updatePreferences)
    }
}
