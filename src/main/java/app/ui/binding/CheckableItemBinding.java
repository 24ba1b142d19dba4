/*
 * Binds a row layout rooted at a TouchableFrameLayout and exposes its check box, divider and title
 * text view. inflate creates the tree, using the parent only for layout parameters. It attaches
 * the tree if asked and hands it to bind. bind resolves the three child ids in a fixed order and
 * either builds the binding or throws for the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class CheckableItemBinding implements ViewBinding {
  private final TouchableFrameLayout root;

  public final AppCompatCheckBox checkBox;

  public final Divider divider;

  public final AppCompatTextView titleView;

  private CheckableItemBinding(TouchableFrameLayout root, AppCompatCheckBox checkBox,
      Divider divider, AppCompatTextView titleView) {
    this.root = root;
    this.checkBox = checkBox;
    this.divider = divider;
    this.titleView = titleView;
  }

  public static CheckableItemBinding bind(View rootView) {
    int id;
    // The labeled block is a shared failure exit. Each step stores its id before searching, so a
    // break leaves id holding the missing one. For example, a layout with a check box but no
    // divider yields a message naming the divider resource.
    missingId: {
      id = AppResources.ResourceIds.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.checkableTitle;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // TouchableFrameLayout or this throws ClassCastException.
      return new CheckableItemBinding((TouchableFrameLayout) rootView, checkBox, divider,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself. Attachment happens only through the explicit addView, so
    // a null parent is acceptable only with attachToParent false.
    View root = inflater.inflate(AppResources.StringIds.checkableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public TouchableFrameLayout getRoot() {
    return root;
  }
}
