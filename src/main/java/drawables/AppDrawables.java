/*
 * Holds drawable resource ids as plain static fields that Java and Kotlin code can read in place
 * of R.drawable; each field copies its id once, when the class is first loaded.
 */
package drawables;

import ru.renrevo.app.R;

/**
 * Resource ids read under AppDrawables, each pointing at the generated R entry.
 */
public final class AppDrawables {

  /**
   * The fields are not final, so any code may assign another id, and every later reader sees that
   * value.
   */
  public static int actionButtonBackground = R.drawable.action_button_background;
  /**
   * back, close and errorIcon are also kept in ButtonDrawables; the two copies are separate
   * fields, each read from the same R entry.
   */
  public static int back = R.drawable.back;
  public static int backArrow = R.drawable.back_arrow;
  public static int close = R.drawable.close;
  public static int closeIcon = R.drawable.close_icon;
  public static int d = R.drawable.d;
  public static int deleteImage = R.drawable.delete_image;
  public static int errorCellDefault = R.drawable.error_cell_default;
  public static int errorGeneral = R.drawable.error_general;
  public static int errorIcon = R.drawable.error_icon;
  public static int errorImage = R.drawable.error_image;
  public static int errorPayment = R.drawable.error_payment;
  public static int FilmFull = R.drawable.film_full;
  public static int FilmLine = R.drawable.film_line;
  public static int i_delete = R.drawable.i_delete;
  /**
   * Several fields share a look but point at different resources, e.g. back, backArrow,
   * ic_arrow_back and navigationBackIcon are four separate drawables.
   */
  public static int ic_arrow_back = R.drawable.ic_arrow_back;
  public static int ic_bank_app_error = R.drawable.ic_bank_app_error;
  /**
   * ic_close and icClose hold the same id, R.drawable.ic_close, so changing one field does not
   * change the other.
   */
  public static int ic_close = R.drawable.ic_close;
  public static int ic_error = R.drawable.ic_error;
  public static int ic_error_payment = R.drawable.ic_error_payment;
  public static int ic_network_error = R.drawable.ic_network_error;
  public static int ic_sbp_logo = R.drawable.ic_sbp_logo;
  public static int ic_star_empty = R.drawable.ic_star_empty;
  public static int ic_star_filled = R.drawable.ic_star_filled;
  public static int icBack = R.drawable.ic_back;
  public static int icClose = R.drawable.ic_close;
  public static int icNavigation = R.drawable.ic_navigation;
  public static int icon_close = R.drawable.icon_close;
  public static int imageOrderPlaced = R.drawable.image_order_placed;
  public static int infoIcon = R.drawable.info_icon;
  public static int M = R.drawable.m;
  public static int maintenance = R.drawable.maintenance;
  public static int navigationBackIcon = R.drawable.navigation_back_icon;
  public static int navigationIcon = R.drawable.navigation_icon;
  public static int PROBLEM_CONNECT = R.drawable.problem_connect;
  public static int repeat_order_image = R.drawable.repeat_order_image;
  public static int sliderIcon = R.drawable.slider_icon;
  public static int starEmpty = R.drawable.star_empty;
  public static int starFilled = R.drawable.star_filled;
  public static int trailingIcon = R.drawable.trailing_icon;
  public static int updateImage = R.drawable.update_image;
  public static int updateRequired = R.drawable.update_required;
}
