/*
 * Binds a CoordinatorLayout-rooted list layout to typed fields for its RecyclerView, its
 * IntermediateProgress and a footer wrapped as a ToolbarBinding. inflate creates the tree and
 * delegates to bind. bind looks up the recycler, the progress view and the footer in that order.
 * It either returns the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.app.widgets.IntermediateProgress;

public final class ListWithProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarBinding footer;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final RecyclerView recyclerView;

  private ListWithProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarBinding footer, @NonNull IntermediateProgress progress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.footer = footer;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only here; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(AppResources.StringIds.list_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.ResourceIds.list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.list_progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Only the nested binding of the footer is kept, not the footer view itself, and anything
      // ToolbarBinding.bind throws passes straight through.
      ToolbarBinding footerBinding = ToolbarBinding.bind(footer);

      return new ListWithProgressBinding((CoordinatorLayout) rootView, footerBinding, progress,
          recyclerView);
    }
    // For example, if list_progress is absent, the recycler lookup succeeds, id becomes
    // list_progress, the break lands here and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
