/*
 * Empty final class with no fields, constants or methods defined.
 */
package spay.sdk.ui;

public final class Constants {
}
