/*
 * Contract for anything that can report whether it is enabled.
 */
package spay.sdk.ui;

public interface Enabled {
    boolean isEnabled();
}
