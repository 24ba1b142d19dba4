/*
 * Wraps a layout made of a single FrameLayout and exposes that same view both as the root and as
 * the frame field. The one-argument inflate creates it detached, the three-argument form may add
 * it to a parent, and bind does no child lookups, only a null check and a cast.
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

public final class FrameHostBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * Same object as root.
   */
  public final FrameLayout frame;

  private FrameHostBinding(FrameLayout root, FrameLayout frame) {
    this.root = root;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameHostBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frame_host, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameHostBinding bind(@NonNull View rootView) {
    // Checked explicitly because the annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the given root is not a FrameLayout.
    FrameLayout frame = (FrameLayout) rootView;

    return new FrameHostBinding((FrameLayout) rootView, frame);
  }
}
