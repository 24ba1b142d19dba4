/*
 * Gives typed access to a ConstraintLayout tree holding an icon image, an edit text, its
 * TextInputLayout and an inner container. bind requires all four in that order and throws naming
 * the first missing id; inflate builds the tree and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.AppResources;

public final class SearchFieldBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Checked first, so a layout without it fails on icon before input is searched.
     */
    public final AppCompatImageView icon;

    public final AppCompatEditText input;

    public final TextInputLayout inputLayout;

    public final ConstraintLayout container;

    private SearchFieldBinding2(ConstraintLayout root, AppCompatImageView icon, AppCompatEditText input, TextInputLayout inputLayout,
            ConstraintLayout container) {
        this.root = root;
        this.icon = icon;
        this.input = input;
        this.inputLayout = inputLayout;
        this.container = container;
    }

    /**
     * Each lookup runs only after the previous one succeeded, leaving id set to the first absent
     * view for the message; with icon and input found but no inputLayout, the throw names
     * inputLayout.
     */
    public static SearchFieldBinding2 bind(View rootView) {
        int id = AppResources.ResourceIds.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = AppResources.ResourceIds.input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {
                id = AppResources.ResourceIds.inputLayout;
                TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                if (inputLayout != null) {
                    id = AppResources.ResourceIds.container;
                    ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        // The root is cast only at the end; a root of another type holding all
                        // four views throws ClassCastException.
                        return new SearchFieldBinding2((ConstraintLayout) rootView, icon, input, inputLayout, container);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SearchFieldBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent only supplies layout params; attaching by hand
        // needs a non-null parent and happens before bind checks anything.
        View view = inflater.inflate(AppResources.StringIds.searchField2, parent, false);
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
