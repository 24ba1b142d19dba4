package ru.renrevo.app.ui.catalog.grid.search;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import androidx.collection.SparseArrayCompat;
import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {

    /**
     * Collects the listeners from the eight numbered factories plus the DateFormatter, in this
     * argument order: Sixth, First, Second, Seventh, DateFormatter, Fourth, Fifth, Eighth, Third.
     * The call to createDelegateManager keeps the same order.
     */
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegateManager(CatalogGridSearchAdapters catalogGridSearchAdapters, PromotionItemListener promotionItemListener, ProductClickListener productClickListener, ProductPositionListener productPositionListener, ProductSelectListener productSelectListener, DateFormatter dateFormatter, SearchQueryListener searchQueryListener, CatalogGridSearchSectionActions catalogGridSearchSectionActions, PromotionsSearchActions promotionsSearchActions, CatalogGridSearchTabActions catalogGridSearchTabActions) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.createDelegateManager(promotionItemListener, productClickListener, productPositionListener, productSelectListener, dateFormatter, searchQueryListener, catalogGridSearchSectionActions, promotionsSearchActions, catalogGridSearchTabActions));
    }
}
