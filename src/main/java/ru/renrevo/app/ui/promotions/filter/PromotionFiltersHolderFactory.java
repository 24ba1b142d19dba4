package ru.renrevo.app.ui.promotions.filter;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.filter.Filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionFiltersHolderFactory implements Factory<CheckedItemCallback<Filters>> {
    public static CheckedItemCallback<Filters> provideFilterHolder(PromotionFiltersModule instance,
            PromotionFiltersFragment adapter) {
        // The fragment itself is handed to the module, which returns the checked-item callback for
        // filters.
        return Preconditions.checkNotNullFromProvides(instance.provideSectionClickListener(adapter));
    }
}
