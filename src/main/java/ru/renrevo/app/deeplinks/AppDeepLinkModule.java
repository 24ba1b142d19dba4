package ru.renrevo.app.deeplinks;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import router.path.PathCodec;

public final class AppDeepLinkModule extends BaseRegistry {

    public AppDeepLinkModule() {
        super(PathCodec.joinToLatin1Bytes(
                new String[]{}
        ), new String[0]);
    }

    private static String emptyString() {
        return "";
    }
}
