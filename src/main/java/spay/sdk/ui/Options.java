/*
 * Empty final class with no fields or methods defined.
 */
package spay.sdk.ui;

public final class Options {
}
