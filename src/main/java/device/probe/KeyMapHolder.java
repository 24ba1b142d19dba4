/*
 * At class load, decodes a set of strings and builds a four-entry unmodifiable map keyed 0 to 3.
 * The constructor takes a Context and a ContextHolder and creates an empty map.
 */
package device.probe;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KeyMapHolder implements Marker {

    static {
        StringDecoder.decode(new byte[] {});
        Map<Integer,String> Keys = new HashMap<>(4);
        Keys.put(0, StringDecoder.decode(new byte[]{}));
        Keys.put(1, StringDecoder.decode(new byte[]{}));
        Keys.put(2, StringDecoder.decode(new byte[]{}));
        Keys.put(3,StringDecoder.decode(new byte[]{}));
        Collections.unmodifiableMap(Keys);
    }

    public KeyMapHolder(Context context, ContextHolder contextHolder) {
        new HashMap<>(4);

    }

}
