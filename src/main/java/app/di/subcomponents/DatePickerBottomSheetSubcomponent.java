package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.widgets.wheelpicker.DatePickerBottomSheet;

/**
 * Injects members into DatePickerBottomSheet; the Factory creates one injector per sheet instance.
 */
public interface DatePickerBottomSheetSubcomponent extends AndroidInjector<DatePickerBottomSheet> {
    interface Factory extends AndroidInjector.Factory<DatePickerBottomSheet> {
    }
}
