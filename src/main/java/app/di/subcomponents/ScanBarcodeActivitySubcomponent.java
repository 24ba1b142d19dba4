/*
 * Declares the injector subcomponent for ScanBarcodeActivity and contributes its generated factory
 * to the parent's class-keyed map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.catalog.search.ScanBarcodeActivity;

@Subcomponent
public interface ScanBarcodeActivitySubcomponent extends AndroidInjector<ScanBarcodeActivity> {
    /**
     * Generated create binds the activity into a new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScanBarcodeActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ScanBarcodeActivity. */
    @Module(subcomponents = ScanBarcodeActivitySubcomponent.class)
    abstract class Bind {
        /**
         * The wildcard type lets factories for many classes share one map.
         */
        @Binds @IntoMap @ClassKey(ScanBarcodeActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
