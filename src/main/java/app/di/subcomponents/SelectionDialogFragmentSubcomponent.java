package app.di.subcomponents;

import dagger.android.AndroidInjector;
import app.selection.SelectionDialogFragment;

/**
 * Injects members into SelectionDialogFragment; the Factory builds an injector per dialog
 * instance.
 */
public interface SelectionDialogFragmentSubcomponent extends AndroidInjector<SelectionDialogFragment> {
    interface Factory extends AndroidInjector.Factory<SelectionDialogFragment> {
    }
}
