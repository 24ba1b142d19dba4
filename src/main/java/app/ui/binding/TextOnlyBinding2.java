/*
 * Gives typed access to a LinearLayoutCompat holding one required text view; inflate builds the
 * tree and passes it to bind, which throws naming the id if that view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class TextOnlyBinding2 implements ViewBinding {
    private final LinearLayoutCompat root;

    public final AppCompatTextView textView;

    private TextOnlyBinding2(LinearLayoutCompat root, AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    /**
     * With a single required view the check throws straight away instead of nesting; the root cast
     * runs only after the text view is found.
     */
    public static TextOnlyBinding2 bind(View rootView) {
        int id = AppResources.ResourceIds.textView;
        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new TextOnlyBinding2((LinearLayoutCompat) rootView, textView);
    }

    public static TextOnlyBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the view is added to parent
        // before bind, so parent must be non-null.
        View view = inflater.inflate(AppResources.StringIds.textOnly2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
