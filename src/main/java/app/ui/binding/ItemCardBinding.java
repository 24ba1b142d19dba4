/*
 * Binds the item card layout: a constraint-layout root with a touch area, several text views, an
 * avatar image, a progress spinner, nested layouts, three dividers and one included row that gets
 * its own binding. bind finds sixteen children by id in a fixed order and hands them to the
 * private constructor. The first absent view ends the lookups and produces a NullPointerException
 * naming that id. The included row is the only child not stored as a raw view: it is wrapped
 * through ButtonGridBinding.bind before the remaining lookups run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import app.res.ResourceIds;
import res.ResourceLayouts;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TouchableFrameLayout touchArea;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Holds a nested binding built from the included row's view, not the view itself.
   */
  @NonNull
  public final ButtonGridBinding includedRow;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final Divider topDivider;

  @NonNull
  public final Divider middleDivider;

  @NonNull
  public final Divider bottomDivider;

  /**
   * Every argument is assigned as given, with no null checks. bind is the only caller, and it
   * reaches this constructor only after all sixteen lookups succeed.
   */
  private ItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchableFrameLayout touchArea, @NonNull AppCompatTextView titleText,
      @NonNull ButtonGridBinding includedRow, @NonNull AppCompatTextView subtitleText,
      @NonNull ConstraintLayout contentLayout, @NonNull SimpleDraweeView avatarImage,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView amountText,
      @NonNull ProgressBar loadingSpinner, @NonNull ConstraintLayout detailsLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull Divider topDivider,
      @NonNull Divider middleDivider, @NonNull Divider bottomDivider) {
    this.rootView = rootView;
    this.touchArea = touchArea;
    this.titleText = titleText;
    this.includedRow = includedRow;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.dateText = dateText;
    this.priceText = priceText;
    this.amountText = amountText;
    this.loadingSpinner = loadingSpinner;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the card's own root rather than the parent, so bind
    // always receives the card root. The card is added afterwards only when asked, and a null
    // parent with that flag set throws in addView.
    View root = inflater.inflate(ResourceLayouts.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these assignments decides which id is reported. For example, with both
      // name_text and date_text absent, id is still name_text when the break happens, so only that
      // name reaches the message.
      id = ResourceIds.card_touch_area;
      TouchableFrameLayout touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = ResourceIds.card_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.included_row;
      // Looked up as a plain View because it only carries the nested binding. Anything
      // ButtonGridBinding.bind throws is not caught here and leaves this bind unchanged.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested binding is created before the later lookups. If a later view such as
      // avatar_image is missing, this work is dropped when the exception is thrown.
      ButtonGridBinding binding_includedRow = ButtonGridBinding.bind(includedRow);

      id = ResourceIds.card_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.card_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.date_text;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.card_price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.amount_text;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.top_divider;
      Divider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.middle_divider;
      Divider middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = ResourceIds.bottom_divider;
      Divider bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ItemCardBinding((ConstraintLayout) rootView, touchArea, titleText,
          binding_includedRow, subtitleText, contentLayout, avatarImage, nameText, dateText,
          priceText, amountText, loadingSpinner, detailsLayout, footerLayout, topDivider,
          middleDivider, bottomDivider);
    }
    // This is reached only through a break. id is always assigned by then, because the first
    // statement inside the block sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
