/*
 * Interface declaring no methods; TextCollector casts emitted values to it before resolving their
 * text.
 */
package spay.sdk.ui;

public abstract interface SpayCardInfo {
}
