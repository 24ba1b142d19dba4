/*
 * Binds a selectable row rooted in a TouchableFrameLayout to its radio button, a Divider and one
 * text view. inflate builds the row from StringIds.radio_row, and bind looks up the three children
 * in order, throwing with the first missing id's name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class RadioRowBinding implements ViewBinding {
    public final AppCompatRadioButton radioButton;

    public final Divider divider;

    /**
     * Filled from the view with id subtitle_text, the same id IconDividerRowBinding uses for its
     * subtitleText.
     */
    public final AppCompatTextView titleText;

    private final TouchableFrameLayout root;

    private RadioRowBinding(TouchableFrameLayout root, AppCompatRadioButton radioButton,
            Divider divider, AppCompatTextView titleText) {
        this.root = root;
        this.radioButton = radioButton;
        this.divider = divider;
        this.titleText = titleText;
    }

    @Override
    public TouchableFrameLayout getRoot() {
        return root;
    }

    public static RadioRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The flag is applied by addView after inflation, so bind sees the same root either way.
        View root = inflater.inflate(StringIds.radio_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadioRowBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.radio_button;
            AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // Shares ResourceIds.divider with IconDividerRowBinding. Each lookup searches only
            // below its own rootView, so the two layouts do not interfere.
            id = ResourceIds.divider;
            Divider divider = (Divider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to TouchableFrameLayout runs only after all three children are found; a
            // root of another type then throws ClassCastException.
            return new RadioRowBinding((TouchableFrameLayout) rootView, radioButton, divider,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
