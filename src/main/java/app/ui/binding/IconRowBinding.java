/*
 * Binds the icon_row layout, whose root is a TouchableFrameLayout. Besides the root, the binding
 * holds an image icon, a LinearLayoutCompat content area and a caption text view. bind resolves
 * these in that order and throws on the first id missing from the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  /**
   * Refers to the very same object as rootView, exposed publicly under another name.
   */
  @NonNull
  public final TouchableFrameLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final AppCompatTextView title;

  private IconRowBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull TouchableFrameLayout container, @NonNull AppCompatImageView icon,
      @NonNull LinearLayoutCompat content, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.icon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check.
      TouchableFrameLayout container = (TouchableFrameLayout) rootView;

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The content field is bound to the row_content id.
      id = ResourceIds.row_content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The title field is read from the caption id. If this is the only view absent, the
      // exception names ResourceIds.caption.
      id = ResourceIds.caption;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as container, so both fields
      // point at one view.
      return new IconRowBinding((TouchableFrameLayout) rootView, container, icon, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
