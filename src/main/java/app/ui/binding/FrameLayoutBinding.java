/*
 * Wraps a layout whose only view is a FrameLayout, returning that one view both from getRoot and
 * in the frame field. The one-argument inflate leaves it detached with no parent, the
 * three-argument form may attach it, and bind only checks for null and casts, with no lookups by
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class FrameLayoutBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * Refers to the same FrameLayout as root.
   */
  public final FrameLayout frame;

  private FrameLayoutBinding(FrameLayout root, FrameLayout frame) {
    this.root = root;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from no container and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frame_layout, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameLayoutBinding bind(@NonNull View rootView) {
    // Explicit check, since @NonNull alone does not reject null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout frame = (FrameLayout) rootView;

    return new FrameLayoutBinding((FrameLayout) rootView, frame);
  }
}
