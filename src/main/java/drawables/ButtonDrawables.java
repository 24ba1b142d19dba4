/*
 * Keeps the button and sheet drawable ids as static, non-final fields copied from R.drawable when
 * the class loads; back, close and errorIcon repeat the same ids found in AppDrawables.
 */
package drawables;

import ru.renrevo.app.R;

/**
 * Resource ids read under ButtonDrawables, each pointing at the generated R entry.
 */
public final class ButtonDrawables {

  public static int back = R.drawable.back;
  public static int close = R.drawable.close;
  public static int dialogImage = R.drawable.dialog_image;
  public static int disabled = R.drawable.disabled;
  public static int enabled = R.drawable.enabled;
  public static int errorIcon = R.drawable.error_icon;
  public static int errorPaymentMethodImage = R.drawable.error_payment_method_image;
  public static int headerButton = R.drawable.header_button;
  /**
   * ic_back points at a different resource from back.
   */
  public static int ic_back = R.drawable.ic_back;
  public static int sheetIcon = R.drawable.sheet_icon;
  public static int successIcon = R.drawable.success_icon;
}
