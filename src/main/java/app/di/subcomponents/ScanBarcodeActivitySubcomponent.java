package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.catalog.search.ScanBarcodeActivity;

/**
 * Injects members into ScanBarcodeActivity; the Factory creates one injector for each activity.
 */
public interface ScanBarcodeActivitySubcomponent extends AndroidInjector<ScanBarcodeActivity> {
    interface Factory extends AndroidInjector.Factory<ScanBarcodeActivity> {
    }
}
