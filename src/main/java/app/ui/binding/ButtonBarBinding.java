/*
 * Binds the button_bar layout: a CoordinatorLayout root holding an ActionButton and a nested
 * toolbar binding. inflate builds the tree, and bind resolves the button before the toolbar,
 * stopping at the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActionButton button;

  @NonNull
  public final ToolbarBinding toolbar;

  private ButtonBarBinding(@NonNull CoordinatorLayout rootView, @NonNull ActionButton button,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached to it below, and only when
    // attachToParent is set.
    View root = inflater.inflate(LayoutIds.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.action_button;
      ActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // If the button lookup above failed, this lookup never runs, so the error names
      // action_button even when both views are absent.
      id = ResourceIds.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view becomes the root of its own binding, which resolves that view's
      // children.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Throws ClassCastException rather than the missing-view error if the root is not a
      // CoordinatorLayout.
      return new ButtonBarBinding((CoordinatorLayout) rootView, button, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
