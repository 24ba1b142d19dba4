/*
 * Binds a CoordinatorLayout-rooted screen with a Toolbar, a RecyclerView of items, a progress
 * indicator and a SwipeRefreshLayout. bind looks up toolbar, items_list, progress and
 * swipe_refresh in that order. The first missing one ends the walk, and its ID is named in the
 * thrown NullPointerException. Here the SwipeRefreshLayout is a child found by ID, not the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor takes the toolbar second, matching the lookup order in bind rather than the
   * field declaration order.
   */
  private ToolbarListBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView itemsList, @NonNull IntermediateProgress progress,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.itemsList = itemsList;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.StringIds.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.ResourceIds.toolbar;
      // Example: a layout lacking only swipe_refresh passes the first three checks and leaves id
      // set to swipe_refresh when the block is exited.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all four lookups succeed.
      return new ToolbarListBinding((CoordinatorLayout) rootView, toolbar, itemsList, progress,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
