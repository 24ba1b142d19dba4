/*
 * Wraps the item_checkable layout and exposes its touch area, check box and title as typed fields.
 * inflate builds the layout and delegates to bind. bind resolves the three children in a fixed
 * order, stops at the first one that is absent, and casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;
import app.res.R;

public final class CheckableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchableFrameLayout touchArea;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  private CheckableBinding(@NonNull FrameLayout rootView, @NonNull TouchableFrameLayout touchArea,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.touchArea = touchArea;
    this.checkBox = checkBox;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root rather than the parent. The
    // manual addView that follows attaches it, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run touch area, then check box, then title. A break leaves id at the first missing
    // one, so if the check box is absent the exception names R.id.check_box even when the title is
    // absent too.
    missingId: {
      id = R.id.touch_area;
      TouchableFrameLayout touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CheckableBinding((FrameLayout) rootView, touchArea, checkBox, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
