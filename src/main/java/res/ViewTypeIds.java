/*
 * Exposes eight R.id entries as static int fields named like their resources. Since each name is
 * different, each field holds its own id and no two compare equal.
 */
package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under ViewTypeIds, each pointing at the generated R entry.
 */
public final class ViewTypeIds {

  public static int catalogProduct = R.id.catalogProduct;
  public static int item_list_footer = R.id.item_list_footer;
  public static int item_purchase_detail = R.id.item_purchase_detail;
  public static int item_purchase_footer = R.id.item_purchase_footer;
  public static int item_purchase_header = R.id.item_purchase_header;
  public static int item_purchase_row = R.id.item_purchase_row;
  public static int item_section_title = R.id.item_section_title;
  public static int item_single_card = R.id.item_single_card;
}
