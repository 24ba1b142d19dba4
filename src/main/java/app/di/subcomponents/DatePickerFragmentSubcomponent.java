package app.di.subcomponents;

import dagger.android.AndroidInjector;
import app.dialog.DatePickerFragment;

/**
 * Injects members into a DatePickerFragment; the Factory builds one injector per fragment
 * instance.
 */
public interface DatePickerFragmentSubcomponent extends AndroidInjector<DatePickerFragment> {
    interface Factory extends AndroidInjector.Factory<DatePickerFragment> {
    }
}
