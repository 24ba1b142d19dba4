/*
 * Wraps a touchable frame layout holding one text view, exposed as label. inflate builds the tree
 * from LayoutIds.touchableLabel and hands it to bind. bind finds the text view by
 * ResourceIds.touchableLabel and throws a NullPointerException naming that ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class TouchableLabelBinding implements ViewBinding {
    private final TouchableFrameLayout root;

    public final AppCompatTextView label;

    private TouchableLabelBinding(TouchableFrameLayout root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public TouchableFrameLayout getRoot() {
        return root;
    }

    public static TouchableLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. A true attachToParent with a null parent fails
        // at addView.
        View root = inflater.inflate(LayoutIds.touchableLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TouchableLabelBinding.bind(root);
    }

    public static TouchableLabelBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.touchableLabel;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast only after the label is found, so a wrong root type shows up as
            // ClassCastException rather than a missing-ID error.
            return new TouchableLabelBinding((TouchableFrameLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
