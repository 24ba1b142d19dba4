/*
 * Stateless BaseSpayEvent subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultSpayEventState extends BaseSpayEvent {
    public static final DefaultSpayEventState INSTANCE = new DefaultSpayEventState();
}
