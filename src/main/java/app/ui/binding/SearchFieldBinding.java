/*
 * Binds a search-field layout rooted in a ConstraintLayout: a search icon, an EditText, a
 * TextInputLayout and a clear-button container. bind looks up search_icon, input_edit,
 * input_layout and clear_container in that order and throws a NullPointerException naming the
 * first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.AppResources;

public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clearContainer;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatImageView searchIcon;

  /**
   * The constructor takes views in lookup order (searchIcon, inputEdit, inputLayout,
   * clearContainer), which differs from field declaration order. Keep the constructor and bind in
   * step when adding views.
   */
  private SearchFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchIcon, @NonNull EditText inputEdit,
      @NonNull TextInputLayout inputLayout, @NonNull ConstraintLayout clearContainer) {
    this.rootView = rootView;
    this.clearContainer = clearContainer;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it. addView then attaches it only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(AppResources.StringIds.search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.ResourceIds.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // inputEdit is searched from the root, not from inside inputLayout, and it is looked up
      // first; both views are required.
      id = AppResources.ResourceIds.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.clear_container;
      ConstraintLayout clearContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the cast runs only after all four children are
      // found.
      return new SearchFieldBinding((ConstraintLayout) rootView, searchIcon, inputEdit, inputLayout,
          clearContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
