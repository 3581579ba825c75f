package com.cybedex.acg;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.cybedex.acg.utils.Class_static;
import com.cybedex.acg.utils.WebAppInterface;

/**
 * Shows the app server's page in a WebView that reaches the phone through WebAppInterface, and
 * writes the permission answers that the bridge waits for.
 */
public class MainActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        setContentView(webView);

        SharedPreferences settings = getSharedPreferences(Class_static.TAG_APP_PREF, MODE_PRIVATE);
        webView.loadUrl("https://" + settings.getString("adresse_ip", ""));
    }

    /**
     * The bridge's CallBalckCheckForAndAskForPermission* answer "wait" until waiting_status_<code>
     * leaves "0", then return status_<code>: "1" when granted, "0" when refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        SharedPreferences.Editor editor = getSharedPreferences(Class_static.TAG_APP_PREF, MODE_PRIVATE).edit();
        editor.putString("waiting_status_" + requestCode, "1");
        editor.putString("status_" + requestCode, granted ? "1" : "0");
        editor.commit();
    }
}
