/*
 * Fills a map for the M0 parameter with the N0 value, which is read from a ParameterCache rather
 * than queried directly. A separate task queries a content provider at a decoded URI. It takes the
 * first row whose first column equals the decoded key and stores that row's second column in the
 * cache under N0. collect() then reads that cached value, passing a thirty-day limit to the cache
 * lookup.
 */
package device.probe;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

class ContentProviderCollector extends BaseCollector<SerializableHashMap> implements AsyncCollector<SerializableHashMap> {

    private static final String FIELD_KEY;
    private static final String PROVIDER_URI;

    static {
        FIELD_KEY = StringDecoder.decode(new byte[]{});
        PROVIDER_URI = StringDecoder.decode(new byte[]{});
    }

    private final String[] projection = new String[]{FIELD_KEY};
    private final Context context;
    private final Set<ParameterType> types;
    private final ParameterCache valueStore;

    ContentProviderCollector(Set<ParameterType> types, Context context, ParameterCache valueStore) {
        super(ParameterType.M0);
        this.types = types;
        this.context = context;
        this.valueStore = valueStore;
    }

    static String keyColumn() {
        return FIELD_KEY;
    }

    @Override
    protected SerializableHashMap collect() throws ParameterFailure, EmptyProbeException, CellIdError {
        final SerializableHashMap result = new SerializableHashMap();
        // N0 is added only when requested; otherwise an empty map is returned.
        if (types.contains(ParameterType.N0)) {
            final String d = valueStore.getValue(ParameterType.N0, TimeUnit.DAYS.toMillis(30L));
            result.put(ParameterType.N0.name(), d);
        }
        return result;
    }

    @Override
    public CollectTask createTask(tasks.TaskProvider provider) {
        return new CollectTask() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(PROVIDER_URI);
                    // Any failure here ends the task silently and leaves the cache unchanged. This
                    // includes a missing provider or a null cursor, both caught by the outer
                    // catch.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, projection, null);
                    try {
                        while (cursor.moveToNext()) {
                            final String key = cursor.getString(0);
                            // Only the first matching row is stored, and rows after it are not
                            // read.
                            if (keyColumn().equals(key)) {
                                final String value = cursor.getString(1);
                                valueStore.putValue(ParameterType.N0, value);
                                break;
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Throwable t) {
                    // ignore
                }
            }
        };
    }

    @Override
    public ParameterCache getStorage() {
        return valueStore;
    }
}
