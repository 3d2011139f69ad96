package unnamed;

import android.app.Activity;

/**
 * Stand-in for the support library's permission request: hands on to the platform's own calls.
 * The answer comes back to the activity's onRequestPermissionsResult with the request code.
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
