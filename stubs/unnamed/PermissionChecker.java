package unnamed;

import android.content.Context;

/**
 * Stand-in for the support library's permission check: hands on to the platform's own call.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** 0 (PackageManager.PERMISSION_GRANTED) when the app holds the permission. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
