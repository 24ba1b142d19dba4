/*
 * Field-less AbstractSpayEvent held as one shared INSTANCE for callers to pass around.
 */
package spay.sdk.ui;

public final class ActiveCardState extends AbstractSpayEvent {
    public static final ActiveCardState INSTANCE = new ActiveCardState();
}
