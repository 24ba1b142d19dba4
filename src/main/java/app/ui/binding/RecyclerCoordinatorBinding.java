/*
 * Binds a layout whose CoordinatorLayout root holds one required RecyclerView. inflate creates it
 * detached and attaches it to parent when asked. bind looks the list up under ID s6 and throws
 * with its resource name when it is missing.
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

import app.res.ResourceIds;
import app.res.StringIds;

public final class RecyclerCoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerCoordinatorBinding(@NonNull CoordinatorLayout root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the new view detached while still using parent's layout params.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(StringIds.V2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCoordinatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.s6;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the lookup covers only descendants. A
      // root that is not a CoordinatorLayout throws ClassCastException here.
      return new RecyclerCoordinatorBinding((CoordinatorLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
