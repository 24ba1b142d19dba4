/*
 * Defines the subcomponent that injects DatePickerBottomSheet and makes its factory reachable by
 * class from the parent graph.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.widgets.wheelpicker.DatePickerBottomSheet;

@Subcomponent
public interface DatePickerBottomSheetSubcomponent extends AndroidInjector<DatePickerBottomSheet> {
    /**
     * One create call per sheet instance; the sheet is bound inside the new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DatePickerBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by DatePickerBottomSheet. */
    @Module(subcomponents = DatePickerBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Repeating this key in another module breaks the build.
         */
        @Binds @IntoMap @ClassKey(DatePickerBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
