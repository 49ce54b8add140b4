/*
 * Checks nine runtime permissions and, when any are missing, asks the system for all the missing
 * ones in a single request. The caller gets true only when every permission is already granted. A
 * false return means a request dialog was started, and the outcome arrives later through the
 * activity's permission-result callback with request code 1.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckAndRequestPermissions
{
    /**
     * The context must be an Activity, because a missing permission leads to a cast to Activity at
     * the request step, and any other context throws ClassCastException there.
     */
    public static boolean check(Context context)
    {
        int networkStatePermission  = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE );
        int internetPermission      = ContextCompat.checkSelfPermission(context, android.Manifest.permission.INTERNET );
        int coarseLocationPermission= ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION );
        int fineLocationPermission  = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION );
        int phoneStatePermission    = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE );
        int cameraPermission        = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA );
        int writeStoragePermission  = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE );
        int readStoragePermission   = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE );
        int callPermission          = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE );

        // Collects the denied permissions in the order of the checks below, which is also the
        // order the request lists them.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (internetPermission          != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.INTERNET);
        }
        if (networkStatePermission      != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (fineLocationPermission      != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarseLocationPermission    != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (phoneStatePermission        != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_PHONE_STATE);
        }
        if (cameraPermission            != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (writeStoragePermission      != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission       != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (callPermission              != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CALL_PHONE);
        }

        // An empty list means there is nothing to ask for, so the method returns true without
        // showing anything.
        if (!listPermissionsNeeded.isEmpty())
        {
            // The request is asynchronous, so false comes back even if the user goes on to grant
            // everything. Callers should recheck in the result callback rather than rely on this
            // return value.
            ActivityCompat.requestPermissions((Activity) context,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }
}
