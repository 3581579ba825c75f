/*
 * Connects script in a WebView page to Android features and returns plain strings, often JSON
 * text, to the page. The features are toasts and dialogs, the dialer, sharing, vibration, screen
 * orientation, permissions, location, device details, file reads and deletes, and a SQLite store
 * of form records and numbered data tables. Three calls block by polling shared state until it
 * changes: the scanner call waits on static scanner fields, the location call waits on a volatile
 * status set by task listeners, and the download call waits on a static end flag. Permission
 * requests store waiting and status strings in shared preferences, and the page later polls a
 * callback method to read them.
 */
package com.cybedex.acg.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.cybedex.acg.AndroidBarcodeQr;
import com.cybedex.acg.MainActivity;
import com.cybedex.acg.MyApplication;
import com.cybedex.acg.model.EndOfTask;
import com.cybedex.acg.model.LocationInfos;
import com.cybedex.sqlite.helper.DatabaseHelper;
import com.cybedex.sqlite.model.Data_formulaire;
import com.cybedex.sqlite.model.Data_table;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method marked with JavascriptInterface can be called from page script once an
 * instance is registered on the WebView. Fields hold the location machinery, the database helper
 * taken from the application object, and the preferences file used for permission polling.
 */
public class WebAppInterface {

    /**
     * Latest fix, written by updateUIvalues from both the update callback and the last-location
     * task, and read by locationInfos. It is never cleared, so it can still hold a fix from an
     * earlier call.
     */
    Location currentLocation;
    LocationRequest locationRequest;

    /**
     * Values are in seconds. The constructor multiplies them by 1000, giving a 30000 ms interval
     * and a 5000 ms fastest interval.
     */
    public static final int DEFAULT_UPDATE_INTERVAL = 30;
    public static final int FAST_UPDATE_INTERVAL = 5;
    /**
     * Request code that updateGPS passes to requestPermissions when fine location is missing.
     */
    private static final int PERMISSION_FINE_LOCATION = 99;


    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback locationCallback ;

    Activity activity;

    Context context;
    /**
     * Error text that locationInfos picks by status code. It keeps its last value between calls.
     */
    String Description ="";
    /**
     * Shared by every permission method and overwritten on each call, so a later call can see the
     * value an earlier one left.
     */
    private String permission ="";
    private Context  myleContext;

    /**
     * Static, so code with no reference to this instance can report a finished scan;
     * lancer_activity_scanner polls this flag.
     */
    public static boolean  FIN_TRAITEMENT_SCANNEUR;
    public static String SCANNEUR_RESULTAT;

    public static boolean  FIN_TRAITEMENT_SCANNEUR_OCR_MRZ;
    public static String SCANNEUR_OCR_MRZ_RESULTAT_STRJSON;
    SharedPreferences settings;

    DatabaseHelper db;

    MyApplication myApplication;

    LocationInfos locationInfos;

    /**
     * Location progress codes: -1 not started, -2 neither location permission granted, -3 or -4
     * fine location missing in updateGPS, 0 waiting on the last-location task, 1 task finished. It
     * is volatile so the polling loop in locationInfos sees writes made on the listeners' thread.
     */
    volatile int status_traitement_location = -1;

