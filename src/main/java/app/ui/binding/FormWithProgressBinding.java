/*
 * Gives typed access to a ConstraintLayout form holding an edit text, its TextInputLayout, a
 * ProgressBar and an inner container. bind checks the four ids in order and throws naming the
 * first missing one; inflate builds the tree and routes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.AppResources;

public final class FormWithProgressBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatEditText input;

    public final TextInputLayout inputLayout;

    public final ProgressBar progressBar;

    /**
     * Found by id under the root in its own lookup; getRoot returns the cast rootView instead, so
     * the two are separate references.
     */
    public final ConstraintLayout container;

    private FormWithProgressBinding(ConstraintLayout root, AppCompatEditText input, TextInputLayout inputLayout, ProgressBar progressBar,
            ConstraintLayout container) {
        this.root = root;
        this.input = input;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.container = container;
    }

    /**
     * id holds the last id searched, so if the ProgressBar is absent after input and inputLayout
     * were found, the message names progressBar and container is never searched.
     */
    public static FormWithProgressBinding bind(View rootView) {
        int id = AppResources.ResourceIds.input;
        AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
        if (input != null) {
            id = AppResources.ResourceIds.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout != null) {
                id = AppResources.ResourceIds.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = AppResources.ResourceIds.container;
                    ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        // The root cast runs only after all four views are found; a root of
                        // another type holding them all throws ClassCastException.
                        return new FormWithProgressBinding((ConstraintLayout) rootView, input, inputLayout, progressBar, container);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FormWithProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attached by hand before bind when asked, which needs a non-null parent and leaves the
        // view attached if bind throws.
        View view = inflater.inflate(AppResources.StringIds.formWithProgress, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
