package app.di.subcomponents;

import dagger.android.AndroidInjector;
import app.dialog.ConfirmDialogFragment;

/**
 * Injects members into ConfirmDialogFragment; the Factory yields one injector per dialog instance.
 */
public interface ConfirmDialogFragmentSubcomponent extends AndroidInjector<ConfirmDialogFragment> {

    interface Factory extends AndroidInjector.Factory<ConfirmDialogFragment> {
    }
}
