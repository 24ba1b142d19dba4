/*
 * Binds a screen rooted at a CoordinatorLayout that holds a title text view and an included
 * subtree, wrapped in a ToolbarBinding. inflate builds and optionally attaches the tree, then bind
 * finds the title first and the include second. It returns a binding only if both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class HeaderBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final AppCompatTextView titleView;

  public final ToolbarBinding includedBar;

  private HeaderBinding(CoordinatorLayout root, AppCompatTextView titleView,
      ToolbarBinding includedBar) {
    this.root = root;
    this.titleView = titleView;
    this.includedBar = includedBar;
  }

  /**
   * titleView is checked before the include. If both are missing, the exception names titleView.
   */
  public static HeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.ResourceIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The included bar is found by the emptyStateInclude id. ToolbarBinding.bind may throw
      // for views missing inside it.
      id = AppResources.ResourceIds.emptyStateInclude;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      ToolbarBinding binding_includedBar = ToolbarBinding.bind(includedBar);

      // The cast requires a CoordinatorLayout root. The nested binding is stored as is, so its
      // fields reach the included views.
      return new HeaderBinding((CoordinatorLayout) rootView, titleView, binding_includedBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root. The parent, if given,
    // supplies only layout parameters until addView runs.
    View root = inflater.inflate(AppResources.StringIds.headerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }
}
