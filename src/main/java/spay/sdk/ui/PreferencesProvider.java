/*
 * Interface naming a preferences file and opening SharedPreferences for a context, mode and
 * Function0.
 */
package spay.sdk.ui;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public abstract interface PreferencesProvider {
    public abstract String getPreferencesName();

    public abstract SharedPreferences openPreferences(Context context, int mode, Function0 function0);
}
