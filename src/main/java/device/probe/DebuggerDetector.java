/*
 * Returns a bit mask for the S0 parameter describing debug conditions of the running app. Bit 0x01
 * is set when the app is built debuggable, 0x02 when a Java debugger is connected, and 0x04 when a
 * status file reports a tracer process id above zero. For example, a debuggable build with a
 * tracer but no debugger yields 0x01|0x04 = 5.
 */
package device.probe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class DebuggerDetector extends BaseCollector<Integer> {

    private static final String STATUS_FILE ;
    private static final String TRACER_PID_KEY ;
    private final Context context;

    static{
        final byte[] info = {};
        final byte[] state = {};
        STATUS_FILE = StringDecoder.decode(info);
        TRACER_PID_KEY = StringDecoder.decode(state);
    }

    DebuggerDetector(Context context) {
        super(ParameterType.S0);
        this.context = context;
    }

    private static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    private boolean hasTracerPid() {
        boolean result = false;
        try (BufferedReader breader = new BufferedReader(new InputStreamReader(new FileInputStream(STATUS_FILE)), 1024)) {
            String line = null;
            while ((line = breader.readLine()) != null) {
                // A line matches when it is longer than the key and starts with it, compared
                // without case. The value is taken after one separator char and trimmed.
                // Integer.decode also accepts 0x hex and leading-zero octal, so "010" reads as 8.
                // Only the first matching line counts. An unreadable file or an unparsable number
                // leaves the result false.
                if(line.length() > TRACER_PID_KEY.length() && line.substring(0,TRACER_PID_KEY.length()).equalsIgnoreCase(TRACER_PID_KEY)) {
                    final String value = line.substring(TRACER_PID_KEY.length() + 1).trim();
                    final int pid = Integer.decode(value);
                    if( pid > 0 ) {
                        result = true;
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // ignore
        } catch (NumberFormatException nfe) {
            // ignore
        }
        return result;
    }

    private static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected Integer collect() {
        int result = 0;
        if (isDebuggable(context)) {
            result = result | 0x01;
        }
        if (isDebuggerAttached()) {
            result = result | 0x02;
        }
        if (hasTracerPid()) {
            result = result | 0x04;
        }
        return result;
    }
}
