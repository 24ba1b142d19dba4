/*
 * Final class declaring no fields, constructors or methods.
 */
package spay.sdk.ui;

public final class EmptyMarkerC {
}
