/*
 * Binds an icon item layout, a TouchableFrameLayout root with one AppCompatImageView found by the
 * iconItemImage id, and inflates it with optional attachment to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class IconItemBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  private IconItemBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconItemBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, this block only chooses between returning the binding and throwing a
    // NullPointerException naming iconItemImage.
    missingId: {
      id = AppResources.ResourceIds.iconItemImage;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new IconItemBinding((TouchableFrameLayout) rootView, iconView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static IconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attachToParent true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(AppResources.LayoutIds.iconItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IconItemBinding.bind(root);
  }
}
