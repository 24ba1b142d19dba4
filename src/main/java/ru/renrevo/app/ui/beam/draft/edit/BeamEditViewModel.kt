/*
 * Holds a beam draft and the user's tick marks on its products, and turns both into the list the
 * edit screen renders. setDraftState pushes into one BehaviorSubject and setSelected into another.
 * combineLatest rebuilds the whole list whenever either emits, but only after a draft has arrived.
 * The list always begins with a BeamCatalogFilter row and a header row. getUnselectedProducts
 * reads both subjects' current values directly rather than subscribing.
 */
package ru.renrevo.app.ui.beam.draft.edit

import io.reactivex.rxkotlin.Observables

import beam.BeamCatalogFilter

import app.api.AppCache

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import app.adapter.DiffItem

import app.res.MainResourceIds

import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.ui.common.adapter.delegates.IconTextItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.product.Product

class BeamEditViewModel @Inject constructor(
    private val app: Application,
    private val helperRepository: AppCache
) : AutoDisposeViewModel(app) {

    companion object

    /**
     * Starts empty, so items stays unset until setDraftState is first called.
     */
    private val stateSubject = BehaviorSubject.create<BeamDraftState>()
    /**
     * Keys are product indices, not adapter positions, and a missing key counts as unselected. The
     * same map instance is mutated and re-emitted. Keys are never cleared, so ticks carry over by
     * index when a new draft is set.
     */
    private val selectedSubject = BehaviorSubject.createDefault<LinkedHashMap<Int, Boolean>>(LinkedHashMap())

    private val products = MutableLiveData<List<DiffItem>>()
    val items: MutableLiveData<List<DiffItem>> get() = products

    val selectedCount = MutableLiveData<Int>()

    init {
        // The initial empty map is emitted on subscribe, so selectedCount becomes 0 during
        // construction. Only true values are counted, so unticking lowers the count.
        val subscription = Observables
            .combineLatest(
                stateSubject,
                selectedSubject.doOnNext { selected ->
                    selectedCount.setValue(selected.values.count { value -> value })
                }
            )
            .subscribe { (state, selected) ->
                val items = arrayListOf<DiffItem>()
                items.add(
                    BeamCatalogFilter(
                        filledItems = state.filledItems,
                        maxItems = state.maxItems,
                        brand = state.brand,
                    )
                )
                items.add(
                    IconTextItem(
                        app.getString(MainResourceIds.beamEditHeader)
                    )
                )
                // The product at index i reads selected[i], matching the key setSelected writes
                // for adapter position i + 2.
                items.addAll(
                    state.beamProducts.mapIndexed { index, product ->
                        ProductItem(
                            product,
                            ProductItem.ActionMode.BASKET_ADD,
                            arrayListOf(
                                ProductItem.VisibleInfo.MAIN_INFO,
                                ProductItem.VisibleInfo.BEAM_INFO,
                            ),
                            isEditable = true,
                            isSelected = selected[index] ?: false
                        )
                    }
                )
                // LiveData.setValue must run on the main thread, and the subjects emit on the
                // caller's thread, so setDraftState and setSelected must be called from the main
                // thread.
                products.setValue(items)
            }
        compositeDisposable.add(subscription)
    }

    // Adapter positions are shifted by the two header items
    fun setSelected(position: Int, selected: Boolean) {
        // For example, adapter position 5 writes key 3, the fourth product. Re-emitting the map
        // triggers both the count update and a full list rebuild.
        selectedSubject.value?.let { s ->
            s[position - 2] = selected
            selectedSubject.onNext(s)
        }
    }

    /**
     * Returns false for any index that was never set.
     */
    fun isSelected(position: Int): Boolean {
        return selectedSubject.value?.let { s ->
            s[position - 2]
        } ?: false
    }

    /**
     * Returns the products not marked true, in draft order. With three products and {1: true}, it
     * returns products 0 and 2. Before any draft is set it returns an empty list.
     */
    fun getUnselectedProducts(): ArrayList<Product> {
        val products = arrayListOf<Product>()
        val s = selectedSubject.value ?: linkedMapOf()
        stateSubject.value?.beamProducts?.forEachIndexed { index, product ->
            if (s[index] != true) products.add(product)
        }
        return products
    }

    fun setDraftState(beamDraftState: BeamDraftState) = stateSubject.onNext(beamDraftState)

}
