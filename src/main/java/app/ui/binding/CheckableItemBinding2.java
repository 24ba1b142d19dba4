/*
 * Wraps a checkable row whose TouchableFrameLayout root holds a check box and a title text.
 * inflate builds the row from its layout and passes the root to bind. bind resolves both children
 * by ID and throws if either is absent, so any binding it returns has neither field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class CheckableItemBinding2 implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView title;

  private CheckableItemBinding2(@NonNull TouchableFrameLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added afterwards, so the returned view is the row root even
    // when a parent is supplied.
    View root = inflater.inflate(StringIds.checkableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding2 bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The check box is resolved first, so if both views are missing the error names the check
      // box ID.
      id = ResourceIds.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a TouchableFrameLayout for this cast to succeed.
      return new CheckableItemBinding2((TouchableFrameLayout) rootView, checkBox, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
