/*
 * Interface declaring no methods, which types can implement as a marker.
 */
package spay.sdk.ui;

public abstract interface SpayMarkerC {
}
