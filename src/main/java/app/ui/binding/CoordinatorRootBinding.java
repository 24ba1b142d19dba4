/*
 * Wraps a layout whose only bound view is its CoordinatorLayout root. inflate builds it detached
 * and attaches it to parent on request, and bind casts the view and stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.res.StringIds;

public final class CoordinatorRootBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  private CoordinatorRootBinding(@NonNull CoordinatorLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.P0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorRootBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail first, so null is checked explicitly and the
    // error names rootView. A root that is not a CoordinatorLayout throws ClassCastException at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CoordinatorRootBinding((CoordinatorLayout) rootView);
  }
}
