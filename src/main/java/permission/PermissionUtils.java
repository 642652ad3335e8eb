/*
 * Checks the image-reading permissions for the running Android version and either runs the
 * caller's DialogCallback at once or requests them, holding the callback in one static slot. The
 * activity must pass its permission result to handleResult, which reports dismissal, rationale,
 * never-ask-again or grant through a PermissionCallback. The stored DialogCallback runs only on a
 * full grant, after that grant is reported, and a second request before the answer replaces the
 * first.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the permission to read the user's photos (the set this Android version needs) and
 * runs the caller's continuation once it is granted.
 */
public class PermissionUtils {
    public static final int PERMISSION_REQUEST_CODE = 4207;

    private static String appName;
    /**
     * Continuation waiting for the system dialog; set by requestPermission, then consumed or
     * dropped by handleResult.
     */
    private static DialogCallback pendingCallback;

    public interface DialogCallback {
        void onGranted();
    }

    public interface PermissionRequest {
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onShowRationale(PermissionRequest request);

        void onNeverAskAgain();

        default void onDismissed() {
        }

        default void onAlreadyGranted() {
        }
    }

    public static void setup(Activity activity, String name) {
        appName = name;
    }

    /**
     * API 33 and up needs only the media-images permission, API 29 to 32 only read storage, and
     * older versions both read and write storage.
     */
    static String[] imagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static void requestPermission(Activity activity, DialogCallback callback) {
        String[] permissions = imagePermissions();
        // Every permission must already be granted; one missing permission means the whole set is
        // requested again.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            pendingCallback = callback;
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] results, PermissionCallback callback) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array means the request was interrupted with no answer, so the pending
        // continuation is kept.
        if (results == null || results.length == 0) {
            callback.onDismissed();
            return;
        }
        for (int i = 0; i < results.length; i++) {
            // The first refused permission decides the outcome: if the system still offers a
            // rationale it is a plain denial, otherwise the user chose never to be asked again.
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                pendingCallback = null;
                final String denied = permissions[i];
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, denied)) {
                    callback.onShowRationale(new PermissionRequest() {
                    });
                } else {
                    callback.onNeverAskAgain();
                }
                return;
            }
        }
        callback.onGranted();
        // The slot is cleared before the continuation runs, so a new request made from inside it
        // keeps its own callback.
        DialogCallback pending = pendingCallback;
        pendingCallback = null;
        if (pending != null) {
            pending.onGranted();
        }
    }
}
