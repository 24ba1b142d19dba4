/*
 * Wraps the LinearLayout root of R.layout.plain_layout and exposes no child references. inflate
 * builds the tree and hands it to bind, which only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.R;

public final class PlainLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private PlainLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlainLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.plain_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlainLayoutBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException with the message "rootView" even though
        // the parameter is annotated non-null. The annotation alone does not stop a null at run
        // time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with ClassCastException.
        return new PlainLayoutBinding((LinearLayout) rootView);
    }
}
