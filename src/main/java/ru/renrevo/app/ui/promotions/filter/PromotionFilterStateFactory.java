package ru.renrevo.app.ui.promotions.filter;

import dagger.internal.Factory;

public final class PromotionFilterStateFactory implements Factory<PromotionFiltersViewModel2> {
    @Override
    public PromotionFiltersViewModel2 get() {
        return create();
    }

    public static PromotionFilterStateFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static PromotionFiltersViewModel2 create() {
        return new PromotionFiltersViewModel2();
    }

    /**
     * The holder class is initialized on the first getInstance() call, so the instance is created
     * lazily, exactly once, and thread-safely.
     */
    private static final class SingletonHolder {
        private static final PromotionFilterStateFactory INSTANCE = new PromotionFilterStateFactory();

        static PromotionFilterStateFactory getInstance() {
            return INSTANCE;
        }
    }
}
