/*
 * Binds a LinearLayout root and the text view inside it. inflate builds it from
 * StringIds.single_text, and bind fills content from the root itself and looks up only the text.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;
import app.res.StringIds;

public final class SingleTextBinding implements ViewBinding {
    /**
     * Same object as root: bind assigns it by casting rootView, so both fields point to one
     * LinearLayout.
     */
    public final LinearLayout content;

    public final AppCompatTextView text;

    private final LinearLayout root;

    private SingleTextBinding(LinearLayout root, LinearLayout content, AppCompatTextView text) {
        this.root = root;
        this.content = content;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(StringIds.single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SingleTextBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            // This cast comes before id is assigned, so a ClassCastException here escapes directly
            // and never reaches the resource-name step that reads id.
            LinearLayout content = (LinearLayout) rootView;

            id = ResourceIds.text;
            AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView is passed as both root and content.
            return new SingleTextBinding((LinearLayout) rootView, content, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
