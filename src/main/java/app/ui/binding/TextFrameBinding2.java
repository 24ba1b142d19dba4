/*
 * Inflates a layout whose root is a FrameLayout with one AppCompatTextView inside, and wraps both
 * for direct access. inflate creates the root unattached, may add it to the parent, and hands it
 * to bind. bind looks up the text view by id and throws a NullPointerException naming that id when
 * it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class TextFrameBinding2 implements ViewBinding {
  private final FrameLayout root;

  public final AppCompatTextView textView;

  private TextFrameBinding2(FrameLayout root, AppCompatTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextFrameBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, while parent still supplies its layout
    // params.
    View root = inflater.inflate(LayoutIds.text_frame, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFrameBinding2 bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup's id so that, after a break, the message below can name it.
    missingId: {
      id = ResourceIds.text_frame_text;
      // A view with this id that is not an AppCompatTextView fails with ClassCastException rather
      // than the missing-view message.
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new TextFrameBinding2((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
