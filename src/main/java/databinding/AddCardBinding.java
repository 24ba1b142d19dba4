/*
 * View binding for the add-card layout. bind finds the four required children by id in a fixed
 * order and wraps them with the LinearLayout root. inflate first builds the view tree and then
 * defers to bind, which throws as soon as one child is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.renrevo.app.R;
import ru.renrevo.common.ui.basexml.view.ActionButton;
import ru.renrevo.common.ui.maskededittext.MaskedEditText;

/** Binding of layout/add_card: the card number field, its scan button and the add button. */
public final class AddCardBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextInputLayout numberLayout;

    public final MaskedEditText numberEdit;

    public final ImageView scanButton;

    public final ActionButton addButton;

    private AddCardBinding(LinearLayout root, TextInputLayout numberLayout, MaskedEditText numberEdit,
            ImageView scanButton, ActionButton addButton) {
        this.root = root;
        this.numberLayout = numberLayout;
        this.numberEdit = numberEdit;
        this.scanButton = scanButton;
        this.addButton = addButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static AddCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from parent.
        // The attach step then happens separately, so inflate always returns the layout's own
        // root.
        View view = inflater.inflate(R.layout.add_card, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * id is reassigned before each lookup, so on failure it still holds the id just searched. If
     * numberLayout and numberEdit are found but scanButton is not, id equals R.id.scanButton, and
     * the message names that view.
     */
    public static AddCardBinding bind(View view) {
        int id = R.id.numberLayout;
        TextInputLayout numberLayout = ViewBindings.findChildViewById(view, id);
        if (numberLayout != null) {
            id = R.id.numberEdit;
            MaskedEditText numberEdit = ViewBindings.findChildViewById(view, id);
            if (numberEdit != null) {
                id = R.id.scanButton;
                ImageView scanButton = ViewBindings.findChildViewById(view, id);
                if (scanButton != null) {
                    id = R.id.addButton;
                    ActionButton addButton = ViewBindings.findChildViewById(view, id);
                    if (addButton != null) {
                        return new AddCardBinding((LinearLayout) view, numberLayout, numberEdit, scanButton, addButton);
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName turns the stored int id into its readable
        // resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
