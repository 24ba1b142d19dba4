package ru.renrevo.app.ui.promotions.filter;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.filter.Filters;

import w7.d_2;
import w7.h_2;

public final class PromotionFiltersHolderFactory implements d_2<CheckedItemCallback<Filters>> {
    public static CheckedItemCallback<Filters> provideFilterHolder(PromotionFiltersModule instance,
            PromotionFiltersFragment adapter) {
        // The fragment itself is handed to the module, which returns the checked-item callback for
        // filters.
        return h_2.f(instance.provideSectionClickListener(adapter));
    }
}
