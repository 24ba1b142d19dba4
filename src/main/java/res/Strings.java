/*
 * Exposes string resource ids from the app's generated R class as static int fields, each named
 * exactly as its R.string entry and set once when the class is first loaded. The fields are not
 * final, so they are not constant expressions: a switch case label cannot use them, and code
 * compares against them with if or equals instead.
 */
package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under Strings, each pointing at the generated R entry.
 */
public final class Strings {

  /**
   * Field names copy the R.string names letter for letter, snake_case and camelCase alike, so a
   * search for a resource name finds its field.
   */
  public static int add_review = R.string.add_review;
  public static int addToOrder = R.string.addToOrder;
  public static int bonusesAccrued = R.string.bonusesAccrued;
  public static int bonusesSpent = R.string.bonusesSpent;
  public static int buildLuchButton = R.string.buildLuchButton;
  public static int buildLuchConfirmMessage = R.string.buildLuchConfirmMessage;
  public static int buildLuchConfirmTitle = R.string.buildLuchConfirmTitle;
  public static int buildLuchRating = R.string.buildLuchRating;
  public static int buildLuchRecommendation = R.string.buildLuchRecommendation;
  public static int buildLuchTitle = R.string.buildLuchTitle;
  public static int buttonText = R.string.buttonText;
  public static int cancel = R.string.cancel;
  public static int cancelDraftMessage = R.string.cancelDraftMessage;
  public static int cancelDraftTitle = R.string.cancelDraftTitle;
  public static int cancelOrderButton = R.string.cancelOrderButton;
  public static int citiesTitle = R.string.citiesTitle;
  public static int close = R.string.close;
  public static int confirm = R.string.confirm;
  /**
   * These three keep the capital and underscore of their R names. A rename of the resource must be
   * matched on the right-hand side, as it names the generated entry.
   */
  public static int DeliveryAlcoWarning_ChangePickup = R.string.DeliveryAlcoWarning_ChangePickup;
  public static int DeliveryAlcoWarning_LeaveAdditional = R.string.DeliveryAlcoWarning_LeaveAdditional;
  public static int DeliveryAlcoWarning_LeaveOrder = R.string.DeliveryAlcoWarning_LeaveOrder;
  public static int deliveryDateLabel = R.string.deliveryDateLabel;
  public static int description = R.string.description;
  public static int detailsButtonText = R.string.detailsButtonText;
  /**
   * Same R.string.errorMessage entry as StringResources.errorMessage, so the two fields always
   * hold equal values.
   */
  public static int errorMessage = R.string.errorMessage;
  public static int errorPaymentMethodButton = R.string.errorPaymentMethodButton;
  public static int errorPaymentMethodDescription = R.string.errorPaymentMethodDescription;
  public static int errorPaymentMethodTitle = R.string.errorPaymentMethodTitle;
  public static int gift_card_resent_message = R.string.gift_card_resent_message;
  public static int gift_card_resent_title = R.string.gift_card_resent_title;
  /**
   * A string id taken from R.string, not a drawable, despite the name.
   */
  public static int icon_lock = R.string.icon_lock;
  public static int kgl_value_not_enough = R.string.kgl_value_not_enough;
  public static int kglNegativeTitle = R.string.kglNegativeTitle;
  public static int kglPositiveTitle = R.string.kglPositiveTitle;
  public static int list = R.string.list;
  public static int map = R.string.map;
  public static int master_order_products_title = R.string.master_order_products_title;
  public static int msg_error_location_permission = R.string.msg_error_location_permission;
  public static int off_delete_cancel = R.string.off_delete_cancel;
  public static int off_delete_message = R.string.off_delete_message;
  public static int off_delete_note_default = R.string.off_delete_note_default;
  public static int off_delete_title = R.string.off_delete_title;
  public static int ok = R.string.ok;
  public static int orderNotice = R.string.orderNotice;
  public static int orderTotal = R.string.orderTotal;
  public static int pickupDateLabel = R.string.pickupDateLabel;
  public static int rateOrder = R.string.rateOrder;
  public static int ratingEmpty = R.string.ratingEmpty;
  public static int ratingEmptyAlt = R.string.ratingEmptyAlt;
  public static int recommendsEmpty = R.string.recommendsEmpty;
  public static int repeat_order_confirm = R.string.repeat_order_confirm;
  public static int repeat_order_message = R.string.repeat_order_message;
  public static int repeat_order_title = R.string.repeat_order_title;
  public static int repeatOrder = R.string.repeatOrder;
  public static int retryOrderButton = R.string.retryOrderButton;
  public static int reviews_title = R.string.reviews_title;
  /**
   * Two distinct entries: the _2 suffix is part of the resource name, not an index.
   */
  public static int s_payment_successful_message = R.string.s_payment_successful_message;
  public static int s_payment_successful_message_2 = R.string.s_payment_successful_message_2;
  public static int s_payment_successful_title = R.string.s_payment_successful_title;
  public static int searchHint = R.string.searchHint;
  public static int settings = R.string.settings;
  /**
   * A string id, while Menus.shops holds R.menu.shops. The names match but the values differ, so
   * the two must not be swapped.
   */
  public static int shops = R.string.shops;
  public static int tap_review_title = R.string.tap_review_title;
  /**
   * Here title is R.string.title, while ActionButtonAttrs.title is a styleable index. They share a
   * name but not a kind of value.
   */
  public static int title = R.string.title;
}
