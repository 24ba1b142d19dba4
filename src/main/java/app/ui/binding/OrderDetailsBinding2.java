/*
 * Binds an order-details layout that is inflated straight into a parent supplied by the caller, so
 * that parent becomes the binding's root and twenty-five views are found among its descendants.
 * inflate adds the layout's contents to the parent and then calls bind on the parent. bind looks
 * up every required view by id in a fixed order and constructs the binding only when all are
 * present. The first missing one ends the lookup with a NullPointerException whose message names
 * its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.app.widgets.Divider;

public final class OrderDetailsBinding2 implements ViewBinding {
  /**
   * A plain View because, via inflate, it is the caller's container rather than a view made by
   * this layout.
   */
  private final View root;

  public final AppCompatTextView titleText;

  public final LinearLayout titleContainer;

  public final AppCompatTextView subtitleText;

  public final LinearLayout subtitleContainer;

  public final AppCompatTextView captionText;

  public final LinearLayout captionContainer;

  public final AppCompatTextView valueText;

  public final LinearLayout valueContainer;

  public final Divider divider;

  public final LinearLayout rowContainer;

  public final AppCompatTextView rowLabel;

  public final AppCompatTextView rowValue;

  public final LinearLayout detailContainer;

  public final AppCompatTextView detailText;

  public final LinearLayout footerContainer;

  public final LinearLayout badgeContainer;

  public final AppCompatImageView badgeIcon;

  public final AppCompatTextView badgeText;

  public final LinearLayout statusContainer;

  public final LinearLayout actionContainer;

  public final LinearLayout summaryContainer;

  public final AppCompatTextView summaryLabel;

  public final AppCompatTextView summaryValue;

  public final AppCompatTextView totalLabel;

  public final AppCompatTextView totalValue;

  /**
   * Called only from bind after every lookup returned non-null, so none of the twenty-five public
   * fields is null.
   */
  private OrderDetailsBinding2(View root, AppCompatTextView titleText,
      LinearLayout titleContainer, AppCompatTextView subtitleText, LinearLayout subtitleContainer,
      AppCompatTextView captionText, LinearLayout captionContainer, AppCompatTextView valueText,
      LinearLayout valueContainer, Divider divider, LinearLayout rowContainer,
      AppCompatTextView rowLabel, AppCompatTextView rowValue, LinearLayout detailContainer,
      AppCompatTextView detailText, LinearLayout footerContainer, LinearLayout badgeContainer,
      AppCompatImageView badgeIcon, AppCompatTextView badgeText, LinearLayout statusContainer,
      LinearLayout actionContainer, LinearLayout summaryContainer, AppCompatTextView summaryLabel,
      AppCompatTextView summaryValue, AppCompatTextView totalLabel, AppCompatTextView totalValue) {
    this.root = root;
    this.titleText = titleText;
    this.titleContainer = titleContainer;
    this.subtitleText = subtitleText;
    this.subtitleContainer = subtitleContainer;
    this.captionText = captionText;
    this.captionContainer = captionContainer;
    this.valueText = valueText;
    this.valueContainer = valueContainer;
    this.divider = divider;
    this.rowContainer = rowContainer;
    this.rowLabel = rowLabel;
    this.rowValue = rowValue;
    this.detailContainer = detailContainer;
    this.detailText = detailText;
    this.footerContainer = footerContainer;
    this.badgeContainer = badgeContainer;
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.statusContainer = statusContainer;
    this.actionContainer = actionContainer;
    this.summaryContainer = summaryContainer;
    this.summaryLabel = summaryLabel;
    this.summaryValue = summaryValue;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Through inflate this is the parent given to inflate; the order views live directly inside
    // it.
    return root;
  }

  /**
   * Attachment is not optional: the layout's contents always go into parent, and there is no form
   * that leaves them detached.
   */
  @NonNull
  public static OrderDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because the annotation does not stop null at runtime; without a parent there is
    // nothing to attach to or to search.
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches to a non-null parent, so the order views become parent's
    // children; bind then searches parent and the returned view is not kept.
    inflater.inflate(LayoutIds.order_details, parent);
    return bind(parent);
  }

  @NonNull
  public static OrderDetailsBinding2 bind(@NonNull View rootView) {
    // One labeled block gives all twenty-five lookups a shared error path; each failed check
    // breaks out with id still naming the view that failed.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the parent's own id never matches;
      // lookups run in this order and only the first missing view is reported.
      id = ResourceIds.order_title_text;
      // The result is generically typed, so a view with this id but of another class throws
      // ClassCastException here instead of reaching the missing-view message.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Text and container are looked up separately, so each needs its own id in the layout even
      // though the names pair them.
      id = ResourceIds.order_title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.order_subtitle_container;
      LinearLayout subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.order_caption_container;
      LinearLayout captionContainer = ViewBindings.findChildViewById(rootView, id);
      if (captionContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.order_value_container;
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_divider;
      // Divider comes from the app's widget package; a view with this id of any other class fails
      // with ClassCastException.
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.order_row_container;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_row_label;
      AppCompatTextView rowLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowLabel == null) {
        break missingId;
      }

      id = ResourceIds.order_row_value;
      AppCompatTextView rowValue = ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      id = ResourceIds.order_detail_container;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_detail_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.order_footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // Example of reporting order: if order_badge_icon and order_total_value are both missing,
      // the message names order_badge_icon, because that lookup runs first and breaks out.
      id = ResourceIds.order_badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_badge_icon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds.order_badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.order_status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_summary_container;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = ResourceIds.order_summary_label;
      AppCompatTextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = ResourceIds.order_summary_value;
      AppCompatTextView summaryValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryValue == null) {
        break missingId;
      }

      id = ResourceIds.order_total_label;
      AppCompatTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // Last lookup; passing it means every required view was found.
      id = ResourceIds.order_total_value;
      AppCompatTextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; many parameters share a
      // type, so a swap would compile and bind the wrong views.
      return new OrderDetailsBinding2(rootView, titleText, titleContainer, subtitleText,
          subtitleContainer, captionText, captionContainer, valueText, valueContainer, divider,
          rowContainer, rowLabel, rowValue, detailContainer, detailText, footerContainer,
          badgeContainer, badgeIcon, badgeText, statusContainer, actionContainer, summaryContainer,
          summaryLabel, summaryValue, totalLabel, totalValue);
    }
    // getResourceName gives the id's full package:type/entry name and throws
    // Resources.NotFoundException if these resources do not define the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException rather than a null field, with the missing resource name
    // at the end of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
