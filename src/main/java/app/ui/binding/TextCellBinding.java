/*
 * Binds a cell rooted in a TouchableFrameLayout to one text view found under
 * ResourceIds.cell_text. inflate builds it from StringIds.text_cell, and bind throws naming
 * cell_text if that view is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class TextCellBinding implements ViewBinding {
    /**
     * Final and non-null once bind returns, since construction happens only after the lookup
     * succeeds.
     */
    public final AppCompatTextView text;

    private final TouchableFrameLayout root;

    private TextCellBinding(TouchableFrameLayout root, AppCompatTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public TouchableFrameLayout getRoot() {
        return root;
    }

    public static TextCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params during inflation; it gains the cell only when
        // attachToParent is true.
        View root = inflater.inflate(StringIds.text_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextCellBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.cell_text;
            AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // A root of any type other than TouchableFrameLayout throws ClassCastException here.
            return new TextCellBinding((TouchableFrameLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
