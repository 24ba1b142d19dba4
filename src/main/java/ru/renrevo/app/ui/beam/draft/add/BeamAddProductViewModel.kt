/*
 * Turns the stream of draft states for the chosen brand into the rows of the add-product screen.
 * It publishes them, with loading and error states, through productsLiveData. A caller sets brand
 * and then calls loadProducts. The subscription is held in the compositeDisposable inherited from
 * AutoDisposeViewModel.
 */
package ru.renrevo.app.ui.beam.draft.add

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.adapter.DiffItem
import app.api.BeamApi
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import beamlist.AddOptionItem
import beam.BeamCatalogFilter
import beam.ConfigureItem
import javax.inject.Inject
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.beam.adapters.AddOption
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.common.adapter.delegates.IconTextItem
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.shop.Brand

class BeamAddProductViewModel @Inject constructor(
    private val app: Application, private val beamRepository: BeamApi,
) : AutoDisposeViewModel(app) {

    /**
     * Receives LOADING on subscribe, then SUCCESS with fresh rows for every draft state, or ERROR
     * once the stream fails.
     */
    val productsLiveData = MutableLiveData<Data<List<DiffItem>>>()

    /**
     * Read only when loadProducts subscribes, so changing it afterwards does not switch an
     * existing subscription.
     */
    var brand = Brand.MIASNOV

    fun loadProducts() {
        compositeDisposable.add(
            beamRepository.observeDraftState(brand)
                .map { it: BeamDraftState ->
                    val ui = BeamCatalogFilter(
                        it.filledItems,
                        it.maxItems,
                        it.endDate,
                        it.canEditPartially, it.canEditFully, it.brand
                    )

                    // Row order is fixed: filter header, optional configure row, title, three add
                    // options, divider. A draft with canEditFully false yields six rows; otherwise
                    // there are seven, with the configure row at index 1.
                    mutableListOf<DiffItem>().apply {
                        add(ui)

                        // The configure row is added only when the draft may still be edited fully.
                        if (ui.canEditFully) {
                            add(ConfigureItem(true))
                        }

                        add(IconTextItem(app.getString(StringIds.beam_add_product_title)))
                        add(AddOptionItem(AddOption.RATING, DrawableIds.ic_rating, StringIds.beam_add_option_rating))
                        add(AddOptionItem(AddOption.FAVORITE, DrawableIds.ic_favorite, StringIds.beam_add_option_favorite))
                        add(AddOptionItem(AddOption.CATALOG, DrawableIds.ic_catalog, StringIds.beam_add_option_catalog))

                        add(DividerItem(ColorIds.divider, 1))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { productsLiveData.postValue(Data(DataState.LOADING)) }
                .subscribe(
                    { productsLiveData.postValue(Data(DataState.SUCCESS, data = it)) },
                    { productsLiveData.postValue(Data(DataState.ERROR, error = it as? Failure)) }
                )
        )
    }
}
