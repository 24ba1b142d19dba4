/*
 * Hands out new CitySelectionViewModel objects, which need no dependencies, through a single
 * shared factory.
 */
package ru.renrevo.app.ui.shop.city;

import dagger.internal.Factory;

public final class CityStateFactory implements Factory<CitySelectionViewModel> {
    @Override
    public CitySelectionViewModel get() {
        return create();
    }

    public static CityStateFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static CitySelectionViewModel create() {
        return new CitySelectionViewModel();
    }

    /**
     * The holder initializes INSTANCE once, on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final CityStateFactory INSTANCE = new CityStateFactory();

        static CityStateFactory getInstance() {
            return INSTANCE;
        }
    }
}
