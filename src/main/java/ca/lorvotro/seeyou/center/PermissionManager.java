/*
 * Groups Android runtime permissions into location, camera and chat sets, held by a lazily created
 * singleton, and offers static checks, requests and dialogs over them. Checks go through
 * ContextCompat.checkSelfPermission, and a set counts as granted only if none of its entries is
 * denied. A request goes out only when something in its set is missing, and it uses a fixed
 * request code per set (1 location, 2 camera, 3 chat) that the activity receives in its permission
 * result callback. The dialog helpers show an error message with a shortcut to the app's system
 * settings page.
 */
package ca.lorvotro.seeyou.center;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.goseeyou.R;

import java.util.HashSet;
import java.util.Set;

public class PermissionManager {
    private static PermissionManager instance;

    /**
     * Java runs the field initializers below before this body, so the three arrays are already
     * filled. The HashSet merges the overlapping entries: 2 + 3 + 6 = 11 names, minus the shared
     * CAMERA and WRITE_EXTERNAL_STORAGE, gives 9.
     */
    private PermissionManager() {
        String[] allPermissions;
        Set<String> allPermissionsTemp = new HashSet<>();
        for (String permission : locationPermissions) {
            allPermissionsTemp.add(permission);
        }
        for (String permission : cameraPermissions) {
            allPermissionsTemp.add(permission);
        }
        for (String permission : chatPermissions) {
            allPermissionsTemp.add(permission);
        }
        allPermissions = allPermissionsTemp.toArray(new String[allPermissionsTemp.size()]);
    }

    /**
     * Built on first use by any static method, since each one reads its permission arrays through
     * this instance.
     */
    private static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    private String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * A null context yields false here instead of reaching the permission check.
     */
    public static boolean hasLocationPermissions(Context context) {
        if (context == null) {
            return false;
        }
        return hasAllPermissions(context, getInstance().locationPermissions);
    }

    /**
     * Stops at the first denied permission; an empty array counts as fully granted.
     */
    private static boolean hasAllPermissions(Context context, String[] allPermissions) {
        for (String permission : allPermissions) {
            int permissionStatus = ContextCompat.checkSelfPermission(context, permission);
            if (permissionStatus == android.content.pm.PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static boolean hasCameraPermissions(Context context) {
        return hasAllPermissions(context, getInstance().cameraPermissions);
    }

    private String[] chatPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasChatPermissions(Context context) {
        return hasAllPermissions(context, getInstance().chatPermissions);
    }

    /**
     * Always false below API 23 (M). Otherwise it returns true at the first permission that is
     * denied and for which ActivityCompat reports that no rationale should be shown. For example,
     * if CAMERA is denied and the rationale flag is false, the result is true.
     */
    private static boolean shouldShowRationale(Activity activity, String[] allPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : allPermissions) {
                int currentPermission = ContextCompat.checkSelfPermission(activity, permission);

                boolean shouldShowRequestPermissionRationale = currentPermission == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                if (shouldShowRequestPermissionRationale) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shouldShowCameraRationale(Activity activity) {
        return shouldShowRationale(activity, getInstance().cameraPermissions);
    }

    public static boolean shouldShowChatRationale(Activity activity) {
        return shouldShowRationale(activity, getInstance().chatPermissions);
    }

    public static void requestLocationPermissions(Activity activity) {
        // This code comes back in the activity's permission result callback so the caller can tell
        // which set was answered.
        int PERMISSION_LOCATION = 1;
        requestPermissions(activity, getInstance().locationPermissions, PERMISSION_LOCATION);
    }

    private static void requestPermissions(Activity activity, String[] allPermissions, int requestCode) {
        // Nothing is shown when the whole set is granted; otherwise the entire set is requested,
        // including entries already granted.
        if (!hasAllPermissions(activity, allPermissions)) {
            ActivityCompat.requestPermissions(activity, allPermissions, requestCode);
        }
    }

    public static void requestCameraPermissions(Activity activity) {
        int PERMISSION_CAMERA = 2;
        requestPermissions(activity, getInstance().cameraPermissions, PERMISSION_CAMERA);
    }

    public static void requestChatPermissions(Activity activity) {
        int PERMISSION_CHAT = 3;
        requestPermissions(activity, getInstance().chatPermissions, PERMISSION_CHAT);
    }

    /**
     * The positive button has no listener and only closes the dialog. The negative button opens
     * this app's details page in system settings, built from its package name. Any exception while
     * starting that activity is swallowed, so the tap then does nothing.
     */
    private static void showPermissionDialog(Activity activity, int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.general_error)
                .setMessage(messageResId)
                .setPositiveButton(R.string.general_ok, null)
                .setNegativeButton(R.string.general_permissions_settings_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }).create().show();
    }

    /**
     * Same dialog as the call variant; only the message resource differs.
     */
    public static void showPhotoPermissionDialog(Activity activity) {
        showPermissionDialog(activity, R.string.general_permissions_photo);
    }

    public static void showCallPermissionDialog(Activity activity) {
        showPermissionDialog(activity, R.string.general_permissions_call);
    }
}
