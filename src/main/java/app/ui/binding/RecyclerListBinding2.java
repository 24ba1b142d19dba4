/*
 * Binds a layout rooted in a SwipeRefreshLayout that contains a content ConstraintLayout, a
 * progress indicator and two RecyclerViews. bind looks up content_layout, list_progress,
 * primary_list and secondary_list in that order, stopping at the first missing one and naming it
 * in the exception. The root is exposed twice, through getRoot() and as swipeRefresh, so both
 * refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private RecyclerListBinding2(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull IntermediateProgress progress,
      @NonNull RecyclerView primaryList, @NonNull RecyclerView secondaryList,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progress = progress;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so a true attachToParent relies on a non-null parent for
    // addView.
    View root = inflater.inflate(AppResources.StringIds.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The progress field is bound to list_progress, not to the progress ID that other bindings
      // in this package use.
      id = AppResources.ResourceIds.list_progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.primary_list;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.secondary_list;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a missing child is reported
      // before a wrong root type could surface as a ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new RecyclerListBinding2((SwipeRefreshLayout) rootView, contentLayout, progress, primaryList, secondaryList, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