    public WebAppInterface(Activity activity){
        this.activity = activity;
        context = activity;
        // The cast requires the application object to be a MyApplication; any other type throws
        // ClassCastException when the object is built.
        myApplication = (MyApplication) activity.getApplicationContext();
        db = myApplication.getDb();

        settings = context.getSharedPreferences(Class_static.TAG_APP_PREF, Context.MODE_PRIVATE);

        // The request asks for high-accuracy fixes about every 30 s, but accepts them as often as
        // every 5 s when other clients ask.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000 * DEFAULT_UPDATE_INTERVAL);
        locationRequest.setFastestInterval(1000 * FAST_UPDATE_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);

        // Each batch of updates keeps only its newest fix, which replaces currentLocation.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                //save the location
                Location location = locationResult.getLastLocation();
                updateUIvalues(location);
            }
        };

    }
    @JavascriptInterface
    public void showToast(String toast) {
        // Uses LENGTH_SHORT, so the message shows only briefly.
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void appel(String telephone) {
        // The number is trimmed and then URI-encoded, so characters such as '#' stay part of the
        // number instead of ending the URI. ACTION_DIAL only fills in the dialer; the user still
        // places the call.
        telephone = telephone.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + Uri.encode(telephone)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return;
    }

    @JavascriptInterface
    public String getFormulaire() {
        String AfficheForm ="";
        // Always reads the record with id 1. When it is absent, the page gets a fixed message
        // instead of form data.
        Data_formulaire data_formulaire = db.getData_formulaire(1L);
        if(data_formulaire != null){
            AfficheForm = data_formulaire.getData();
        } else {
            AfficheForm = "AUCUN FORMULAIRE DISPONIBLE !!!";
        }
        return AfficheForm;
    }

    @JavascriptInterface
    public void showText(String titre,String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(titre)
                .setMessage(message)
                .show();
    }

    @JavascriptInterface
    public String isGPSDetected() {
        // Returns "1" only when the GPS provider is enabled. It returns "0" otherwise, including
        // when the provider check throws and the flag keeps its false default.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (gps_enabled){
            return "1";
        }else{
            return "0";
        }
    }

    @JavascriptInterface
    public void AlertDialog_ActionLocationSourceSettings(String messageAlert, String IntituleOk, String IntituleCancel){
        // The positive button opens the system location settings. The negative button has no
        // listener, so it only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(messageAlert)
                .setPositiveButton(IntituleOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // ouvre les paramètres de localisation
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(IntituleCancel, null)
                .show();
    }

    @JavascriptInterface
    public String insert_data_formulaire_db(String data_id,String data) {
        // New records always start with status 1 and the helper's current date-time. The return
        // value is the new row id, in text form.
        Data_formulaire data_formulaire = new Data_formulaire();
        Log.d("WebAppInterface", " insert_data_formulaire_db ");
        data_formulaire.setData_id(data_id);
        data_formulaire.setData(data);
        data_formulaire.setStatus(1);
        data_formulaire.setCreated_at(db.getDateTime());
        // INSERER UN DATA FORMULAIRE DANS LA BASE

        long id = db.createData_formulaire(data_formulaire);
        Toast.makeText(activity, "LE FORMULAIRE A ETE AJOUTEE !!! " , Toast.LENGTH_LONG).show();
        return String.valueOf(id);
    }

    @JavascriptInterface
    public String delete_data_formulaire_db(String data_id) {

        // data_id must be numeric, or Long.valueOf throws NumberFormatException. The reply is "1"
        // whether or not a row was removed.
        db.deleteData_formulaire(Long.valueOf(data_id));
        return "1";
    }

    @JavascriptInterface
    public String update_data_formulaire_db(String id, String data, String status, String created_at) {
        // Returns "0" when no record has this id. Otherwise it returns the count from
        // updateData_formulaire. status must parse as an integer.
        int modifier = 0;
        Data_formulaire data_formulaire = db.getData_formulaire(Long.valueOf(id));
        if (data_formulaire == null) return String.valueOf(modifier);
        data_formulaire.setData(data);
        data_formulaire.setStatus(Integer.valueOf(status));
        data_formulaire.setCreated_at(created_at);
        modifier = db.updateData_formulaire(data_formulaire);
        return String.valueOf(modifier);
    }

    @JavascriptInterface
    public String update_data_formulaire_column_db(String id, String column_name, String column_value) {
        // Only "data", "status" and "created_at" are accepted. Any other name returns "" and
        // writes nothing, so the page can tell an unknown column ("") from a missing row ("0").
        int modifier = 0;
        Data_formulaire data_formulaire = db.getData_formulaire(Long.valueOf(id));
        if (data_formulaire == null) return String.valueOf(modifier);
        if (column_name.equals("data")){data_formulaire.setData(column_value);}
        else if (column_name.equals("status")){data_formulaire.setStatus(Integer.valueOf(column_value));}
        else if (column_name.equals("created_at")){data_formulaire.setCreated_at(column_value);}
        else return "";
        modifier = db.updateData_formulaire(data_formulaire);
        return String.valueOf(modifier);
    }

    @JavascriptInterface
    public String get_data_formulaire_db(String id) {
        // A missing record gives "{}". Otherwise the object holds id, data_id, data, created
        // (taken from created_at) and status.
        Data_formulaire data_formulaire = db.getData_formulaire(Long.valueOf(id));
        Log.d("WebAppInterface", " get_data_formulaire_db id=" + id);
        JSONObject allRecord = new JSONObject();
        if (data_formulaire == null) return allRecord.toString();
        try {
            allRecord.put("id", data_formulaire.getId());
            allRecord.put("data_id", data_formulaire.getData_id());
            allRecord.put("data", data_formulaire.getData());
            allRecord.put("created", data_formulaire.getCreated_at());
            allRecord.put("status", data_formulaire.getStatus());
        } catch (JSONException e) {e.printStackTrace();}
        return allRecord.toString();
    }

    @JavascriptInterface
    public String get_all_data_formulaire_db() {
        Log.d("WebAppInterface", " get_all_data_formulaire_db ");
        // Each record is turned into a string before it joins the array, so the reply is an array
        // of JSON strings, such as ["{\"id\":1,\"data_id\":\"x\",...}"]. The page must parse each
        // element a second time.
        List<Data_formulaire> records = db.getAllData_formulaires();
        JSONArray resultSet = new JSONArray();
        for (Data_formulaire data_formulaire: records){
            Log.d("WebAppInterface", " get_all_data_formulaire_db id=" + data_formulaire.getId());
            JSONObject allRecord = new JSONObject();
            try {
                allRecord.put("id", data_formulaire.getId());
                allRecord.put("data_id", data_formulaire.getData_id());
                allRecord.put("data", data_formulaire.getData());
                allRecord.put("created", data_formulaire.getCreated_at());
                allRecord.put("status", data_formulaire.getStatus());
            } catch (JSONException e) {e.printStackTrace();}
            resultSet.put(allRecord.toString());
        }
        return resultSet.toString();
    }

    @JavascriptInterface
    public String get_query_data_formulaire_db(String query) {
        // The query text goes to the helper unchanged. The reply has the same array-of-strings
        // shape as get_all_data_formulaire_db.
        List<Data_formulaire> records = db.getQueryData_formulaires(query);
        JSONArray resultSet = new JSONArray();
        for (Data_formulaire data_formulaire: records){
            Log.d("WebAppInterface", " get_all_data_formulaire_db id=" + data_formulaire.getId());
            JSONObject allRecord = new JSONObject();
            try {
                allRecord.put("id", data_formulaire.getId());
                allRecord.put("data_id", data_formulaire.getData_id());
                allRecord.put("data", data_formulaire.getData());
                allRecord.put("created", data_formulaire.getCreated_at());
                allRecord.put("status", data_formulaire.getStatus());
            } catch (JSONException e) {e.printStackTrace();}
            resultSet.put(allRecord.toString());
        }
        return resultSet.toString();
    }


    /* **************************************************************************************************************************
                   DEBUT BASE DE DONEE DATA TABLE
        ***************************************************************************************************************************
    */
    @JavascriptInterface
    public String insert_data_table_db(String num_table, String data_id,String data) {
        // The data table methods mirror the form methods. num_table is parsed as an integer to
        // choose the table, and any non-numeric text throws NumberFormatException.
        Data_table data_table = new Data_table();

        data_table.setData_id(data_id);
        data_table.setData(data);
        data_table.setStatus(1);
        data_table.setCreated_at(db.getDateTime());
        long id = db.createData_table(data_table, Integer.valueOf(num_table));

        return String.valueOf(id);
    }

    @JavascriptInterface
    public String delete_data_table_db(String num_table,String data_id) {
        // Both arguments must be numeric. The reply is "1" whatever the helper removed.
        db.deleteData_table(Long.valueOf(data_id),Integer.valueOf(num_table));
        return "1";
    }

    @JavascriptInterface
    public String turncateData_table_db(String num_table) {
        // Clears the chosen table through the helper and always answers "1".
        db.turncateData_table(Integer.valueOf(num_table));
        return "1";
    }

    @JavascriptInterface
    public String update_data_table_db(String num_table, String id, String data, String status, String created_at) {
        int modifier = 0;
        // Returns "0" when the row is missing from the chosen table, and otherwise the helper's
        // update count.
        Data_table data_table = db.getData_table(Long.valueOf(id),Integer.valueOf(num_table));
        if (data_table == null) return String.valueOf(modifier);
        data_table.setData(data);
        data_table.setStatus(Integer.valueOf(status));
        data_table.setCreated_at(created_at);
        modifier = db.updateData_table(data_table, Integer.valueOf(num_table));
        return String.valueOf(modifier);
    }

    @JavascriptInterface
    public String update_data_table_column_db(String num_table, String id, String column_name, String column_value) {
        int modifier = 0;
        // Unknown column names return "" without a write, as in the form version.
        Data_table data_table = db.getData_table(Long.valueOf(id),Integer.valueOf(num_table));
        if (data_table == null) return String.valueOf(modifier);
        if (column_name.equals("data")){data_table.setData(column_value);}
        else if (column_name.equals("status")){data_table.setStatus(Integer.valueOf(column_value));}
        else if (column_name.equals("created_at")){data_table.setCreated_at(column_value);}
        else return "";
        modifier = db.updateData_table(data_table,Integer.valueOf(num_table) );
        return String.valueOf(modifier);
    }

    @JavascriptInterface
    public String get_data_table_db(String num_table, String id) {
        // A missing row gives "{}". A found row gives the same five keys as the form records.
        Data_table data_table = db.getData_table(Long.valueOf(id), Integer.valueOf(num_table));
        Log.d("WebAppInterface", " get_data_table_db id="+ id);
        JSONObject allRecord = new JSONObject();
        if (data_table == null) return allRecord.toString();
        try {
            allRecord.put("id", data_table.getId());
            allRecord.put("data_id", data_table.getData_id());
            allRecord.put("data", data_table.getData());
            allRecord.put("created", data_table.getCreated_at());
            allRecord.put("status", data_table.getStatus());
        } catch (JSONException e) {e.printStackTrace();}
        return allRecord.toString();
    }

    @JavascriptInterface
    public String get_all_data_table_db(String num_table) {
        // Rows are added as JSON strings, so each element needs a second parse on the page.
        List<Data_table> records = db.getAllData_tables(Integer.valueOf(num_table));
        JSONArray resultSet = new JSONArray();
        for (Data_table data_table: records){
            Log.d("WebAppInterface", " get_all_data_table_db id="+ data_table.getId() );
            JSONObject allRecord = new JSONObject();
            try {
                allRecord.put("id", data_table.getId());
                allRecord.put("data_id", data_table.getData_id());
                allRecord.put("data", data_table.getData());
                allRecord.put("created", data_table.getCreated_at());
                allRecord.put("status", data_table.getStatus());
            } catch (JSONException e) {e.printStackTrace();}
            resultSet.put(allRecord.toString());
        }
        return resultSet.toString();
    }

    @JavascriptInterface
    public String get_specific_huge_data_table_db(String num_table, String query) {
        // The table number and query text both go to the helper. The result is shaped like
        // get_all_data_table_db.
        List<Data_table> records = db.getSpecificHugeData_tables(Integer.valueOf(num_table),query);
        JSONArray resultSet = new JSONArray();
        for (Data_table data_table: records){
            Log.d("WebAppInterface", " get_specific_huge_data_table_db=" + data_table.getId() );
            JSONObject allRecord = new JSONObject();
            try {
                allRecord.put("id", data_table.getId());
                allRecord.put("data_id", data_table.getData_id());
                allRecord.put("data", data_table.getData());
                allRecord.put("created", data_table.getCreated_at());
                allRecord.put("status", data_table.getStatus());
            } catch (JSONException e) {e.printStackTrace();}
            resultSet.put(allRecord.toString());
        }
        return resultSet.toString();
    }

    @JavascriptInterface
    public String get_query_data_table_db(String num_table,String query) {
        // The reply is an array of JSON strings, as in the other list calls.
        List<Data_table> records = db.getQueryData_tables(query);
        JSONArray resultSet = new JSONArray();
        for (Data_table data_table: records){
            Log.d("WebAppInterface", " get_all_data_table_db id="+ data_table.getId() );
            JSONObject allRecord = new JSONObject();
            try {
                allRecord.put("id", data_table.getId());
                allRecord.put("data_id", data_table.getData_id());
                allRecord.put("data", data_table.getData());
                allRecord.put("created", data_table.getCreated_at());
                allRecord.put("status", data_table.getStatus());
            } catch (JSONException e) {e.printStackTrace();}
            resultSet.put(allRecord.toString());
        }
        return resultSet.toString();
    }

    @JavascriptInterface
    public void vibrator(String pattern,String repeat){
        // repeat "0" : répétitif, sinon une seule fois
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // If the pattern fails to parse, this ten-zero array is used, which gives no vibration.
        // Any repeat value other than "0" becomes -1, meaning play once. "0" loops from the start
        // of the pattern until vibrator_cancel is called.
        long[] data_vibrator = new long[10];
        try { data_vibrator = traitement_data_vibrator(pattern); } catch (JSONException e) {e.printStackTrace();}
        int rep =0;
        if(!repeat.equals("0")){rep=-1;}
        v.vibrate(data_vibrator, rep);

    }

    /**
     * The array is at least ten long, and unused slots stay 0. For example, "[0,200,100,200]"
     * becomes [0,200,100,200,0,0,0,0,0,0]. In the Vibrator pattern the first value is the delay
     * and the rest alternate on and off times, so the trailing zeros add no time. A non-numeric
     * element makes getLong throw JSONException.
     */
    public long[] traitement_data_vibrator(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        long[] tab_retour = new long[Math.max(10, jsonArray.length())];
        for(int i=0; i<jsonArray.length(); i++){
            tab_retour[i] = jsonArray.getLong(i);
        }
        return tab_retour;
    }
    @JavascriptInterface
    public void vibrator_cancel(){
        // Stops any running pattern, including one looping because repeat was "0".
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.cancel();
    }

    @JavascriptInterface
    public String lancer_activity_scanner(String toast) {
        Log.d("WebAppInterface", " lancer_activity_scanner ");

        // The toast argument is only logged. The call launches the scanner screen and then blocks.
        Intent intent = new Intent(activity, AndroidBarcodeQr.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        Log.d("WebAppInterface", " lancer_activity_scanner ligne="+ toast );
        // The loop ends only after something calls setFIN_TRAITEMENT_SCANNEUR(true). It checks
        // every 5 seconds, so the reply can lag the scan by up to 5 s.
        boolean check =isFIN_TRAITEMENT_SCANNEUR();
        while (! check){
            // attend la fin du scan
            try { TimeUnit.SECONDS.sleep(5); } catch (InterruptedException e) { e.printStackTrace();}
            check =isFIN_TRAITEMENT_SCANNEUR();
        }

        String resultat = getSCANNEUR_RESULTAT();

        JSONObject retour = new JSONObject();
        try {
            retour.put("DEVICE_TOKEN_ID", myApplication.getNitd());
            retour.put("HASH_CODE", resultat);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Resetting the result and the flag makes the next scan wait for fresh data instead of
        // returning at once with the old value.
        setSCANNEUR_RESULTAT("");
        setFIN_TRAITEMENT_SCANNEUR(false);
        return retour.toString();
    }

    @JavascriptInterface
    public String checkSelfPermissionReadPhoneState(){

        permission = Manifest.permission.READ_PHONE_STATE;

        String m ="";
        // Returns "1" when granted. When not granted, it returns "-1" if the system says a
        // rationale should be shown (the user declined before), and "0" otherwise.
        if (ContextCompat.checkSelfPermission(activity, permission ) != PackageManager.PERMISSION_GRANTED) {
            Log.i("WebAppInterface","checkSelfPermission ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Log.i("WebAppInterface","shouldShowRequestPermissionRationale false");
                m= "-1";
            } else {
                Log.i("WebAppInterface","no shouldShowRequestPermissionRationale false");
                m= "0";
            }
        } else {
            Log.i("WebAppInterface","checkForAndAskForPermissions true ");
            m= "1";
        }
        return m;
    }

    @JavascriptInterface
    public void checkForAndAskForPermissionReadPhoneState(){

        permission = Manifest.permission.READ_PHONE_STATE;
        int PERMISSION = Class_static.READ_PHONE_STATE_REQUEST;
        // Both rationale branches make the same request. The preference keys use the request code
        // as their suffix. The pending state writes waiting "0" and status "9". The callback
        // answers "wait" until other code changes the waiting value.
        if (ContextCompat.checkSelfPermission(activity, permission ) != PackageManager.PERMISSION_GRANTED) {
            Log.i("WebAppInterface","checkSelfPermission "+PERMISSION);
            SharedPreferences.Editor edits2 = settings.edit();
            edits2.putString("waiting_status_"+PERMISSION, "0");
            edits2.putString("status_"+PERMISSION, "9");
            edits2.commit();
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Log.i("WebAppInterface","shouldShowRequestPermissionRationale "+PERMISSION);
                ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION);
            } else {
                //Asking user for Permissions
                ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION);
            }
        } else {
            Log.i("WebAppInterface","checkForAndAskForPermissions true "+PERMISSION);
            // Already granted: both keys are set to "1", so the next callback poll returns "1" at
            // once.
            SharedPreferences.Editor edits2 = settings.edit();
            edits2.putString("waiting_status_"+PERMISSION, "1");
            edits2.putString("status_"+PERMISSION, "1");
            edits2.commit();
        }
    }

    @JavascriptInterface
    public String CallBalckCheckForAndAskForPermissionReadPhoneState(){
        int PERMISSION = Class_static.READ_PHONE_STATE_REQUEST;
        // The default "-1" covers the case where no request was recorded. A waiting value of "0"
        // gives "wait". Any other value returns the stored status and resets both keys. The answer
        // is therefore given once: after an already-granted request, the first poll returns "1"
        // and the second returns "".
        String rep = settings.getString("waiting_status_"+PERMISSION, "-1");
        Log.i("WebAppInterface","CallBalckCheckForAndAskForPermissionsReadPhoneState rep = "+rep);
        String answer ="";
        if(rep.equals("0")){
            answer ="wait";
        } else {
            answer = settings.getString("status_"+PERMISSION, "");
            SharedPreferences.Editor edits2 = settings.edit();
            edits2.putString("waiting_status_"+PERMISSION, "-1");
            edits2.putString("status_"+PERMISSION, "");
            edits2.commit();
        }
        return answer;
    }


    @JavascriptInterface
    public String checkSelfPermission(String permission_type){
        // The name is mapped to an index and then to a manifest permission. An unknown name gives
        // -1, which no case matches, so the shared permission field keeps whatever an earlier call
        // left.
        int PERMISSION = 0;
        switch (permission_type){
            case "READ_PHONE_STATE": PERMISSION = 0; break;
            case "ACCESS_FINE_LOCATION": PERMISSION = 1; break;
            case "CAMERA": PERMISSION = 2; break;
            case "ACCESS_NETWORK_STATE": PERMISSION = 3; break;
            default: PERMISSION = -1; break;
        }
        switch (PERMISSION){
            case 0: permission = Manifest.permission.READ_PHONE_STATE; break;
            case 1: permission = Manifest.permission.ACCESS_FINE_LOCATION; break;
            case 2: permission = Manifest.permission.CAMERA; break;
            case 3: permission = Manifest.permission.ACCESS_NETWORK_STATE; break;
        }
        String m ="";
        // Uses the same "1", "-1" and "0" encoding as checkSelfPermissionReadPhoneState.
        if (ContextCompat.checkSelfPermission(activity, permission ) != PackageManager.PERMISSION_GRANTED) {
            Log.i("permission_Log","checkSelfPermission ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Log.i("WebAppInterface","shouldShowRequestPermissionRationale false");
                m= "-1";
            } else {
                Log.i("WebAppInterface","no shouldShowRequestPermissionRationale false");
                m= "0";
            }
        } else {
            Log.i("WebAppInterface","checkForAndAskForPermissions true ");
            m= "1";
        }
        return  m;
    }

    @JavascriptInterface
    public void checkForAndAskForPermission(String permission_type){
        // The second switch swaps the index for the request code that keys the preferences.
        // ACCESS_NETWORK_STATE uses code 1 and unknown names use 0. Unlike the phone-state
        // version, the pending status written here is "" rather than "9".
        int PERMISSION = 0;
        switch (permission_type){
            case "READ_PHONE_STATE": PERMISSION = 0; break;
            case "ACCESS_FINE_LOCATION": PERMISSION = 1; break;
            case "CAMERA": PERMISSION = 2; break;
            case "ACCESS_NETWORK_STATE": PERMISSION = 3; break;
            default: PERMISSION = -1; break;
        }
        switch (PERMISSION){
            case 0: permission = Manifest.permission.READ_PHONE_STATE;
                PERMISSION = Class_static.READ_PHONE_STATE_REQUEST;
                break;
            case 1: permission = Manifest.permission.ACCESS_FINE_LOCATION;
                PERMISSION = Class_static.ACCESS_FINE_LOCATION_REQUEST;
                break;
            case 2: permission = Manifest.permission.CAMERA;
                PERMISSION = Class_static.CAMERA_REQUEST;
                break;
            case 3: permission = Manifest.permission.ACCESS_NETWORK_STATE;
                PERMISSION = 1;
                break;
            default: PERMISSION = 0; break;
        }
        if (ContextCompat.checkSelfPermission(activity, permission ) != PackageManager.PERMISSION_GRANTED) {
            Log.i("WebAppInterface","checkSelfPermission "+PERMISSION);
            SharedPreferences.Editor edits2 = settings.edit();
            edits2.putString("waiting_status_"+PERMISSION, "0");
            edits2.putString("status_"+PERMISSION, "");
            edits2.commit();
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Log.i("WebAppInterface","shouldShowRequestPermissionRationale "+PERMISSION);
                ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION);
            } else {
                //Asking user for Permissions
                ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION);
            }
        } else {
            Log.i("WebAppInterface","checkForAndAskForPermissions true "+PERMISSION);
            SharedPreferences.Editor edits2 = settings.edit();
            edits2.putString("waiting_status_"+PERMISSION, "1");
            edits2.putString("status_"+PERMISSION, "1");
            edits2.commit();
        }
    }

    /**
     * The mapping repeats checkForAndAskForPermission so the key suffixes match. Changing a code
     * in one method without the other would leave this one polling keys that are never written.
     */
    @JavascriptInterface
    public String CallBalckCheckForAndAskForPermission(String permission_type){
        int PERMISSION = 0;
        switch (permission_type){
            case "READ_PHONE_STATE": PERMISSION = 0; break;
            case "ACCESS_FINE_LOCATION": PERMISSION = 1; break;
            case "CAMERA": PERMISSION = 2; break;
            case "ACCESS_NETWORK_STATE": PERMISSION = 3; break;
            default: PERMISSION = -1; break;
        }
        switch (PERMISSION){
            case 0: permission = Manifest.permission.READ_PHONE_STATE;
                PERMISSION = Class_static.READ_PHONE_STATE_REQUEST;
                break;
            case 1: permission = Manifest.permission.ACCESS_FINE_LOCATION;
                PERMISSION = Class_static.ACCESS_FINE_LOCATION_REQUEST;
                break;
            case 2: permission = Manifest.permission.CAMERA;
                PERMISSION = Class_static.CAMERA_REQUEST;
                break;
            case 3: permission = Manifest.permission.ACCESS_NETWORK_STATE;
                PERMISSION = 1;
                break;
            default: PERMISSION = 0; break;
        }
        String rep = settings.getString("waiting_status_"+PERMISSION, "-1");
        Log.i("WebAppInterface","CallBalckCheckForAndAskForPermissionsReadPhoneState rep = "+rep);
        String answer ="";
        if(rep.equals("0")){
            answer ="wait";
        } else {
            answer = settings.getString("status_"+PERMISSION, "");
            SharedPreferences.Editor edits2 = settings.edit();
            edits2.putString("waiting_status_"+PERMISSION, "-1");
            edits2.putString("status_"+PERMISSION, "");
            edits2.commit();
        }
        return answer;
    }

    @JavascriptInterface
    public String ShowDeviceAllId(){
        // Passes the application's combined identifier text through unchanged.
        return  myApplication.deviceAllId();
    }

    /**
     * Returns whatever the application object holds for the IMEI.
     */
    @JavascriptInterface
    public String ShowImei(){return  myApplication.getImei();}

    @JavascriptInterface
    public String deviceTokenId(){
        // The same value is placed under DEVICE_TOKEN_ID in scanner replies.
        return  myApplication.getNitd();
    }

    @JavascriptInterface
    public String telephonyInfos(){
            // Both lines call getTelephonyInfos. The logged JSON and the returned JSON each come
            // from their own call.
            Log.i("WebAppInterface","telephonyInfos != null "+myApplication.getTelephonyInfos().toStringJson());
            return  myApplication.getTelephonyInfos().toStringJson();

    }

    @JavascriptInterface
    public String cellLocationInfos(){
        // Returns the application's cell location data as JSON text.
        return  myApplication.getCellLocationInfos().toStringJson();
    }
    /*
    * Starts location updates if a location permission is granted, then fetches the last known location.
    * */
    public void startLocationUpdates(){
        // Either fine or coarse permission is enough to register updates. With coarse only,
        // updateGPS still sets -3 or -4, because it checks for fine location alone.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            status_traitement_location = -2;
        } else {
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
            updateGPS();

        }
    }
    /*
    * Gets the last known location of the user, or asks for the fine location permission.
    * */
    private void updateGPS(){

        // Replaces the client field, so the later removeLocationUpdates in locationInfos acts
        // through this client.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            // Case 1 when Permission is Granted
            status_traitement_location = 0;
            // Status 0 is set before the task starts, because locationInfos waits only when it
            // sees 0 after startLocationUpdates returns.
            Task<Location> task = fusedLocationProviderClient.getLastLocation();
            // Listeners registered with an Activity run on its main thread. The location passed to
            // onSuccess can be null when no last fix exists.
            task.addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // case 1 when Location is Fetched
                    updateUIvalues(location);
                    // The fix is stored before the status turns 1, so when the waiting loop sees
                    // 1, currentLocation already holds this result.
                    status_traitement_location = 1;
                }
            });
            task.addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Ends the wait in locationInfos, which then reports what it holds.
                    status_traitement_location = 1;
                }
            });
        }else{
            // On API 23 and above this -3 is replaced by -4 right after, so -3 remains only on
            // older versions.
            status_traitement_location = -3;
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                // Case 2 when Permission is Not Granted
                status_traitement_location = -4;
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_FINE_LOCATION);
            }

        }

    }
    /*
    * Stores the latest location received.
    * */
    private void updateUIvalues(Location location){
        // Called from both the update callback and the last-location task, so the later of the two
        // wins.
        currentLocation=location;
    }

    @JavascriptInterface
    public String locationInfos(){
        JSONObject errorObj = new JSONObject();
        // Resetting to -1 drops the status left by a previous call. Only a 0 after
        // startLocationUpdates leads into the wait.
        status_traitement_location = -1 ;
        startLocationUpdates();
        if(status_traitement_location == 0){
            // The status is checked every 5 seconds, so the reply comes at least one sleep after
            // the call, even when the task finishes at once.
            while (status_traitement_location !=1 ){
                try { TimeUnit.SECONDS.sleep(5); } catch (InterruptedException e) { e.printStackTrace();}
            }
            // Stops the periodic updates started in startLocationUpdates, so the callback no
            // longer writes currentLocation after this reply.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);

            Location location =  currentLocation;

            if (location != null) {
            float bearingAccuracyDegrees = 0;
            // Accuracy fields that need API 26 (O) or API 29 (Q) are read only there, and report 0
            // on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { bearingAccuracyDegrees = location.getBearingAccuracyDegrees(); }
            double elapsedRealtimeUncertaintyNanos = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { elapsedRealtimeUncertaintyNanos = location.getElapsedRealtimeUncertaintyNanos(); }
            float speedAccuracyMetersPerSecond = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { speedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond(); }
            float verticalAccuracyMeters = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { verticalAccuracyMeters = location.getVerticalAccuracyMeters(); }
            LocationInfos locationInfos = new LocationInfos(location.getLatitude(), location.getLongitude(),
                    location.getAccuracy(), location.getAltitude(), location.getBearing(), bearingAccuracyDegrees,
                    location.getElapsedRealtimeNanos(), elapsedRealtimeUncertaintyNanos, location.getProvider(),
                    location.getSpeed(), speedAccuracyMetersPerSecond, location.getTime(), verticalAccuracyMeters);

                Log.i("WebAppInterface","locationInfos != null "+locationInfos.toStringJson());
                return locationInfos.toStringJson();
            }else {
                try {
                    // Code 100 means the wait finished with no fix stored at all.
                    errorObj.put("ERROR_CODE", 100);
                    errorObj.put("DESCRIPTION", "Le GPS n'est pas disponible !!!");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("WebAppInterface","location == null "+errorObj.toString());
                return errorObj.toString();
            }
        } else {
            // These branches cover the negative codes set by startLocationUpdates and updateGPS.
            // The code is returned as ERROR_CODE with the matching text.
            if(status_traitement_location == -1){Description =" Traitement location non initié ";}
            if(status_traitement_location == -2){Description =" Traitement location on startLocationUpdates() : permition Granted ";}
            if(status_traitement_location == -3){Description =" Traitement location on updateGPS() : not permission granted yet ";}
            if(status_traitement_location == -4){Description =" Traitement location  : your android sdk is lower than 23 ";}

            try {
                errorObj.put("ERROR_CODE", status_traitement_location);
                errorObj.put("DESCRIPTION", Description);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("WebAppInterface","status_traitement_location != 0 "+Description);
            return errorObj.toString();
        }
    }

    /**
     * Requests the permission in both rationale branches. Unlike the public methods, it writes no
     * preference keys, so the callback methods see nothing from it.
     */
    private void checkForAndAskForPermissions(Activity context, String permission, int requestCode){

        if (ContextCompat.checkSelfPermission(context, permission ) != PackageManager.PERMISSION_GRANTED) {
            Log.i("WebAppInterface","checkSelfPermission "+requestCode);
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                Log.i("WebAppInterface","shouldShowRequestPermissionRationale "+requestCode);
                ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            } else {
                //Asking user for Permissions
                ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            }
        } else {
            Log.i("WebAppInterface","checkForAndAskForPermissions true "+requestCode);
        }
    }
        /*
        getter  setter
         */

    public static boolean isFIN_TRAITEMENT_SCANNEUR() {
        // Static accessors, so the scanner result can be set from code that holds no instance.
        return FIN_TRAITEMENT_SCANNEUR;
    }

    public static void setFIN_TRAITEMENT_SCANNEUR(boolean FIN_TRAITEMENT_SCANNEUR) {
        WebAppInterface.FIN_TRAITEMENT_SCANNEUR = FIN_TRAITEMENT_SCANNEUR;
    }

    public static String getSCANNEUR_RESULTAT() {
        return SCANNEUR_RESULTAT;
    }

    public static void setSCANNEUR_RESULTAT(String SCANNEUR_RESULTAT) {
        WebAppInterface.SCANNEUR_RESULTAT = SCANNEUR_RESULTAT;
    }

    /**
     * Same static flag and result pattern as the scanner pair, for the OCR MRZ result in JSON
     * text.
     */
    public static boolean isFinTraitementScanneurOcrMrz() {
        return FIN_TRAITEMENT_SCANNEUR_OCR_MRZ;
    }

    public static void setFinTraitementScanneurOcrMrz(boolean finTraitementScanneurOcrMrz) {
        FIN_TRAITEMENT_SCANNEUR_OCR_MRZ = finTraitementScanneurOcrMrz;
    }

    public static String getScanneurOcrMrzResultatStrjson() {
        return SCANNEUR_OCR_MRZ_RESULTAT_STRJSON;
    }

    public static void setScanneurOcrMrzResultatStrjson(String scanneurOcrMrzResultatStrjson) {
        SCANNEUR_OCR_MRZ_RESULTAT_STRJSON = scanneurOcrMrzResultatStrjson;
    }
    /*
    * partage un texte affecte a une application tier par exemple mail ou sms
    * */
    @JavascriptInterface
    public void share(String titre, String text) {
        // The chooser lets the user pick any app that accepts plain text, with the title sent as
        // the subject.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, titre);
        i.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(i, "Share text via"));
    }

    @JavascriptInterface
    public String getAppVersion(){
        // Replies {"versionNumber":code,"versionName":name}, read from this app's own package
        // info.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionNumber = info.versionCode;
        String versionName = info.versionName;
        JSONObject jsonOb = new JSONObject();
        try {
            jsonOb.put("versionNumber", versionNumber);
            jsonOb.put("versionName", versionName);
        } catch (JSONException e) {e.printStackTrace();}
        return jsonOb.toString();
    }

    @JavascriptInterface
    public String getAndroidBuildVersion() {
        // The text fields go through String.valueOf, so a null value is sent as the text "null"
        // instead of being left out of the object.
        JSONObject jsonOb = new JSONObject();
        try {
            jsonOb.put("SDK_INT", Build.VERSION.SDK_INT);
            jsonOb.put("BASE_OS", String.valueOf(Build.VERSION.BASE_OS));
            jsonOb.put("CODENAME", String.valueOf(Build.VERSION.CODENAME));
            jsonOb.put("RELEASE", String.valueOf(Build.VERSION.RELEASE));
            jsonOb.put("INCREMENTAL", String.valueOf(Build.VERSION.INCREMENTAL));
            jsonOb.put("PREVIEW_SDK_INT", Build.VERSION.PREVIEW_SDK_INT);
        } catch (JSONException e) {e.printStackTrace();}
        Log.i("WebAppInterface","jsonOb.toString()= "+jsonOb.toString());
        return jsonOb.toString();
    }
    /*
    * ouvre la page de l'application dans le Play Store
    * */
    @JavascriptInterface
    public void openAppInPlayStore(){

        // Builds a store details address from this app's package name and opens it with
        // ACTION_VIEW.
        final String appPackageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName));
        context.startActivity(intent);
    }


    @JavascriptInterface
    public void openAppInPlayStoreWidthParam(String link){

        // Opens whatever link the page passes, using the app that handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        context.startActivity(intent);
    }


    @JavascriptInterface
    public String DownloadEncryptBookProcess(String ip,String nomfichier,String password){

        Log.d("download", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        // The flag is cleared before the task starts, so a true left from an earlier download
        // cannot end this wait at once. The loop checks every 2 seconds and returns "ok" once the
        // flag turns true.
        EndOfTask.end_of_process = false;
        SendHttpPostReqAsyncTask telecharge = new SendHttpPostReqAsyncTask(context);
        telecharge.execute(ip,nomfichier,password);

        while (!EndOfTask.end_of_process){
            try { TimeUnit.SECONDS.sleep(2); } catch (InterruptedException e) { e.printStackTrace();}
        }
        return "ok";
    }
    @JavascriptInterface
    public String DecryptReadFileFromPhone_old(String fichier,String password){
        String chemin ="";
        Log.d("TAG", "DDDDDDDDDDDDDDDDDEEEEEEEEEEEEEEEEEEEE");
        Log.d("TAG", "DecryptReadFileFromPhone");
        Log.d("TAG", "fichier"+fichier);
        // Builds the path under external storage. isInsideFolder then rejects names such as "../x"
        // that resolve outside the books folder.
        chemin = Environment.getExternalStorageDirectory() + "/COMPA_GLOBAL/books/" + fichier;
        Log.d("TAG", "chemin "+chemin);
        Log.d("TAG", "Fin  DecryptReadFileFromPhone");

        File f = new File(chemin);
        String line = "";
        if (!f.exists() || !isInsideFolder(new File(Environment.getExternalStorageDirectory(), "COMPA_GLOBAL/books"), f)){
            Log.d("TAG", "Fichier n'existe pas");
            return "";
        } else {
            Log.d("TAG", "Fichier existe");
            String cipheredContent  = "";
            // Each line is trimmed and the lines are joined with no separator, so "AB\n CD"
            // becomes "ABCD" before it is decrypted with the given password.
            try (BufferedReader reader = new BufferedReader(new FileReader(chemin))) {
                while ((line = reader.readLine()) != null) cipheredContent += line.trim();
            } catch (IOException e) {
                // handle exception
                e.printStackTrace();
            }
            line = AES.decrypt(cipheredContent,password);
            Log.d("TAG", "Fin  DecryptReadFileFromPhone2");
            Log.d("TAG", "  resultat"+line);
        }
        return line;
    }
    @JavascriptInterface
    public String DecryptReadFileFromPhone(String fichier,String password){
        String chemin ="";
        Log.d("TAG", "DDDDDDDDDDDDDDDDDEEEEEEEEEEEEEEEEEEEE");
        Log.d("TAG", "DecryptReadFileFromPhone");
        Log.d("TAG", "fichier"+fichier);
        // Same flow as DecryptReadFileFromPhone_old, but rooted in the app's internal files
        // directory instead of external storage.
        chemin = "COMPA_GLOBAL/books/" + fichier;

        File directory = context.getFilesDir();
        File file = new File(directory, chemin);

        chemin = file.getAbsolutePath();
        Log.d("TAG", "chemin "+chemin);
        Log.d("TAG", "Fin  DecryptReadFileFromPhone");

        File f = new File(chemin);
        String line = "";
        // Returns "" when the file is missing or resolves outside COMPA_GLOBAL/books under the
        // files directory.
        if (!f.exists() || !isInsideFolder(new File(directory, "COMPA_GLOBAL/books"), f)){
            Log.d("TAG", "Fichier n'existe pas");
            return "";
        } else {
            Log.d("TAG", "Fichier existe");
            String cipheredContent  = "";
            try (BufferedReader reader = new BufferedReader(new FileReader(chemin))) {
                while ((line = reader.readLine()) != null) cipheredContent += line.trim();
            } catch (IOException e) {
                // handle exception
                e.printStackTrace();
            }
            line = AES.decrypt(cipheredContent,password);
            Log.d("TAG", "Fin  DecryptReadFileFromPhone2");
            Log.d("TAG", "  resultat"+line);
        }
        return line;
    }
    @JavascriptInterface
    public String DeleteFileFromPhone_(String fichier) {
        // Only logs and answers "resultat"; no file is touched.
        Log.d("download", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        return "resultat";
    }

    @JavascriptInterface
    public String DeleteFileFromPhone(String fichier) {
        String chemin;
        Log.d("TAG", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        Log.d("TAG", "Debut DeleteFileFromPhone");
        Log.d("TAG", "Debut fichier" + fichier);

        chemin = "COMPA_GLOBAL/books/" + fichier;

        File directory = context.getFilesDir();
        // The path is under the internal files directory. The reply is always "resultat", whether
        // the file was deleted, missing, or the delete failed.
        File toDelete = new File(directory, chemin);

        try {
            // Existence and containment are both required. The boolean from delete() is not
            // checked.
            if (toDelete.exists() && isInsideFolder(new File(directory, "COMPA_GLOBAL/books"), toDelete)) {
                toDelete.delete();
                Log.d("TAG", "File deleted");
            } else {
                Log.d("TAG", "File not found");
            }
        } catch (Exception e) {
            Log.e("TAG", "Error deleting file: " + e.getMessage());
        }

        Log.d("TAG", "Fin Debut DeleteFileFromPhone");

        return "resultat";
    }

    @JavascriptInterface
    public String DeleteFileFromPhone_old(String fichier) {
        String chemin;
        Log.d("TAG", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        Log.d("TAG", "Debut DeleteFileFromPhone");
        Log.d("TAG", "Debut fichier" + fichier);

        // Same flow as DeleteFileFromPhone, but under external storage.
        chemin = Environment.getExternalStorageDirectory() + "/COMPA_GLOBAL/books/" + fichier;
        File toDelete = new File(chemin);

        try {
            if (toDelete.exists() && isInsideFolder(new File(Environment.getExternalStorageDirectory(), "COMPA_GLOBAL/books"), toDelete)) {
                toDelete.delete();
                Log.d("TAG", "File deleted");
            } else {
                Log.d("TAG", "File not found");
            }
        } catch (Exception e) {
            Log.e("TAG", "Error deleting file: " + e.getMessage());
        }

        Log.d("TAG", "Fin Debut DeleteFileFromPhone");

        return "resultat";
    }
    /**
     * Canonical paths resolve ".." and symbolic links before comparison. The added separator keeps
     * ".../books2/x" from matching ".../books", and makes the base folder itself count as outside.
     * For example, a name of "../a" under books resolves to ".../COMPA_GLOBAL/a" and returns
     * false. Any IOException also returns false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JavascriptInterface
    public void orientation_paysage(){
        Log.d("orentation", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        // Locks the screen to landscape until another orientation call changes it.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    @JavascriptInterface
    public void orientation_portrait(){
        Log.d("orentation", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        // Locks the screen to portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @JavascriptInterface
    public void orientation_debloc(){
        Log.d("orentation_debloc", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        // UNSPECIFIED lets the system choose the orientation again, undoing either lock.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

        @JavascriptInterface
    public String listeFileFromPhone(String repertoiere_chemin){
        String listeFichier ="";
        String chemin;
        Log.d("TAG", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");

        // The argument is added straight after the external storage root, so it needs a leading
        // "/". For example, "/COMPA_GLOBAL/books" lists that folder.
        chemin = Environment.getExternalStorageDirectory() + repertoiere_chemin;

        try {
            File filesInFolder = new File(chemin);
            // listFiles returns null for a path that is not a readable folder. The catch then
            // returns whatever names were gathered, here "".
            for (File files : filesInFolder.listFiles())
            {
                if (files.isFile())
                {
                    // == compares references. It is true only while listeFichier still holds the
                    // starting literal, so the first name is stored as it is and later names
                    // follow ";". Files a.txt and b.txt give "a.txt;b.txt", and folders are
                    // skipped.
                    if (listeFichier =="" ){listeFichier=files.getName();}
                    else {listeFichier =listeFichier+";"+files.getName();}
                }
                else if (files.isDirectory()) {}
            }
        } catch (Exception e) {
            Log.e("errrrrrr", "Error deleting file: " + e.getMessage());
        }

        return listeFichier;
    }


    @JavascriptInterface
    public void reload_webview(){
        Log.d("orentation", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        // Starts MainActivity with a plain intent. Whether a new instance appears depends on its
        // declared launch mode.
        Intent reload = new Intent(context, MainActivity.class);
        context.startActivity(reload);
    }

    @JavascriptInterface
    public String getUser_id(){
        // Always returns the same fixed identifier, whatever the device or user.
        return "MYLE";
    }


}
