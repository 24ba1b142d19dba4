/*
 * Wraps a layout whose root is itself the only view, a Divider, exposed both through getRoot and
 * through the divider field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;

public final class DividerBinding implements ViewBinding {
  @NonNull
  private final Divider rootView;

  @NonNull
  public final Divider divider;

  private DividerBinding(@NonNull Divider rootView, @NonNull Divider divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public Divider getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the cast below. A
    // non-null root that is not a Divider throws ClassCastException there instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Divider divider = (Divider) rootView;

    return new DividerBinding((Divider) rootView, divider);
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings; bind has no child lookup that could
    // fail here.
    View root = inflater.inflate(StringIds.dividerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
