// Stand-in for the deep-link dispatch library (the runtime on Maven Central has other constructors than the
// app's delegate calls): opens the activity whose template matches the incoming URI.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;

public class BaseDeepLinkDelegate {

    /** Set true on every intent the delegate starts. */
    public static final String EXTRA_DEEP_LINK_FLAG = "is_deep_link_flag";

    private final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = registries;
    }

    /**
     * Matches the data URI of the activity's intent against the registries. On a match it starts the
     * template's activity with the URI, the source intent's extras, the query parameters and the
     * placeholder values as string extras (a placeholder wins over a query parameter of the same name).
     * Returns whether a template matched.
     */
    public boolean dispatchFrom(Activity activity) {
        Intent source = activity.getIntent();
        Uri uri = source == null ? null : source.getData();
        BaseRegistry.Match best = null;
        for (BaseRegistry registry : registries) {
            BaseRegistry.Match match = registry.match(uri);
            if (match != null && (best == null || match.literals > best.literals)) best = match;
        }
        if (best == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClassName(activity, best.target);
        if (source.getExtras() != null) intent.putExtras(source.getExtras());
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) intent.putExtra(name, uri.getQueryParameter(name));
        }
        for (Map.Entry<String, String> parameter : best.parameters.entrySet()) {
            intent.putExtra(parameter.getKey(), parameter.getValue());
        }
        intent.putExtra(EXTRA_DEEP_LINK_FLAG, true);
        activity.startActivity(intent);
        return true;
    }
}
