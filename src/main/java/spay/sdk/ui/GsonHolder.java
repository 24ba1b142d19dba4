/*
 * One shared Gson instance with default builder settings, created at class load.
 */
package spay.sdk.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonHolder {
    public static final Gson gson = new GsonBuilder().create();
}
