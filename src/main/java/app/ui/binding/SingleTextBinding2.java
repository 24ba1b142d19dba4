/*
 * Binds a LinearLayout root holding one AppCompatTextView, found by ResourceIds.text. inflate
 * builds the layout StringIds.singleText, attaches it to parent only when asked, and passes the
 * root to bind. bind returns the binding or throws a NullPointerException carrying the text view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class SingleTextBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView textView;

    private SingleTextBinding2(@NonNull LinearLayout rootView,
                               @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // parent is used here only to give the root its layout params. Passing true for
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(StringIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.text;
        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        // A root that is not a LinearLayout fails this cast with ClassCastException, after the
        // text view has already been found.
        return new SingleTextBinding2((LinearLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
