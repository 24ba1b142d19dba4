/*
 * Marker interface with no methods, fetched from providers by the factories here.
 */
package spay.sdk.ui;

public interface Tag {
}
