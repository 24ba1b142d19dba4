/*
 * Stores a ShopsApi directly into the fragment's viewModelFactory2 field, with no checks on the
 * value.
 */
package ru.renrevo.app.ui.basket.additionalorder;

import app.api.ShopsApi;

public final class ShopsListInBasketSetupFragmentInjector {
    public static void injectRepository(ShopsListInBasketSetupFragment shopsListInBasketSetupFragment, ShopsApi shopsApi) {
        shopsListInBasketSetupFragment.viewModelFactory2 = shopsApi;
    }
}
