/*
 * Writes dependencies directly into EndPreOrderInfoBottomSheet: the BasketApi into
 * basketRepository and the AppCache into helperRepository. The two methods touch separate fields
 * and can run in either order.
 */
package ru.renrevo.app.ui.basket.modal.endpreorder;

import app.api.AppCache;
import app.api.BasketApi;

public final class EndPreOrderInfoBottomSheetInjector {
    public static void injectBasketRepository(EndPreOrderInfoBottomSheet endPreOrderInfoBottomSheet, BasketApi basketApi) {
        endPreOrderInfoBottomSheet.basketRepository = basketApi;
    }

    public static void injectPreOrderRepository(EndPreOrderInfoBottomSheet endPreOrderInfoBottomSheet, AppCache appCache) {
        endPreOrderInfoBottomSheet.helperRepository = appCache;
    }
}
