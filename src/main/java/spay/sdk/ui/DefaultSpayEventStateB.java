/*
 * Second stateless BaseSpayEvent subtype, shared through its INSTANCE field.
 */
package spay.sdk.ui;

public final class DefaultSpayEventStateB extends BaseSpayEvent {
    public static final DefaultSpayEventStateB INSTANCE = new DefaultSpayEventStateB();
}
