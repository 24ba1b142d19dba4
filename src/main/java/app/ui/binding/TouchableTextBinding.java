/*
 * Wraps a touchable frame layout holding one text view, exposed as label. inflate builds it from
 * LayoutIds.touchableText and passes it to bind. bind finds the label by ResourceIds.labelText and
 * throws a NullPointerException naming that ID when it is missing.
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

public final class TouchableTextBinding implements ViewBinding {
    private final TouchableFrameLayout root;

    public final AppCompatTextView label;

    private TouchableTextBinding(TouchableFrameLayout root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public TouchableFrameLayout getRoot() {
        return root;
    }

    public static TouchableTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Attachment happens below and needs a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.touchableText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TouchableTextBinding.bind(root);
    }

    public static TouchableTextBinding bind(View rootView) {
        int id;
        missingId: {
            // ResourceIds.labelText is also the ID ImageTextBinding3 binds as its subtitle. The
            // search covers only views under rootView.
            id = ResourceIds.labelText;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The TouchableFrameLayout cast happens after the lookup, so a wrong root type is
            // reported as ClassCastException.
            return new TouchableTextBinding((TouchableFrameLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
