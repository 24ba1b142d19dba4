/*
 * Static int copies of string resource ids from R, reachable under CommonStringRes. Each field
 * holds an id, not text, so the text still has to be resolved through a Context or Resources. The
 * fields are public and not final, so any code can reassign one, and every later reader then gets
 * the new id.
 */
package commonres;

import ru.renrevo.app.R;

/**
 * Resource ids read under CommonStringRes, each pointing at the generated R entry.
 */
public final class CommonStringRes {

  public static int back = R.string.back;
  public static int button_repeat = R.string.button_repeat;
  public static int close = R.string.close;
  public static int commonError = R.string.commonError;
  /**
   * default_error and defaultError are two separate resource ids with near-identical names, so
   * pick by the exact name a screen needs.
   */
  public static int default_error = R.string.default_error;
  public static int defaultError = R.string.defaultError;
  public static int defaultErrorDescription = R.string.defaultErrorDescription;
  public static int defaultErrorMessage = R.string.defaultErrorMessage;
  public static int defaultErrorTitle = R.string.defaultErrorTitle;
  public static int deleteCardTitle = R.string.deleteCardTitle;
  public static int dialogButton = R.string.dialogButton;
  public static int dislike_options_title = R.string.dislike_options_title;
  public static int dismiss_button = R.string.dismiss_button;
  public static int editTextTitle = R.string.editTextTitle;
  /**
   * error_common, error_message, Error_message and errorMessage are four separate ids. Java names
   * are case-sensitive, so error_message and Error_message are distinct fields.
   */
  public static int error_common = R.string.error_common;
  public static int error_message = R.string.error_message;
  public static int Error_message = R.string.Error_message;
  public static int errorMessage = R.string.errorMessage;
  public static int errorPaymentButton = R.string.errorPaymentButton;
  public static int errorPaymentDescription = R.string.errorPaymentDescription;
  public static int errorPaymentTitle = R.string.errorPaymentTitle;
  public static int errorText = R.string.errorText;
  public static int genericError = R.string.genericError;
  public static int later = R.string.later;
  public static int like_options_title = R.string.like_options_title;
  public static int networkError = R.string.networkError;
  public static int networkErrorTitle = R.string.networkErrorTitle;
  public static int okButton = R.string.okButton;
  public static int okButtonText = R.string.okButtonText;
  /**
   * PROBLEM and TEMPORARY_PROBLEM look like constants but are mutable statics like the rest.
   */
  public static int PROBLEM = R.string.PROBLEM;
  public static int salePlaceRequiredMessage = R.string.salePlaceRequiredMessage;
  public static int saveButton = R.string.saveButton;
  public static int TEMPORARY_PROBLEM = R.string.TEMPORARY_PROBLEM;
  public static int toolbarHint = R.string.toolbarHint;
  public static int unknown_error = R.string.unknown_error;
  public static int unknownErrorTitle = R.string.unknownErrorTitle;
  public static int updateMessage = R.string.updateMessage;
  public static int updateRequiredButton = R.string.updateRequiredButton;
  public static int updateRequiredDescription = R.string.updateRequiredDescription;
  public static int updateRequiredTitle = R.string.updateRequiredTitle;
  public static int updateTitle = R.string.updateTitle;
}
