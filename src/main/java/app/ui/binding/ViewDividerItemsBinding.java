/*
 * Binds view_divider_items: a LinearLayoutCompat root with a Divider and two TouchableFrameLayout
 * items. The no-parent inflate forwards to the full one, which inflates detached and passes the
 * root to bind. bind finds the divider and then each item, and throws naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;
import app.res.R;

public final class ViewDividerItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final TouchableFrameLayout firstItem;

  @NonNull
  public final TouchableFrameLayout secondItem;

  private ViewDividerItemsBinding(@NonNull LinearLayoutCompat rootView, @NonNull Divider divider,
      @NonNull TouchableFrameLayout firstItem, @NonNull TouchableFrameLayout secondItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDividerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the addView branch is skipped and no parent is
    // required.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDividerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root itself. Attaching is left to
    // the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_divider_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDividerItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is checked first, so a layout lacking both the divider and first_item reports
      // the divider id.
      id = R.id.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_item;
      TouchableFrameLayout firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      TouchableFrameLayout secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat comes last, after every child is known to exist.
      return new ViewDividerItemsBinding((LinearLayoutCompat) rootView, divider, firstItem, secondItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
