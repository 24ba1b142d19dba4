/*
 * Wraps the divided_item layout so callers reach its container, title and divider views through
 * typed fields instead of repeated lookups. inflate builds the view tree and hands it to bind.
 * bind finds each child by id, stops at the first one that is absent and throws an exception
 * naming it. Otherwise it casts the root to TouchableFrameLayout and stores it and the three
 * children in the final fields.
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

import res.R;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class DividedItemBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Divider divider;

  private DividedItemBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatTextView title,
      @NonNull Divider divider) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment off lets the inflater build layout params for the
    // root from parent. The root is then added by hand only when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.divided_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividedItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a TouchableFrameLayout,
      // even after all three children were found.
      return new DividedItemBinding((TouchableFrameLayout) rootView, container, title, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
