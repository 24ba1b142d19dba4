/*
 * Binds a touchable row that holds two images, a separator, a caption text and a red dot. bind
 * checks the five ids in turn and stops at the first absent one with a NullPointerException naming
 * it. Only when all five are found does it cast the root and build the binding. The redDot id
 * comes from the ru.renrevo.app.R class instead of ResourceIds. inflate creates the row from
 * StringIds.imagesViewTextLayout and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ImagesViewTextBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView text;

  /** The dot that marks a menu item with news. */
  @NonNull
  public final View redDot;

  private ImagesViewTextBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
      @NonNull View separator, @NonNull AppCompatTextView text, @NonNull View redDot) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.separator = separator;
    this.text = text;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesViewTextBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // A lookup returning null exits this block early with id pointing at the view not found. A
    // normal pass returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = ResourceIds.imageFirstId;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.imageSecondId;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.separatorId;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.captionId;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from ru.renrevo.app.R directly. It is the last
      // lookup, so all four earlier children are checked before it.
      id = ru.renrevo.app.R.id.redDot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // The root cast runs after all the lookups, so a missing child is reported before a wrong
      // root type.
      return new ImagesViewTextBinding((TouchableFrameLayout) rootView, imageFirst, imageSecond,
          separator, text, redDot);
    }
    // Builds the message from whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImagesViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, optionally adds the row to parent, then binds; bind's exceptions
    // propagate to the caller.
    View root = inflater.inflate(StringIds.imagesViewTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
