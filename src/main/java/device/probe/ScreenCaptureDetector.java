/*
 * Counts screenshots taken since start() for parameter x1, using static state shared by all
 * instances. start() checks the permission and resets the counter. On API 34 and up it registers
 * lifecycle callbacks that attach a capture callback to each started activity and detach it when
 * stopped. On older versions it watches screenshot folders for new files instead. Each detection
 * increments one AtomicInteger, which collect() returns; collect() fails until start() has
 * succeeded once.
 */
package device.probe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import zone.bi.mobile.fingerprint.api.ParameterType;

public class ScreenCaptureDetector extends BaseCollector<Integer> {
    /**
     * Set only at the end of a successful start(). Later start() calls return at once, so the
     * counter is reset only the first time.
     */
    private static boolean started;

    /**
     * Updated from file observer threads and the capture callback, and read by collect(), hence
     * atomic.
     */
    private static final AtomicInteger screenshotCount = new AtomicInteger(0);
    /**
     * Activities that currently hold the capture callback, so unregistering happens only for those
     * that were registered.
     */
    private static final HashSet<Activity> activities = new HashSet<>();

    /**
     * Created lazily once and registered with every started activity.
     */
    private static Activity.ScreenCaptureCallback screenCaptureCallback;
    private static FileObserver picturesObserver;
    private static FileObserver dcimObserver;

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Registration follows each activity's visible lifetime: started attaches the callback
            // and stopped detaches it.
            registerCaptureCallback(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            unregisterCaptureCallback(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    ScreenCaptureDetector() {
        super(ParameterType.x1);
    }

    private static void startFileObservers() {
        // Both observers are created together, so if either is missing both are rebuilt and
        // started.
        if (picturesObserver == null || dcimObserver == null) {
            // From Q the folder name comes from Environment.DIRECTORY_SCREENSHOTS; earlier
            // versions use the literal name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File picturesScreenshots = new File(
                        Environment.getExternalStorageDirectory().getAbsolutePath() +
                                File.separator +
                                Environment.DIRECTORY_PICTURES +
                                File.separator +
                                Environment.DIRECTORY_SCREENSHOTS +
                                File.separator);

                File dcimScreenshots = new File(
                        Environment.getExternalStorageDirectory().getAbsolutePath() +
                                File.separator +
                                Environment.DIRECTORY_DCIM +
                                File.separator +
                                Environment.DIRECTORY_SCREENSHOTS +
                                File.separator);

                // Only CREATE events are watched, and each new file adds one to the count whatever
                // its type.
                picturesObserver = new FileObserver(picturesScreenshots, FileObserver.CREATE) {
                    @Override
                    public void onEvent(int event, String path) {
                        screenshotCount.getAndIncrement();
                    }
                };
                dcimObserver = new FileObserver(dcimScreenshots, FileObserver.CREATE) {
                    @Override
                    public void onEvent(int event, String path) {
                        screenshotCount.getAndIncrement();
                    }
                };
            } else {
                String picturesScreenshots = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator +
                        Environment.DIRECTORY_PICTURES +
                        File.separator +
                        "Screenshots" +
                        File.separator;

                String dcimScreenshots = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator +
                        Environment.DIRECTORY_DCIM +
                        File.separator +
                        "Screenshots" +
                        File.separator;

                picturesObserver = new FileObserver(picturesScreenshots, FileObserver.CREATE) {
                    @Override
                    public void onEvent(int event, String path) {
                        screenshotCount.getAndIncrement();
                    }
                };
                dcimObserver = new FileObserver(dcimScreenshots, FileObserver.CREATE) {
                    @Override
                    public void onEvent(int event, String path) {
                        screenshotCount.getAndIncrement();
                    }
                };
            }

            picturesObserver.startWatching();
            dcimObserver.startWatching();
        }
    }

    private static synchronized void registerCaptureCallback(Activity activity) {
        if (screenCaptureCallback == null) {
            screenCaptureCallback = new Activity.ScreenCaptureCallback() {
                @Override
                public void onScreenCaptured() {
                    screenshotCount.getAndIncrement();
                }
            };
        }

        // The callback runs on the activity's main executor.
        activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureCallback);
        activities.add(activity);
    }

    public static synchronized void start(Context context) throws PermissionDeniedException {
        if (started) return;

        // Throws before any state changes, so a denied permission leaves started false and
        // collect() failing, and start() can be called again later.
        checkPermissions(context);

        screenshotCount.set(0);

        if (isScreenCaptureApi()) {
            registerLifecycle(context);
        } else {
            startFileObservers();
        }

        started = true;
    }

    private static synchronized void unregisterCaptureCallback(Activity activity) {
        // remove() returns false for an activity that was never registered, such as one started
        // before start() ran, and the unregister call is then skipped.
        if (activities.remove(activity)) {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback);
        }
    }

    private static boolean hasPermission(Context context, AndroidPermission permission) {
        return PermissionChecker.hasPermission(context, permission.permissionName());
    }

    private static synchronized void registerLifecycle(Context context) {
        // The application context is cast to Application, since lifecycle callbacks are registered
        // there.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @SuppressLint("all")
    private static boolean isScreenCaptureApi() {
        // API 34 is the first level that offers the Activity screen-capture callback.
        return Build.VERSION.SDK_INT >= 34;
    }

    private static void requirePermission(Context context, AndroidPermission permission) throws PermissionDeniedException {
        if (!hasPermission(context, permission)) {
            throw new PermissionDeniedException(permission);
        }
    }

    private static void checkPermissions(Context context) throws PermissionDeniedException {
        // The permission checked matches the path start() takes: DETECT_SCREEN_CAPTURE on 34 and
        // up, READ_EXTERNAL_STORAGE below.
        if (isScreenCaptureApi()) {
            requirePermission(context, AndroidPermission.DETECT_SCREEN_CAPTURE);
        } else {
            requirePermission(context, AndroidPermission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected Integer collect() throws ProbeException {
        // Throwing here keeps "not started" apart from a count of zero, which is a valid result.
        if (!started) throw new EmptyProbeException("not started and/or permission denied");

        return screenshotCount.intValue();
    }
}
