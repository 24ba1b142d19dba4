/*
 * Wraps the one AppDeepLinkModule in a fixed-size single-element list and passes it to the
 * BaseDeepLinkDelegate constructor.
 */
package ru.renrevo.app.deeplinks;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
    public DeepLinkDelegate(AppDeepLinkModule appDeepLinkModule) {
        super(Arrays.asList(appDeepLinkModule));
    }
}
