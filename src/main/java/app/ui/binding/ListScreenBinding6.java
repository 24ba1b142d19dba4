/*
 * Binds a list screen rooted at a CoordinatorLayout. It exposes a tappable container, a
 * RecyclerView, a search field and an included subtree wrapped in a ToolbarBinding. inflate
 * creates the tree, optionally attaches it to the parent and delegates to bind. bind looks up the
 * four ids in order and builds the binding only once all are present. Otherwise it throws naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ListScreenBinding6 implements ViewBinding {
  private final CoordinatorLayout root;

  /**
   * Filled from the touchableContainer id.
   */
  public final TouchableFrameLayout container;

  public final RecyclerView recyclerView;

  public final AppCompatEditText searchEdit;

  public final ToolbarBinding toolbarInclude;

  private ListScreenBinding6(CoordinatorLayout root, TouchableFrameLayout container,
      RecyclerView recyclerView, AppCompatEditText searchEdit, ToolbarBinding toolbarInclude) {
    this.root = root;
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchEdit = searchEdit;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * Order is container, recyclerView, searchEdit, then the include. The first null stops the
   * lookups, so a screen missing both the list and the search field reports only recyclerView.
   */
  public static ListScreenBinding6 bind(View rootView) {
    int id;
    // Every lookup assigns id first, so after a break id holds exactly the id that was not found.
    // The message after the block depends on that.
    missingId: {
      id = AppResources.ResourceIds.touchableContainer;
      TouchableFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.searchEdit;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The included root carries the emptyStateInclude id. ToolbarBinding.bind then validates
      // its children and can throw its own exception.
      id = AppResources.ResourceIds.emptyStateInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);

      // All three plain views and the nested binding are non-null here. The cast fails with
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ListScreenBinding6((CoordinatorLayout) rootView, container, recyclerView,
          searchEdit, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListScreenBinding6 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns this layout's own root because attachToRoot is false. Attachment, if
    // wanted, is done separately by addView before binding.
    View root = inflater.inflate(AppResources.StringIds.listScreen, parent, false);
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
