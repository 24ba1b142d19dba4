/*
 * Gives typed access to an inflated layout whose root is a LinearLayoutCompat and which holds one
 * ActionButton. inflate builds the view tree, attaches it to the parent when asked, and passes it
 * to bind. bind finds the button by id and fails at once if it is absent. getRoot returns the
 * whole tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ActionButtonLayoutBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final ActionButton button;

  private ActionButtonLayoutBinding(LinearLayoutCompat root, ActionButton button) {
    this.root = root;
    this.button = button;
  }

  /**
   * Throws NullPointerException naming the button's resource when no view with that id exists
   * below rootView. A root that is not a LinearLayoutCompat fails at the cast with
   * ClassCastException.
   */
  public static ActionButtonLayoutBinding bind(View rootView) {
    int id = AppResources.ResourceIds.actionButton;
    ActionButton button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActionButtonLayoutBinding((LinearLayoutCompat) rootView, button);
  }

  public static ActionButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters without
    // attaching. The addView below then attaches only on request, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(AppResources.StringIds.actionButtonLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }
}
