/*
 * Shows the splash screen with the app version, then after 1.5 seconds, on a Timer thread, asks
 * the server for the newest version. If the installed version compares lower, it shows the update
 * dialog; otherwise, or if the request fails, enterApp opens login or one of the two main screens
 * based on the phone and role saved by registration. When the dialog posts an "update later"
 * MessageEvent, it arrives through EventBus (registered in onStart, removed in onDestroy) and also
 * calls enterApp.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.evlevel.remotework.databinding.ActivitySplashBinding;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//第一个页面，检查版本，判断是否记住用户
public class activity_splash extends AppCompatActivity {
    dialogfragment_prompt_update dialogfragment_prompt_update;
    String myVersion = null, newestVersion;
    private ActivitySplashBinding binding;
    private SharedPreferences sharedPreferences;
    private String phone, role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException ignored) {
        }

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "youyuan.ttf");
        binding.textSplash.setTypeface(typeFace);
        binding.textVersion.setTypeface(typeFace);

        try {
            // The version name shown on screen is the same one compared in main.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            binding.textVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // After 1500 ms, main runs on the Timer's own thread, not the UI thread, so the network
        // call does not block the screen.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    main();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    public void main() throws InterruptedException {
        //检查版本
        try {
            // myVersion stays null if the lookup fails, and that null is what goes to Globals and
            // compareVersions.
            myVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name", "not found");
        }
        Globals.myVersion = myVersion;
        String backgroundResult;
        try {
            backgroundResult = server.getNewestVersion();
        } catch (IOException e) {
            // A network failure becomes "error", so the app still opens without a version check.
            backgroundResult = "error";
        }

        // Gives the timer thread its own Looper, since the calls that follow run there rather than
        // on the main thread.
        Looper.prepare();
        if (backgroundResult.trim().equals("error")) {
            enterApp();
        } else {
            newestVersion = backgroundResult;
            // A negative result leads to the update prompt, and zero or positive opens the app
            // directly.
            if (Util.compareVersions(myVersion, newestVersion) < 0) {
                showUpdateDialog();
            } else {
                enterApp();
            }
        }
    }

    public void enterApp() {
        //判断是否在本地记住了用户
        sharedPreferences = getSharedPreferences("remotework", Context.MODE_PRIVATE);
        Intent intent;
        // Missing phone or missing role both lead to login; otherwise "employee" opens the
        // employee screen and any other non-empty role opens the employer screen.
        if (sharedPreferences != null) {
            phone = sharedPreferences.getString("phone", "");
            role = sharedPreferences.getString("role", "");
            if (phone.length() == 0) {
                Log.e("phone", "empty");
                //没有记住用户，跳转到登录界面
                intent = new Intent(getApplicationContext(), activity_login.class);
                startActivity(intent);
            } else {
                // Globals.phone is set even when the role turns out empty and login opens.
                Globals.phone = phone;
                if (role.length() == 0) {
                    Log.e("role", "empty");
                    intent = new Intent(getApplicationContext(), activity_login.class);
                    startActivity(intent);
                } else {
                    if (role.equals("employee")) {
                        Globals.role = "employee";
                        intent = new Intent(getApplicationContext(), activity_main_employee.class);
                        startActivity(intent);
                    } else {
                        Globals.role = "employer";
                        intent = new Intent(getApplicationContext(), activity_main_employer.class);
                        startActivity(intent);
                    }
                }
            }
        } else {
            intent = new Intent(getApplicationContext(), activity_login.class);
            startActivity(intent);
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered once this activity
     * registers, and it is delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) throws InterruptedException {
        String incomingmessage = event.message;
        if (incomingmessage.trim().equals("update later")) {
            Log.e("onMessageEvent", "update later");
            enterApp();
        }
    }

    public void showUpdateDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialogfragment_prompt_update = new dialogfragment_prompt_update();
        dialogfragment_prompt_update.show(fragmentManager, "dialogfragment_prompt_update");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering again when onStart runs more than once, since EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
