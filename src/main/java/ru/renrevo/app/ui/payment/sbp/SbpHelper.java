/*
 * Declares a final class with no fields or methods.
 */
package ru.renrevo.app.ui.payment.sbp;

public final class SbpHelper {
}
