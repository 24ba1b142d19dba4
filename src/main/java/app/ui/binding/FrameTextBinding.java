/*
 * Binds the frame_text layout, a ConstraintLayout root with a TouchableFrameLayout and a text view
 * below it. inflate builds the tree and calls bind. bind looks up both children by ID, frame
 * first, and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

import app.res.AppResources;

public final class FrameTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TouchableFrameLayout frame;

  @NonNull
  public final AppCompatTextView text;

  private FrameTextBinding(@NonNull ConstraintLayout root, @NonNull TouchableFrameLayout frame,
      @NonNull AppCompatTextView text) {
    this.root = root;
    this.frame = frame;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent without being attached. With attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(AppResources.LayoutIds.frame_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    int id;
    // If frame is found but text is absent, id still holds text when the block is left, so the
    // message names text.
    missingId: {
      id = AppResources.ResourceIds.frame;
      TouchableFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FrameTextBinding((ConstraintLayout) rootView, frame, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
