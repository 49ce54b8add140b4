/*
 * Shows a fullscreen splash screen, then after a delay opens LoginActivity and finishes itself.
 * Startup goes ahead only once CheckAndRequestPermissions.check passes, either at once in onCreate
 * or when the permission result for request code 1 arrives. init reads the Firebase instance token
 * and, if READ_PHONE_STATE is granted, the device id, and only then schedules the switch on a
 * Handler that onDestroy clears.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.classes.CheckAndRequestPermissions;
import com.dalbetix.wecareengineerapp.classes.Functions;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG=SplashActivity.class.getSimpleName();
    private Context context;
    /**
     * Both start empty and are set back to empty when the token or device id lookup returns null.
     */
    private String tokenNo="", imeiNo="";
    private TelephonyManager telephonyManager;
    /**
     * Created while the activity is built on the main thread, so the posted Runnable runs there
     * too.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_splash);
        MultiDex.install(this);
        context=this;

        if(CheckAndRequestPermissions.check(this))
        {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; a result for any other code leaves the splash showing.
        if(requestCode==1)
        {
            if(CheckAndRequestPermissions.check(this))
            {
                init();
            }
        }
    }

    private void init() {

        tokenNo= FirebaseInstanceId.getInstance().getToken();
        if(tokenNo==null)
        {
            tokenNo="";
        }

        telephonyManager=(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Without this permission init returns before posting, so the splash stays on screen and
        // LoginActivity is not opened.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        imeiNo=telephonyManager.getDeviceId();
        if(imeiNo!=null)
        {
            Functions.showLogE(TAG,imeiNo);
        }else
        {
            imeiNo="";
        }

        // The delay comes from the integer resource THREE_THOUSAND, which postDelayed takes in
        // milliseconds; finish removes the splash from the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                finish();
            }
        },getResources().getInteger(R.integer.THREE_THOUSAND));

    }

    @Override
    protected void onDestroy() {
        // Left before the delay ended (Back): the login screen is not opened.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
