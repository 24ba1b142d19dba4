/*
 * Empty interface with no methods, usable only as a type marker.
 */
package spay.sdk.ui;

public interface Marker {
}
