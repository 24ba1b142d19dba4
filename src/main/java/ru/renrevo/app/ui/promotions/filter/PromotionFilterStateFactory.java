/*
 * Supplies PromotionFilterSelectionViewModel objects with no dependencies: one shared factory
 * comes from getInstance, while each get or create call builds a new view model.
 */
package ru.renrevo.app.ui.promotions.filter;

import dagger.internal.Factory;

public final class PromotionFilterStateFactory implements Factory<PromotionFilterSelectionViewModel> {
    @Override
    public PromotionFilterSelectionViewModel get() {
        return create();
    }

    public static PromotionFilterStateFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static PromotionFilterSelectionViewModel create() {
        return new PromotionFilterSelectionViewModel();
    }

    /**
     * The holder class loads on the first getInstance call, so INSTANCE is built once and lazily,
     * and JVM class initialization keeps that thread-safe.
     */
    private static final class SingletonHolder {
        private static final PromotionFilterStateFactory INSTANCE = new PromotionFilterStateFactory();

        static PromotionFilterStateFactory getInstance() {
            return INSTANCE;
        }
    }
}
