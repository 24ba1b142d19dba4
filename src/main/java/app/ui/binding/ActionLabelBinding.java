/*
 * Holds typed references to the views of the action_label layout: a CoordinatorLayout root with an
 * ActionButton, a text label and a nested toolbar binding. inflate builds the view tree and hands
 * its root to bind. bind looks up each child by id in a fixed order and throws on the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ActionLabelBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. It is kept private, so callers reach the root only through
   * that typed method.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActionButton button;

  @NonNull
  public final AppCompatTextView label;

  /**
   * Wraps the view found under toolbar_layout, so that view's own children are reachable as fields
   * instead of through a bare View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActionLabelBinding(@NonNull CoordinatorLayout rootView, @NonNull ActionButton button,
      @NonNull AppCompatTextView label, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without attaching the view. The returned view is then the layout's own root, which is
    // what bind expects; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.action_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLabelBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    // id always holds the id looked up last, so after a break it names the missing view. For
    // example, if action_button is found but label is not, the message carries the resource name
    // of ResourceIds.label.
    missingId: {
      id = ResourceIds.action_button;
      ActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActionLabelBinding((CoordinatorLayout) rootView, button, label, binding_toolbar);
    }
    // getResources().getResourceName turns the numeric id into its "package:type/entry" form for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
