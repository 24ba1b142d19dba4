/*
 * Reports the screen size in pixels from the resource display metrics as a single string.
 */
package device.probe;

import android.content.Context;
import android.util.DisplayMetrics;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Display resolution parameter implementation
 */
class DisplayResolutionParameter extends BaseCollector<String> {
    private final Context context;

    DisplayResolutionParameter(Context context) {
        super(ParameterType.z);
        this.context = context;
    }

    @Override
    protected String fetch() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // Width and height are joined with no separator. For example, 1080 and 2340 give
        // "10802340".
        return screenWidth + "" + screenHeight;
    }
}
