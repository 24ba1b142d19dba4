/*
 * Collects ids used for building views as public static int fields. One numbered field is a
 * literal, and the named fields copy values from R when LayoutIds initializes. Despite the class
 * name, the values come from three R classes: R.layout, R.id and R.integer. A field here therefore
 * does not always name a layout file. No field is final, so any field can be reassigned at
 * runtime.
 */
package app.res;

import ru.renrevo.app.R;

public final class LayoutIds {

  /**
   * A literal id that does not follow R.
   */
  public static int layout0 = 2131427338;

  /**
   * Field names do not always match their R source. action_button_layout reads
   * action_button_layout_2, and composeHost and progressOverlay also read _2 variants.
   */
  public static int action_button_layout = R.layout.action_button_layout_2;
  public static int action_label = R.layout.action_label;
  /**
   * beamProgressItem holds a view id from R.id rather than a layout id.
   */
  public static int beamProgressItem = R.id.beamProgressItem;
  public static int button_bar = R.layout.button_bar;
  public static int card = R.layout.card;
  public static int cardContent = R.layout.card_content;
  public static int catalogProductItem = R.id.catalogProductItem;
  public static int collapsing_list = R.layout.collapsing_list;
  public static int collapsingToolbar = R.layout.collapsing_toolbar;
  public static int composeHost = R.layout.compose_host_2;
  public static int container_frame = R.layout.container_frame;
  public static int detail_row = R.layout.detail_row;
  public static int dividerRow = R.layout.divider_row;
  public static int frame_host = R.layout.frame_host;
  public static int frame_layout = R.layout.frame_layout;
  public static int fullSpanItem = R.id.fullSpanItem;
  public static int icon_row = R.layout.icon_row;
  public static int iconTextItem = R.id.iconTextItem;
  public static int image_container = R.layout.image_container;
  public static int image_item = R.layout.image_item;
  public static int imageText = R.layout.image_text;
  /**
   * Every field from here through MAddress also reads R.id, so each holds a view id.
   */
  public static int item_add_option = R.id.item_add_option;
  public static int item_beam_configure = R.id.item_beam_configure;
  public static int item_beam_progress = R.id.item_beam_progress;
  public static int item_divider = R.id.item_divider;
  public static int item_icon_text = R.id.item_icon_text;
  public static int item_product = R.id.item_product;
  public static int itemCollectionCheck = R.id.itemCollectionCheck;
  public static int itemCollections = R.id.itemCollections;
  public static int itemRangeView = R.id.itemRangeView;
  public static int itemSearchCategory = R.id.itemSearchCategory;
  public static int itemSearchFilter = R.id.itemSearchFilter;
  public static int itemSearchHistory = R.id.itemSearchHistory;
  public static int itemSearchProduct = R.id.itemSearchProduct;
  public static int MAddress = R.id.MAddress;
  /**
   * mailMaxLength reads R.integer, which makes it an integer resource id, not a layout or view id.
   */
  public static int mailMaxLength = R.integer.mailMaxLength;
  public static int order_details = R.layout.order_details;
  public static int placeholder_frame = R.layout.placeholder_frame;
  public static int product_item = R.layout.product_item;
  public static int product_list_screen = R.layout.product_list_screen;
  public static int progressOverlay = R.layout.progress_overlay_2;
  public static int refreshableList = R.layout.refreshable_list;
  public static int suggestionItem = R.layout.suggestion_item;
  public static int text_frame = R.layout.text_frame;
  public static int text_progress_item = R.layout.text_progress_item;
  public static int threeText = R.layout.three_text;
  public static int touchableLabel = R.layout.touchable_label;
  public static int touchableText = R.layout.touchable_text;
  public static int two_line_item = R.layout.two_line_item;
  /**
   * web_page and webPage both copy R.layout.web_page. They start equal but can diverge if either
   * one is reassigned.
   */
  public static int web_page = R.layout.web_page;
  public static int webPage = R.layout.web_page;
}
