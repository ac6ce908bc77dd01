package com.raldalin.zddplayer.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * Results arrive in onRequestPermissionsResult under this code.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Asks for the permissions of the list that are not granted yet.
     *
     * @return true when all were already granted
     */
    public static boolean checkPermission(Activity activity, ArrayList<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty list counts as all granted.
        if (denied.isEmpty()) {
            return true;
        }
        // Only the missing permissions are asked for. false means the caller waits for the result.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
