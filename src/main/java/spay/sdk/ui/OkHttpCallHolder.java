/*
 * Implements Na.d_2 and keeps one okhttp3.x_2 reference, fixed at construction.
 */
package spay.sdk.ui;

public final class OkHttpCallHolder implements Na.d_2 {
    public final okhttp3.x_2 call;

    public OkHttpCallHolder(okhttp3.x_2 call) {
        this.call = call;
    }
}
