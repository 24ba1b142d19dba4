/*
 * Child injector for DatePickerFragment, registered in the parent's injector map under the
 * fragment's class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import app.dialog.DatePickerFragment;

@Subcomponent
public interface DatePickerFragmentSubcomponent extends AndroidInjector<DatePickerFragment> {
    /**
     * create binds the fragment and returns the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DatePickerFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by DatePickerFragment. */
    @Module(subcomponents = DatePickerFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * This module must be installed in a parent component, or lookup for this class fails.
         */
        @Binds @IntoMap @ClassKey(DatePickerFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
