/*
 * Holds the set of standard intent action names that this registry accepts. Its constructor
 * registers each action through addKey from the parent registry, so an instance is filled as soon
 * as it is built.
 */
package device.probe;

import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Registers standard intent action names.
 */
public class ActionWhitelist extends BitmaskRegistry {
    ActionWhitelist() {
        addKey(Intent.ACTION_MAIN);
        addKey(Intent.ACTION_VIEW);
        addKey(Intent.ACTION_ATTACH_DATA);
        addKey(Intent.ACTION_EDIT);
        addKey(Intent.ACTION_PICK);
        addKey(Intent.ACTION_CHOOSER);
        addKey(Intent.ACTION_GET_CONTENT);
        addKey(Intent.ACTION_DIAL);
        addKey(Intent.ACTION_CALL);
        addKey(Intent.ACTION_SEND);
        addKey(Intent.ACTION_SENDTO);
        addKey(Intent.ACTION_ANSWER);
        addKey(Intent.ACTION_INSERT);
        addKey(Intent.ACTION_DELETE);
        addKey(Intent.ACTION_RUN);
        addKey(Intent.ACTION_SYNC);
        addKey(Intent.ACTION_PICK_ACTIVITY);
        addKey(Intent.ACTION_SEARCH);
        // This action comes from RecognizerIntent rather than Intent, unlike the others.
        addKey(RecognizerIntent.ACTION_WEB_SEARCH);
        addKey(Intent.ACTION_FACTORY_TEST);
    }
}
