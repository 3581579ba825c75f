package com.cybedex.acg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cybedex.acg.service.Service_formulaires_db;
import com.cybedex.acg.utils.Class_static;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class SplashScreen extends Activity {

    MyApplication myApplication;

    SharedPreferences sharedPreference;


    Context context = null;

    /**
     * Five seconds before MainActivity is opened.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);


        StartAnimations();


        // These overwrite the values written in MyApplication.onCreate, which runs before this
        // activity.
        savePreferences("adresse_ip", "app-server.example");
        savePreferences("seller_msisdn", "client");


//Lancer les services dans un thread
        Thread background = new Thread(new Runnable() {
            @Override
            public void run() {
                Intent serviceIntent = new Intent(SplashScreen.this, Service_formulaires_db.class);
                startService(serviceIntent);
            }
        });
// Demarrer le thread
        background.start();


        // The splash finishes itself, so Back from MainActivity does not return here.
        handler.postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method
            @Override
            public void run() {
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        // Left before the timeout, the splash no longer opens the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        RelativeLayout l = findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);

    }


    /**
     * Deletes files older than the apres7jour cutoff. An old directory is recursed into but never
     * removed itself, and newer directories are not visited at all.
     */
    public static void deleteafter7day(File file) {

        for (File f : file.listFiles()) {

            if (new Date(f.lastModified()).compareTo(apres7jour()) < 0) {

                if (f.isDirectory())

                    deleteafter7day(f);

                else

                    f.delete();

            }

        }

    }

    /**
     * Returns the current time minus 7 days. Calendar is lenient, so a day below 1 rolls into the
     * previous month; for example, on the 2nd the value -5 becomes the sixth-to-last day of the
     * prior month.
     */
    public static Date apres7jour() {

        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date());

        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 7);

        return cal.getTime();

    }




    /**
     * commit writes synchronously before returning.
     */
    private void savePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(Class_static.TAG_APP_PREF, MODE_PRIVATE);

        SharedPreferences.Editor et = sharedPreferences.edit();
        et.putString(key, value);
        et.commit();
    }


}
