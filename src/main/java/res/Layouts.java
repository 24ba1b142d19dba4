/*
 * Holds the generated R values of divider, radio-button and map-marker layouts, plus several ids,
 * as static int fields that other code reads by name.
 */
package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under Layouts, each pointing at the generated R entry.
 */
public final class Layouts {

  /**
   * cityItem, DIVIDER_ITEM, MANAGERS_REPLIES, REVIEW_FILTERS, reviewItem, reviewReplyItem and
   * textItem hold R.id values, not layouts, despite the class name.
   */
  public static int cityItem = R.id.cityItem;
  public static int divider = R.layout.divider;
  public static int DIVIDER_ITEM = R.id.DIVIDER_ITEM;
  public static int MANAGERS_REPLIES = R.id.MANAGERS_REPLIES;
  public static int marker_selected_shop_half = R.layout.marker_selected_shop_half;
  public static int marker_selected_shop_ok = R.layout.marker_selected_shop_ok;
  public static int marker_shop_half = R.layout.marker_shop_half;
  public static int marker_shop_ok = R.layout.marker_shop_ok;
  public static int marker_shop_remains = R.layout.marker_shop_remains;
  public static int radioButton = R.layout.radio_button;
  public static int REVIEW_FILTERS = R.id.REVIEW_FILTERS;
  public static int reviewItem = R.id.reviewItem;
  public static int reviewReplyItem = R.id.reviewReplyItem;
  public static int textItem = R.id.textItem;
}
