/*
 * Binds a search bar layout rooted in a LinearLayoutCompat to typed fields for its app bar,
 * content layout, search and clear buttons, text input layout, edit field and hint. inflate
 * creates the tree and calls bind, which finds seven descendants by id in a fixed order. It
 * returns the binding only when every one exists, and otherwise throws a NullPointerException
 * naming the first missing id. The binding holds references only and adds no listeners or behavior
 * of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import ru.renrevo.app.widgets.ShadowActionButton;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Resolved from search_content_layout, not content_layout, so it is a different id from the
   * content layout that MapScreenBinding binds.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShadowActionButton searchButton;

  /**
   * The clear and search buttons are of different classes, and each type is enforced only at its
   * assignment in bind. A view of another class under the same id throws ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final AppCompatTextView hint;

  private SearchBarBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout, @NonNull ShadowActionButton searchButton,
      @NonNull AppCompatImageButton clearButton, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView hint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.searchButton = searchButton;
    this.clearButton = clearButton;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is non-null. Attaching is done separately and
    // needs a non-null parent.
    View root = inflater.inflate(AppResources.StringIds.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is app_bar, search_button, clear_button, input_layout, input_field,
    // search_content_layout, then hint; the first one absent is the one named in the message.
    missingId: {
      id = AppResources.ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.search_button;
      ShadowActionButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.clear_button;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.input_field;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.search_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.hint;
      AppCompatTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat throws ClassCastException if the layout's root is
      // another type.
      return new SearchBarBinding((LinearLayoutCompat) rootView, appBar, contentLayout,
          searchButton, clearButton, inputLayout, inputField, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
