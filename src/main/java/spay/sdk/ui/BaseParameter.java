/*
 * Abstract SpayEvent base that adds no members of its own.
 */
package spay.sdk.ui;

public abstract class BaseParameter implements SpayEvent {
}
