/*
 * Binds a list screen built on a CoordinatorLayout: a progress indicator, a RecyclerView, a
 * SwipeRefreshLayout, a toolbar include and an empty-state text. bind casts the root first, then
 * looks up each child in that order. It wraps the toolbar include with ToolbarBinding.bind and
 * builds the binding from all of them. The first absent child makes it throw a
 * NullPointerException with that id's resource name. inflate creates the layout from
 * StringIds.listScreenLayout and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.widgets.IntermediateProgress;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as the root, exposed as a public field so callers need not go through getRoot.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final ToolbarBinding includedBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * The argument order here differs from the field declaration order; bind's constructor call must
   * follow this parameter list.
   */
  private ListScreenLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout content, @NonNull IntermediateProgress progress,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refresh,
      @NonNull ToolbarBinding includedBar, @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.content = content;
    this.progress = progress;
    this.list = list;
    this.refresh = refresh;
    this.includedBar = includedBar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenLayoutBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a CoordinatorLayout throws
      // ClassCastException even when every child is present, and before any missing child can be
      // reported.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = ResourceIds.progressId;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.listId;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.refreshId;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = ResourceIds.includedBarId;
      // The include is found as a plain View and wrapped by ToolbarBinding.bind. Anything that
      // call throws passes through uncaught.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // The nested binding is built before emptyText is checked, so a missing emptyText still
      // throws after the toolbar include has been bound.
      ToolbarBinding binding_includedBar = ToolbarBinding.bind(includedBar);

      id = ResourceIds.emptyTextId;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ListScreenLayoutBinding((CoordinatorLayout) rootView, content, progress, list, refresh,
          binding_includedBar, emptyText);
    }
    // id holds the last id tried; for a missing list view, that is ResourceIds.listId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout parameters; addView runs before
    // bind when requested.
    View root = inflater.inflate(StringIds.listScreenLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
