/*
 * Exposes string resource ids from the generated R class as static int fields named like their
 * R.string entries and read once on class load. Since they are not final, they cannot serve as
 * switch case labels.
 */
package resources;

import ru.renrevo.app.R;

/**
 * Resource ids read under StringResources, each pointing at the generated R entry.
 */
public final class StringResources {

  public static int accountAddedSuccessfullyButton = R.string.accountAddedSuccessfullyButton;
  public static int accountAddedSuccessfullyText = R.string.accountAddedSuccessfullyText;
  public static int accountAddedSuccessfullyTitle = R.string.accountAddedSuccessfullyTitle;
  public static int collapse = R.string.collapse;
  public static int errorAddingAccountText = R.string.errorAddingAccountText;
  public static int errorAddingAccountTitle = R.string.errorAddingAccountTitle;
  /**
   * Same R.string.errorMessage as Strings.errorMessage, so the two fields hold equal values.
   */
  public static int errorMessage = R.string.errorMessage;
  public static int errorNotOpenAppButton = R.string.errorNotOpenAppButton;
  public static int errorNotOpenAppText = R.string.errorNotOpenAppText;
  public static int errorNotOpenAppTitle = R.string.errorNotOpenAppTitle;
  public static int errorTitle = R.string.errorTitle;
  /**
   * The five history_gift_card ids are separate entries, and their suffixes are part of the
   * resource names.
   */
  public static int history_gift_card = R.string.history_gift_card;
  public static int history_gift_card_nominal = R.string.history_gift_card_nominal;
  public static int history_gift_card_phone = R.string.history_gift_card_phone;
  public static int history_gift_card_recipient = R.string.history_gift_card_recipient;
  public static int history_gift_card_status = R.string.history_gift_card_status;
  public static int orderStatusInfoButton = R.string.orderStatusInfoButton;
  public static int profilePaymentMethodTitle = R.string.profilePaymentMethodTitle;
  public static int resend_button = R.string.resend_button;
  /**
   * A string id. Menus.search holds the R.menu entry of the same name, which is a different value.
   */
  public static int search = R.string.search;
  public static int show_all = R.string.show_all;
}
