/*
 * Binds a card layout that is inflated straight into a parent supplied by the caller, so the
 * parent itself becomes the binding's root and the card's eighteen views are looked up among its
 * descendants. inflate adds the layout's contents to the parent and then calls bind on that
 * parent. bind looks up each required view by id in a fixed order and builds the binding only if
 * every one is found. The first missing view ends the lookup and raises a NullPointerException
 * that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.app.widgets.TouchableLinearLayout;
import ru.renrevo.common.ui.basexml.view.ActionButton;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class CardBinding implements ViewBinding {
  /**
   * Typed as a plain View because, when created through inflate, this is the caller's parent
   * container and not a view made for the card.
   */
  private final View root;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final TouchableFrameLayout actionFrame;

  public final AppCompatButton actionButton;

  public final TouchableLinearLayout touchRow;

  public final AppCompatTextView labelText;

  public final ProgressBar progressBar;

  public final View divider;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView leftText;

  public final AppCompatTextView rightText;

  public final AppCompatImageView leftIcon;

  public final FrameLayout leftFrame;

  public final ActionButton primaryButton;

  public final AppCompatImageView rightIcon;

  public final FrameLayout rightFrame;

  public final RoundedImageView avatarImage;

  public final FrameLayout avatarFrame;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so none of the public
   * fields holds null.
   */
  private CardBinding(View root, AppCompatTextView titleText, AppCompatTextView subtitleText,
      TouchableFrameLayout actionFrame, AppCompatButton actionButton,
      TouchableLinearLayout touchRow, AppCompatTextView labelText, ProgressBar progressBar,
      View divider, ConstraintLayout contentLayout, AppCompatTextView leftText,
      AppCompatTextView rightText, AppCompatImageView leftIcon, FrameLayout leftFrame,
      ActionButton primaryButton, AppCompatImageView rightIcon, FrameLayout rightFrame,
      RoundedImageView avatarImage, FrameLayout avatarFrame) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionFrame = actionFrame;
    this.actionButton = actionButton;
    this.touchRow = touchRow;
    this.labelText = labelText;
    this.progressBar = progressBar;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.leftText = leftText;
    this.rightText = rightText;
    this.leftIcon = leftIcon;
    this.leftFrame = leftFrame;
    this.primaryButton = primaryButton;
    this.rightIcon = rightIcon;
    this.rightFrame = rightFrame;
    this.avatarImage = avatarImage;
    this.avatarFrame = avatarFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Through inflate this returns the parent that was passed in, so it is not a separate card
    // view that could be removed on its own.
    return root;
  }

  /**
   * The layout is attached at once, so unlike an inflate that takes an attachToParent flag there
   * is no way to get the card unattached.
   */
  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced at runtime; a null parent would
    // leave nothing to attach to and nothing for bind to search.
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches to a non-null parent, so the card's views become children
    // of parent; the return value is not kept because bind searches parent directly.
    inflater.inflate(LayoutIds.card, parent);
    return bind(parent);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // One error path serves all eighteen lookups: each failed check breaks out of the labeled
    // block with id still set to the id that failed.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported; for example, if
      // both card_left_icon and card_avatar_frame are absent, the message names card_left_icon.
      id = ResourceIds.card_title_text;
      // findChildViewById returns a generically typed view, so a view with this id but of another
      // class fails here with a ClassCastException instead of the missing-view message.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.card_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.card_action_frame;
      TouchableFrameLayout actionFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionFrame == null) {
        break missingId;
      }

      id = ResourceIds.card_action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.card_touch_row;
      TouchableLinearLayout touchRow = ViewBindings.findChildViewById(rootView, id);
      if (touchRow == null) {
        break missingId;
      }

      id = ResourceIds.card_label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.card_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.card_divider;
      // Bound as a plain View, so any view class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.card_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_left_text;
      AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ResourceIds.card_right_text;
      AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = ResourceIds.card_left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.card_left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ResourceIds.card_primary_button;
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.card_right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.card_right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ResourceIds.card_avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.card_avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the argument order must match the
      // constructor's parameter order, which several same-typed parameters would not catch at
      // compile time.
      return new CardBinding(rootView, titleText, subtitleText, actionFrame, actionButton, touchRow,
          labelText, progressBar, divider, contentLayout, leftText, rightText, leftIcon, leftFrame,
          primaryButton, rightIcon, rightFrame, avatarImage, avatarFrame);
    }
    // getResourceName gives the full package:type/entry form of the id and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
