/*
 * Binds the divider row layout: a constraint-layout root holding a touch area, a title text and a
 * divider. inflate creates the tree and passes it to bind, which looks up the three children in
 * turn and throws on the first one missing, so the private constructor only ever receives views
 * that were found.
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

import app.res.ResourceIds;
import res.ResourceLayouts;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class DividerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TouchableFrameLayout touchArea;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order (touch area, title, divider) differs from the field order. bind passes its
   * arguments in this parameter order, so reordering either side needs care.
   */
  private DividerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchableFrameLayout touchArea, @NonNull AppCompatTextView titleText,
      @NonNull Divider divider) {
    this.rootView = rootView;
    this.touchArea = touchArea;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceLayouts.divider_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.row_touch_area;
      // findChildViewById searches the root's descendants but not the root itself, so a root
      // carrying this id would not match.
      TouchableFrameLayout touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = ResourceIds.row_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check. A layout whose top view is another
      // type fails here with ClassCastException, not with the missing-id error.
      return new DividerRowBinding((ConstraintLayout) rootView, touchArea, titleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
