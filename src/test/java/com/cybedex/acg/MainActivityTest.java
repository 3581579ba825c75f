/*
 * Drives MainActivity's WebAppInterface the way the page would, one feature per test, and checks
 * the effects through Robolectric shadows of the activity, system services and dialogs. Each test
 * gets a fresh instance, hence a newly set-up MainActivity and its bridge, read from the WebView's
 * "Android" interface. Calls that wait on the main thread or on another activity, namely the
 * location fix and the scanner, go through BridgeThread so the main looper keeps moving while they
 * block. Permission answers are fed in by calling onRequestPermissionsResult by hand.
 */
package com.cybedex.acg;

import static com.cybedex.acg.BridgeThread.bridge;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.cybedex.acg.utils.WebAppInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * setup runs create, start and resume, so onCreate has already built the WebView and added the
     * bridge before bridge() reads it.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebAppInterface bridge = bridge(activity);

    @Test
    public void mainScreenLoadsTheServerPageWithTheBridge() {
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://app-server.example", shadowOf(activity.webView).getLastLoadedUrl());

        // reload_webview restarts the screen by starting MainActivity again.
        bridge.reload_webview();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formRecordsAreWrittenReadChangedAndDeleted() throws Exception {
        // insert returns the new row id as text, which is the key for every later call.
        String id = bridge.insert_data_formulaire_db("v1", "{\"a\":1}");
        JSONObject row = new JSONObject(bridge.get_data_formulaire_db(id));
        assertEquals("v1", row.getString("data_id"));
        assertEquals("{\"a\":1}", row.getString("data"));

        // update_data_formulaire_db takes data, status and created_at, and answers "1" while the
        // row exists.
        assertEquals("1", bridge.update_data_formulaire_db(id, "b", "2", "2026-01-01 00:00:00"));
        assertEquals("1", bridge.update_data_formulaire_column_db(id, "data", "c"));
        // A column the table lacks gives an empty answer, not "1" or "0".
        assertEquals("", bridge.update_data_formulaire_column_db(id, "inconnue", "x"));
        JSONArray all = new JSONArray(bridge.get_all_data_formulaire_db());
        assertEquals(1, all.length());
        row = new JSONObject(all.getString(0));
        assertEquals("c", row.getString("data"));
        assertEquals(2, row.getInt("status"));
        // The SQL text is run as given against the formulaire table.
        assertEquals(1, new JSONArray(bridge.get_query_data_formulaire_db("SELECT * FROM formulaire WHERE data_id = 'v1'")).length());

        bridge.delete_data_formulaire_db(id);
        assertEquals("[]", bridge.get_all_data_formulaire_db());
        // After delete, updates answer "0", the read gives "{}" and the list gives "[]".
        assertEquals("0", bridge.update_data_formulaire_db(id, "b", "2", "2026-01-01 00:00:00"));
        assertEquals("0", bridge.update_data_formulaire_column_db(id, "data", "d"));
        assertEquals("{}", bridge.get_data_formulaire_db(id));
        // getData_attachement gives null, not an empty row, when nothing matches.
        assertNull(app.getDb().getData_attachement("absent", "absent"));
    }

    @Test
    public void dataTablesStoreRowsAndReadEveryPageOfADataId() throws Exception {
        // 230 rows share data_id "lot" in table 3. One more row with another data_id checks that
        // the specific read filters on data_id.
        for (int i = 0; i < 230; i++) {
            bridge.insert_data_table_db("3", "lot", "ligne " + i);
        }
        String autre = bridge.insert_data_table_db("3", "autre", "seule");
        // Table 11 is refused with "-1", while table 3 is accepted.
        assertEquals("-1", bridge.insert_data_table_db("11", "lot", "x"));

        JSONArray lot = new JSONArray(bridge.get_specific_huge_data_table_db("3", "lot"));
        assertEquals(230, lot.length());
        // The last row inserted comes back last, so rows keep their insert order across the whole
        // read.
        assertEquals("ligne 229", new JSONObject(lot.getString(229)).getString("data"));
        assertEquals(231, new JSONArray(bridge.get_all_data_table_db("3")).length());
        assertEquals(1, new JSONArray(bridge.get_query_data_table_db("3", "SELECT * FROM table_3 WHERE data_id = 'autre'")).length());

        // For data tables the update takes the table, row id, data, status and created_at.
        assertEquals("1", bridge.update_data_table_db("3", autre, "changee", "0", "2026-01-01 00:00:00"));
        assertEquals("1", bridge.update_data_table_column_db("3", autre, "status", "5"));
        assertEquals("", bridge.update_data_table_column_db("3", autre, "inconnue", "x"));
        JSONObject row = new JSONObject(bridge.get_data_table_db("3", autre));
        assertEquals("changee", row.getString("data"));
        assertEquals(5, row.getInt("status"));

        bridge.delete_data_table_db("3", autre);
        assertEquals(230, new JSONArray(bridge.get_all_data_table_db("3")).length());
        assertEquals("0", bridge.update_data_table_db("3", autre, "x", "0", "2026-01-01 00:00:00"));
        assertEquals("0", bridge.update_data_table_column_db("3", autre, "data", "x"));
        assertEquals("{}", bridge.get_data_table_db("3", autre));
        // turncateData_table_db empties the table, so the list reads "[]".
        bridge.turncateData_table_db("3");
        assertEquals("[]", bridge.get_all_data_table_db("3"));
    }

    @Test
    public void messagesShowToastsAndDialogs() {
        bridge.showToast("Bonjour");
        assertEquals("Bonjour", ShadowToast.getTextOfLatestToast());

        bridge.showText("Titre", "Le texte");
        // The dialog's title and message are the two texts passed to showText.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Titre", dialog.getTitle().toString());
        assertEquals("Le texte", dialog.getMessage().toString());

        bridge.AlertDialog_ActionLocationSourceSettings("Activez le GPS", "OK", "Annuler");
        // The dialog delivers the click through a message, so the main looper is idled before the
        // started settings screen is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void handOffsStartDialShareAndViewIntents() {
        ShadowActivity shadow = shadowOf(activity);
        // Surrounding spaces are trimmed before the number becomes a tel: URI for the dialer.
        bridge.appel(" 0700000001 ");
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0700000001", dial.getDataString());

        bridge.share("Sujet", "Le message");
        // share starts a chooser whose EXTRA_INTENT is the send intent carrying the message.
        Intent shared = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Le message", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Without a parameter the store page is built from the package name; with one, the given
        // address is opened as it is.
        bridge.openAppInPlayStore();
        assertEquals("https://play.google.com/store/apps/details?id=com.cybedex.acg", shadow.getNextStartedActivity().getDataString());
        bridge.openAppInPlayStoreWidthParam("https://example.org/app");
        assertEquals("https://example.org/app", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void orientationIsRequested() {
        // Each call sets the activity's requested orientation: landscape, portrait, then
        // unspecified for orientation_debloc.
        bridge.orientation_paysage();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        bridge.orientation_portrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        bridge.orientation_debloc();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void vibratorPlaysThePatternRepeatsForZeroAndCancels() {
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // The four values come back padded with zeros to ten entries. A repeat of "0" maps to
        // index 0, looping from the start, and "1" maps to -1, playing once.
        bridge.vibrator("[0, 300, 100, 300]", "0");
        assertArrayEquals(new long[] {0, 300, 100, 300, 0, 0, 0, 0, 0, 0}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        bridge.vibrator("[0, 200]", "1");
        assertEquals(-1, vibrator.getRepeat());
        bridge.vibrator_cancel();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void appAndOsFacts() throws Exception {
        // Version and build facts come back as JSON objects under these keys.
        JSONObject version = new JSONObject(bridge.getAppVersion());
        assertEquals(1, version.getInt("versionNumber"));
        assertEquals("1.0", version.getString("versionName"));
        assertEquals(35, new JSONObject(bridge.getAndroidBuildVersion()).getInt("SDK_INT"));
        assertEquals("MYLE", bridge.getUser_id());
    }

    @Test
    public void deviceIdentityGivesTheKeptTokenAndTheImei() throws Exception {
        // With the shadow's phone-state permission off, its id calls fail. ShowImei gives null,
        // ShowDeviceAllId leaves out its imei key and telephonyInfos gives {}.
        telephony().setReadPhoneStatePermission(false);
        assertNull(bridge.ShowImei());
        assertFalse(new JSONObject(bridge.ShowDeviceAllId()).has("imei"));
        assertEquals("{}", bridge.telephonyInfos());
        telephony().setReadPhoneStatePermission(true);

        // Once the permission is granted and a device id is set, ShowImei and the imei key both
        // give that id.
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony().setDeviceId("356938035643809");

        // deviceTokenId is the token MyApplication keeps, not the IMEI.
        assertEquals(app.getNitd(), bridge.deviceTokenId());
        assertEquals("356938035643809", bridge.ShowImei());
        assertEquals("356938035643809", new JSONObject(bridge.ShowDeviceAllId()).getString("imei"));
    }

    @Test
    public void telephonyAndCellFactsFollowThePermissions() throws Exception {
        ShadowTelephonyManager telephony = telephony();
        // The operator code splits into mcc 310 and mnc 260, its first three digits and the rest.
        // These come without any permission, while cid stays 0.
        telephony.setNetworkOperator("310260");
        telephony.setNetworkOperatorName("Orange");
        assertEquals("{}", bridge.telephonyInfos());
        JSONObject cell = new JSONObject(bridge.cellLocationInfos());
        assertEquals(310, cell.getInt("mcc"));
        assertEquals(260, cell.getInt("mnc"));
        assertEquals(0, cell.getInt("cid"));

        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The permissions alone give no cell id; a GsmCellLocation has to be set first.
        assertEquals(0, new JSONObject(bridge.cellLocationInfos()).getInt("cid"));
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        GsmCellLocation location = new GsmCellLocation();
        location.setLacAndCid(12, 345);
        telephony.setCellLocation(location);

        // networkOperator holds the operator's name, not its code, and the network and phone types
        // come back as names.
        JSONObject infos = new JSONObject(bridge.telephonyInfos());
        assertEquals("Orange", infos.getString("networkOperator"));
        assertEquals("LTE", infos.getString("networkType"));
        assertEquals("GSM", infos.getString("phoneTypeString"));
        cell = new JSONObject(bridge.cellLocationInfos());
        assertEquals(345, cell.getInt("cid"));
        assertEquals(12, cell.getInt("lac"));
        assertEquals(310, cell.getInt("mcc"));
    }

    @Test
    public void locationGivesTheLastFixOrTheErrorJson() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // isGPSDetected follows whether the GPS provider is enabled.
        assertEquals("1", bridge.isGPSDetected());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("0", bridge.isGPSDetected());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without the fine-location grant, locationInfos called through BridgeThread answers an
        // error JSON with ERROR_CODE -2.
        assertEquals(-2, new JSONObject(BridgeThread.call(bridge::locationInfos)).getInt("ERROR_CODE"));

        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the grant but no fix yet, the code is 100.
        assertEquals(100, new JSONObject(BridgeThread.call(bridge::locationInfos)).getInt("ERROR_CODE"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(5.35);
        fix.setLongitude(-4.02);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the GPS provider a fix stamped with the current time, which
        // locationInfos then returns.
        shadowOf(lm).simulateLocation(fix);

        JSONObject infos = new JSONObject(BridgeThread.call(bridge::locationInfos));
        assertEquals(5.35, infos.getDouble("latitude"), 1e-9);
        assertEquals("gps", infos.getString("provider"));
        // No GPS updates stay registered after the answer, and MyApplication's getLocationInfos
        // keeps the same fix.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(-4.02, new JSONObject(app.getLocationInfos().toStringJson()).getDouble("longitude"), 1e-9);
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void permissionsAreCheckedAskedAndAnswered() {
        assertEquals("0", bridge.checkSelfPermissionReadPhoneState());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // The short name stands for the permission. Not granted, with the rationale flag set, the
        // answer is "-1".
        assertEquals("-1", bridge.checkSelfPermission("READ_PHONE_STATE"));

        bridge.checkForAndAskForPermissionReadPhoneState();
        // The phone-state request uses code 1902, the same code that onRequestPermissionsResult is
        // given below.
        assertEquals(1902, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("wait", bridge.CallBalckCheckForAndAskForPermissionReadPhoneState());
        activity.onRequestPermissionsResult(1902, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // The answer is read from preferences that onRequestPermissionsResult has just committed,
        // so no looper run is needed.
        assertEquals("0", bridge.CallBalckCheckForAndAskForPermissionReadPhoneState());

        // Answers live in shared preferences keyed by request code, so another activity's bridge
        // writes what this one reads. Asking again puts 1902 back to "wait" while only the
        // location request gets answered.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(other).checkForAndAskForPermissionReadPhoneState();
        bridge(other).checkForAndAskForPermission("ACCESS_FINE_LOCATION");
        other.onRequestPermissionsResult(shadowOf(other).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("wait", bridge.CallBalckCheckForAndAskForPermissionReadPhoneState());
        assertEquals("0", bridge.CallBalckCheckForAndAskForPermission("ACCESS_FINE_LOCATION"));

        other = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(other).checkForAndAskForPermission("CAMERA");
        assertEquals(Manifest.permission.CAMERA, shadowOf(other).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("wait", bridge.CallBalckCheckForAndAskForPermission("CAMERA"));
        shadowApp.grantPermissions(Manifest.permission.CAMERA);
        // 1900 is the code the camera request answers under. The grant is also given to the app,
        // so checkSelfPermission turns to "1".
        other.onRequestPermissionsResult(1900, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("1", bridge.CallBalckCheckForAndAskForPermission("CAMERA"));
        assertEquals("1", bridge.checkSelfPermission("CAMERA"));
    }

    @Test
    public void scannerDecodesACodeFromTheCameraFramesOrEndsEmptyWhenClosed() throws Exception {
        // lancer_activity_scanner returns only once the scanner ends, so it runs on BridgeThread
        // while the test plays the scanner's part.
        FutureTask<String> page = BridgeThread.start(() -> bridge.lancer_activity_scanner("scan"));
        // startedScanner polls for the intent the bridge starts from its own thread.
        AndroidBarcodeQr scanner = Robolectric.buildActivity(AndroidBarcodeQr.class, startedScanner()).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // No surface is created here by itself, so the test calls surfaceCreated on each callback
        // to open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        // A frame of width*height*3/2 bytes, all zero, is an all-black luminance plane with no
        // code, so the scanner stays open.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());

        BitMatrix code = new QRCodeWriter().encode("HASH-42", BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The QR code is drawn into the luminance plane only: dark modules as 0 and light
                // ones as 255, stored as byte -1 and read back as 255.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());

        // The bridge answers the page with the scanned text as HASH_CODE next to the device token.
        JSONObject answer = new JSONObject(BridgeThread.await(page));
        assertEquals("HASH-42", answer.getString("HASH_CODE"));
        assertEquals(app.getNitd(), answer.getString("DEVICE_TOKEN_ID"));

        page = BridgeThread.start(() -> bridge.lancer_activity_scanner("scan"));
        // Destroyed before any frame, the scanner reports "", which reaches the page as an empty
        // HASH_CODE.
        Robolectric.buildActivity(AndroidBarcodeQr.class, startedScanner()).setup().destroy();
        assertEquals("", new JSONObject(BridgeThread.await(page)).getString("HASH_CODE"));
    }

    /**
     * Checks every 20 ms for at most 250 tries, about five seconds, and gives null if no activity
     * was started.
     */
    private Intent startedScanner() throws InterruptedException {
        Intent scan = null;
        for (int i = 0; i < 250 && scan == null; i++) {
            Thread.sleep(20);
            scan = shadowOf(activity).getNextStartedActivity();
        }
        return scan;
    }

    /**
     * The shadow of the app's TelephonyManager, used to set what the bridge reads.
     */
    private ShadowTelephonyManager telephony() {
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }
}
