package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.signup.SelectRegionBottomSheet;

/**
 * Injects members into SelectRegionBottomSheet; one injector per sheet comes from Factory.
 */
public interface SelectRegionBottomSheetSubcomponent extends AndroidInjector<SelectRegionBottomSheet> {
    interface Factory extends AndroidInjector.Factory<SelectRegionBottomSheet> {
    }
}
