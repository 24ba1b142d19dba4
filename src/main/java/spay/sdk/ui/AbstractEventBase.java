/*
 * Abstract base class with no members, serving as supertype for DefaultEventBaseState.
 */
package spay.sdk.ui;

public abstract class AbstractEventBase {
}
