/*
 * Inflates a layout whose root is a ConstraintLayout holding one ActionButton, and keeps both
 * views so callers reach them without their own lookups. inflate always creates the root
 * unattached, may add it to the parent, and then passes it to bind. bind finds the button by id
 * and throws a NullPointerException naming that id when the button is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class BeamActionButtonBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ActionButton actionButton;

  private BeamActionButtonBinding(ConstraintLayout root, ActionButton actionButton) {
    this.root = root;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BeamActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout root rather than the parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(LayoutIds.action_button_layout, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeamActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the current lookup, so after a break the message below names the view
    // that was missing.
    missingId: {
      id = ResourceIds.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new BeamActionButtonBinding((ConstraintLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
