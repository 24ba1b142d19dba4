/*
 * Binds a TouchableFrameLayout row that holds a Divider, two image views and a text view. bind
 * looks up the four children in order and constructs the binding only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first absent id. inflate creates
 * the row from StringIds.dividerImagesTextLayout, optionally attaches it to parent, and then binds
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

import app.res.ResourceIds;
import app.res.StringIds;

public final class DividerImagesTextBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatTextView text;

  private DividerImagesTextBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull Divider divider, @NonNull AppCompatImageView imageFirst,
      @NonNull AppCompatImageView imageSecond, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerImagesTextBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id set to the lookup that failed. For example, if the divider is present
    // but the first image is not, id still holds ResourceIds.dividerImageFirstId when the message
    // is built below.
    missingId: {
      id = ResourceIds.dividerImagesId;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.dividerImageFirstId;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.imageFirstId;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.labelId;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to TouchableFrameLayout only here, after all four lookups. A missing
      // child is therefore reported before a wrong root type would throw ClassCastException.
      return new DividerImagesTextBinding((TouchableFrameLayout) rootView, divider, imageFirst,
          imageSecond, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DividerImagesTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view, so a caller passing false must add getRoot to a
    // parent itself.
    View root = inflater.inflate(StringIds.dividerImagesTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
