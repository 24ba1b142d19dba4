/*
 * Assigns the given AppCache directly to KglInfoBottomSheet's helperRepository field.
 */
package ru.renrevo.app.ui.basket.modal.kglinfo;

import app.api.AppCache;

public final class KglInfoBottomSheetInjector {
    public static void injectPreOrderRepository(KglInfoBottomSheet kglInfoBottomSheet, AppCache appCache) {
        kglInfoBottomSheet.helperRepository = appCache;
    }
}
