/*
 * Holds the drawable ids of the error, network error and success icons as mutable static fields.
 */
package ru.renrevo.app.ui.payment.components.paymenthandler;

import ru.renrevo.app.R;

/**
 * Icons of the payment status screens.
 */
public final class PaymentIcons {

  public static int errorIcon = R.drawable.error_icon;
  public static int networkErrorIcon = R.drawable.network_error_icon;
  public static int successIcon = R.drawable.success_icon;
}
