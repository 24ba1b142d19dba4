/*
 * Gives typed access to a LinearLayoutCompat root and the one ActionButton inside it. inflate
 * builds the view tree and hands it to bind, which looks up the button and throws with the missing
 * id's resource name instead of returning a partial binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ActionButtonBarBinding implements ViewBinding {
    /**
     * Non-null in every instance, since the constructor is private and only bind calls it, after
     * the lookup succeeds.
     */
    public final ActionButton actionButton;

    private final LinearLayoutCompat root;

    private ActionButtonBarBinding(LinearLayoutCompat root, ActionButton actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static ActionButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent so it can build layout params for the root, but attaching is
        // left to the addView below. A true flag with a null parent fails at addView.
        View root = inflater.inflate(StringIds.action_button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionButtonBarBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.action_button;
            ActionButton actionButton = (ActionButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new ActionButtonBarBinding((LinearLayoutCompat) rootView, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
