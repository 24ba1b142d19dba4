/*
 * Holds typed references to the views of one inflated layout whose root is a NestedScrollView: an
 * ActionButton, an image and two text views. inflate creates the view tree and hands it to bind.
 * bind looks up each child by resource ID in a fixed order and either builds the binding or throws
 * an exception naming the first ID it could not find. The fields are final and set once in the
 * private constructor, so a binding always reflects the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ActionScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ActionButton btnUpdate;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView tvMessage;

  private ActionScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull ActionButton btnUpdate, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters. Attachment
    // is then done explicitly below, so a true flag requires a non-null parent.
    View root = inflater.inflate(AppResources.StringIds.action_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionScrollBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break out of this block, it holds the ID
    // of the first view that was missing.
    missingId: {
      id = AppResources.ResourceIds.action_button;
      ActionButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.headline_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.subtitle_text;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ActionScrollBinding((NestedScrollView) rootView, btnUpdate, iconImage,
          titleText, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
