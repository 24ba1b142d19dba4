/*
 * Dagger module that builds the delegate table for the main carousel list. It wires MainFragment
 * in as the ProductCarouselActions handler and registers one carousel delegate under its view
 * type.
 */
package ru.renrevo.app.ui.main

import dagger.Module
import dagger.Provides
import viewtypes.DelegateViewTypes

import app.adapter.AdapterDelegate
import app.adapter.DiffItem

import androidx.collection.SparseArrayCompat

import ru.renrevo.app.ui.main.adapter.MainProductListCarouselDelegateAdapter
import ru.renrevo.app.ui.main.adapter.ProductCarouselActions

/**
Класс для модуля DI у карусели
 */
@Module
class MainCarouselModule {

    @Provides
    fun provideDelegates(onClickProducts :ProductCarouselActions):SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // The table has one entry, so a row whose view type is not MAIN_PRODUCT_LIST_CAROUSEL has
        // no delegate in it.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(
                DelegateViewTypes.MAIN_PRODUCT_LIST_CAROUSEL,
                MainProductListCarouselDelegateAdapter(onClickProducts)
            )
        }
    }

    /**
     * The fragment is the handler, so carousel taps call back into the fragment that owns the
     * list.
     */
    @Provides
    fun provideCarouselActions(
        fragment: MainFragment
    ): ProductCarouselActions = fragment

}
