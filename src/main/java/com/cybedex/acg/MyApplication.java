/*
 * Serves as the process-wide application object. On start it records itself as a singleton, builds
 * the database helper, and keeps a generated install identifier and the server address in the
 * app's shared preferences. The telephony, cell, location and IMEI getters query the system
 * services again before returning, so a value passed to a setter lasts only until the next get. It
 * also packs several device identifiers into a JSON string. It reads and writes text files in a
 * COMPA_GLOBAL/books folder, plain under the private files directory or AES-encrypted under
 * external storage.
 */
package com.cybedex.acg;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.cybedex.acg.model.CellLocationInfos;
import com.cybedex.acg.model.LocationInfos;
import com.cybedex.acg.model.TelephonyInfos;
import com.cybedex.acg.utils.AES;
import com.cybedex.acg.utils.Class_static;
import com.cybedex.acg.utils.GPSLocator;
import com.cybedex.sqlite.helper.DatabaseHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Each of these three model fields starts as an empty object in onCreate and is replaced by
     * the matching display method on every getter call.
     */
    CellLocationInfos cellLocationInfos;
    LocationInfos locationInfos;
    TelephonyInfos telephonyInfos;
    SharedPreferences settings;
    /**
     * Install identifier: generated once by nitd() and read back from preferences on later starts,
     * so it stays the same across launches.
     */
    String nitd;
    private DatabaseHelper db;
    /**
     * Set at the top of onCreate, so getInstance returns null until the application object has
     * been created.
     */
    private static MyApplication mInstance;
    String imei;

    /**
     * Ten mebibytes: 10 * 1024 * 1024 = 10,485,760 bytes, held as a Long.
     */
    private Long espaceStockageMin = Long.valueOf(10 * 1024 * 1024l);
    private String Sdcard = "sdcard";
    private String Sdcard1 = "sdcard1";
    private String separateur = "/";
    private String dirappmyle = "COMPA_GLOBAL";
    private String dirBooks = "books";
    /**
     * Evaluates to "COMPA_GLOBAL/books" and is joined after a root and separator to build the
     * books path.
     */
    private String absolueDirBooks = dirappmyle + "/" + dirBooks;

    private int REQUEST_CODE = 210;

    String adresse_ip;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code reached from the rest of onCreate can already
        // use getInstance.
        mInstance = this;
        db = new DatabaseHelper(getApplicationContext());
        telephonyInfos = new TelephonyInfos();
        cellLocationInfos = new CellLocationInfos();
        locationInfos = new LocationInfos();

        // Every preference read and write in this class uses this single private file named by
        // Class_static.TAG_APP_PREF.
        settings = getSharedPreferences(Class_static.TAG_APP_PREF, MODE_PRIVATE);


        nitd = settings.getString("nitd", "");

        SharedPreferences.Editor editor = settings.edit();

        // The server address comes from a string resource and overwrites the stored value on every
        // launch.
        adresse_ip = getString(R.string.adresse_ip);
        editor.putString("adresse_ip", adresse_ip);

        // An empty stored value means first launch; only then is a new identifier made and stored,
        // so it is never regenerated once saved.
        if (nitd.equals("")) {
            nitd = nitd();
            editor.putString("nitd", nitd);
        }


        // commit writes synchronously, so both values are on disk before onCreate goes on.
        editor.commit();


        Log.i("displayTelephonyInfo", "<<------- START ------- >>");
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Only logs whether the GPS provider is enabled; nothing here acts on the result.
        Log.d("lm.isProviderEnabled", String.valueOf(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)));

        WriteFileToPhone("Bonjour Presi", "valmiro.txt");
        Log.d("TAG", ReadFileFromPhone("valmiro.txt"));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Builds the identifier from the current time formatted with the pattern below, followed by
     * three random numbers. Each is r.nextInt(10) + 1, so it lies in 1..10 and adds one or two
     * digits; a suffix of 3, 10 and 7 appends "3107".
     */
    public String nitd() {
        String dt = new SimpleDateFormat("yyyyHHMMmmddss", Locale.getDefault()).format(new Date());

        Random r = new Random();

        int aleatoir1 = r.nextInt(10) + 1;

        int aleatoir2 = r.nextInt(10) + 1;

        int aleatoir3 = r.nextInt(10) + 1;


        return dt + aleatoir1 + aleatoir2 + aleatoir3;
    }

    /**
     * Stores the device id in the imei field. If the platform refuses with a SecurityException,
     * the trace is printed and the field is set to null, replacing any earlier value.
     */
    private void displayImei() {
        Log.i("displayTelephonyInfo", "<<------- START ------- >>");

        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = mTelephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        this.imei = imei;

    }

    private void ZZdisplayImei() {

        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTelephonyManager.getDeviceId();

    }

    /**
     * Builds a new TelephonyInfos from TelephonyManager. It returns early only when READ_SMS,
     * READ_PHONE_NUMBERS and READ_PHONE_STATE are all denied; telephonyInfos then keeps its
     * previous object.
     */
    private void displayTelephonyInfo() {
        Log.i("displayTelephonyInfo", "<<------- START ------- >>");

        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String imei = "";
        String line1Number = "";
        String deviceSoftwareVersion = "";
        String networkOperator = "";
        String simCountryIso = "";
        String simOperatorName = "";
        String simSerialNumber = "";
        String subscriberId = "";
        String networkType = "";
        String phoneTypeString = "";

        // Holding any one of the three permissions is enough to go on; the calls below catch
        // SecurityException where a specific permission is still missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            line1Number = mTelephonyManager.getLine1Number();
        } catch (SecurityException e) {
            // Recent versions want READ_PHONE_NUMBERS or READ_SMS here; the number then stays empty.
            e.printStackTrace();
        }
        deviceSoftwareVersion = mTelephonyManager.getDeviceSoftwareVersion();
        networkOperator = mTelephonyManager.getNetworkOperatorName();
        simCountryIso = mTelephonyManager.getSimCountryIso();
        simOperatorName = mTelephonyManager.getSimOperatorName();
        // Device identifiers need a privileged permission on recent versions and then stay empty.
        try {
            // These three calls share one try, so if getDeviceId throws, the SIM serial and
            // subscriber id are skipped and stay as empty strings.
            imei = mTelephonyManager.getDeviceId();
            simSerialNumber = mTelephonyManager.getSimSerialNumber();
            subscriberId = mTelephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Integer codes are turned into readable names by the two helpers at the end of the class.
        networkType = getNetworkTypeString(mTelephonyManager.getNetworkType());
        phoneTypeString = getPhoneTypeString(mTelephonyManager.getPhoneType());

        telephonyInfos = new TelephonyInfos(imei, line1Number, deviceSoftwareVersion, networkOperator, simCountryIso, simOperatorName, simSerialNumber, subscriberId, networkType, phoneTypeString);
    }

    /**
     * Fills cellLocationInfos from the network operator code and, when allowed, from the serving
     * GSM cell. Each call starts from a fresh object, so nothing from an earlier call carries
     * over.
     */
    private void displayCellLocationInfos() {
        Log.i("displayCellLocationInfos", "<<------- START ------- >>");
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        int mcc = 0;
        int mnc = 0;
        int cid = 0;
        int lac = 0;
        int psc = 0;

        String networkOPerator = mTelephonyManager.getNetworkOperator();

        cellLocationInfos = new CellLocationInfos();


        if (!TextUtils.isEmpty(networkOPerator)) {
            // The operator code is split into its first three digits (MCC) and the rest (MNC); for
            // example "310260" gives mcc 310 and mnc 260. Leading zeros are lost by parseInt, so
            // "01" gives 1.
            mcc = Integer.parseInt(networkOPerator.substring(0, 3));
            mnc = Integer.parseInt(networkOPerator.substring(3));

            cellLocationInfos.setMcc(mcc);
            cellLocationInfos.setMnc(mnc);
        }

        // Without fine location the cell fields are set to 0 and the method returns, keeping the
        // MCC/MNC already set.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            cellLocationInfos.setCid(cid);
            cellLocationInfos.setLac(lac);
            cellLocationInfos.setPsc(psc);

            return;
        }

        CellLocation location = mTelephonyManager.getCellLocation();
        // A null or non-GSM cell location, such as CDMA, ends the call with only MCC/MNC filled
        // in.
        if (!(location instanceof GsmCellLocation)) {
            return;
        }
        GsmCellLocation cellLocation = (GsmCellLocation) location;
        cid = cellLocation.getCid();
        lac = cellLocation.getLac();
        // GsmCellLocation reports -1 for values it does not know, so these may be -1 rather than
        // 0.
        psc = cellLocation.getPsc();


        // Constructor order is cid, lac, psc, mcc, mnc; the MCC/MNC parsed above are carried into
        // the new object.
        cellLocationInfos = new CellLocationInfos(cid, lac, psc, mcc, mnc);

    }

    /**
     * Reads one fix through GPSLocator. With no fix, locationInfos is left as an empty object, so
     * callers always receive a non-null value.
     */
    private void displayLocationInfos() {
        Log.i("displayLocationInfos", "<<------- START ------- >>");

        GPSLocator gpsLocator = new GPSLocator(this);
        Location location = gpsLocator.GetLocation();

        locationInfos = new LocationInfos();

        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            float accuracy = location.getAccuracy();
            double altitude = location.getAltitude();
            float bearing = location.getBearing();
            // Fields the platform only offers on newer releases keep 0 on older ones, so a 0 can
            // mean either unavailable or a real zero.
            float bearingAccuracyDegrees = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bearingAccuracyDegrees = location.getBearingAccuracyDegrees();
            }
            long elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
            double elapsedRealtimeUncertaintyNanos = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                elapsedRealtimeUncertaintyNanos = location.getElapsedRealtimeUncertaintyNanos();
            }
            String provider = location.getProvider();
            float speed = location.getSpeed();
            float speedAccuracyMetersPerSecond = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                speedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond();
            }
            long time = location.getTime();
            float verticalAccuracyMeters = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                verticalAccuracyMeters = location.getVerticalAccuracyMeters();
            }


            locationInfos = new LocationInfos(latitude, longitude, accuracy, altitude, bearing, bearingAccuracyDegrees, elapsedRealtimeNanos, elapsedRealtimeUncertaintyNanos, provider, speed, speedAccuracyMetersPerSecond, time, verticalAccuracyMeters);
        }

        Log.i("locationInfos_Log", "locationInfos != null " + locationInfos.toStringJson());
    }

    /**
     * Each call refreshes from the system first, so a value stored through setTelephonyInfos is
     * replaced here; the same holds for the cell, location and IMEI getters.
     */
    public TelephonyInfos getTelephonyInfos() {
        displayTelephonyInfo();
        return telephonyInfos;
    }

    public void setTelephonyInfos(TelephonyInfos telephonyInfos) {
        this.telephonyInfos = telephonyInfos;
    }

    public CellLocationInfos getCellLocationInfos() {
        displayCellLocationInfos();
        return cellLocationInfos;
    }

    public void setCellLocationInfos(CellLocationInfos cellLocationInfos) {
        this.cellLocationInfos = cellLocationInfos;
    }

    public LocationInfos getLocationInfos() {
        displayLocationInfos();
        return locationInfos;
    }

    public void setLocationInfos(LocationInfos locationInfos) {
        this.locationInfos = locationInfos;
    }

    public DatabaseHelper getDb() {
        return db;
    }

    public void setDb(DatabaseHelper db) {
        this.db = db;
    }

    public String getNitd() {
        return nitd;
    }

    /**
     * Returns a JSON string of device identifiers. Any that cannot be read because of a
     * SecurityException stay null. Android's JSONObject.put drops a key whose value is null, so
     * those keys are absent from the output rather than set to null.
     */
    public String deviceAllId() {

        String deviceUniqueIdentifier = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String imei = null;
        String simSerial = null;
        String imsi = null;
        try {
            imei = tm.getDeviceId();
            simSerial = tm.getSimSerialNumber();
            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reads the same ANDROID_ID setting as deviceUniqueIdentifier, so both keys carry the same
        // value.
        String secureId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String serialId = Build.SERIAL;

        JSONObject jsonDeviceallId = new JSONObject();

        try {
            jsonDeviceallId.put("imei", imei);
            jsonDeviceallId.put("simSerial", simSerial);
            jsonDeviceallId.put("imsi", imsi);
            jsonDeviceallId.put("secureId", secureId);
            jsonDeviceallId.put("serialId", serialId);
            jsonDeviceallId.put("deviceUniqueIdentifier", deviceUniqueIdentifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonDeviceallId.toString();
    }

    public void setNitd(String nitd) {
        this.nitd = nitd;
    }

    /**
     * Refreshes through displayImei before returning, so the result may be null when the device id
     * cannot be read.
     */
    public String getImei() {
        displayImei();
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    /**
     * Works with the relative paths "sdcard" and "sdcard1", resolved against the process working
     * directory. For each root that exists, it creates COMPA_GLOBAL and then books, one level at a
     * time with mkdir.
     */
    public void repertoire_() {

        if (new File(Sdcard).exists()) {
            if (new File(Sdcard + separateur + dirappmyle).exists()) {
                if (!new File(Sdcard + separateur + absolueDirBooks).exists()) {
                    new File(Sdcard + separateur + absolueDirBooks).mkdir();
                }
            } else {
                new File(Sdcard + separateur + dirappmyle).mkdir();
                new File(Sdcard + separateur + absolueDirBooks).mkdir();
            }

        }

        if (new File(Sdcard1).exists()) {
            if (new File(Sdcard1 + separateur + dirappmyle).exists()) {
                if (!new File(Sdcard1 + separateur + absolueDirBooks).exists()) {
                    new File(Sdcard1 + separateur + absolueDirBooks).mkdir();
                }
            } else {
                new File(Sdcard1 + separateur + dirappmyle).mkdir();
                new File(Sdcard1 + separateur + absolueDirBooks).mkdir();
            }

        }

    }

    /**
     * Creates COMPA_GLOBAL/books under the private files directory. mkdir makes a single level, so
     * the parent has to be created before the books folder.
     */
    public void createDirectories() {
        File folder = getFilesDir();
        File appFolder = new File(folder, "COMPA_GLOBAL");
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        File booksFolder = new File(appFolder, "books");
        if (!booksFolder.exists()) {
            booksFolder.mkdir();
        }
    }


    /**
     * Appends the text plus a line break to the named file in the private books folder, creating
     * the folders first if needed. Because the writer opens in append mode, repeated calls add
     * lines rather than replace the file. IO errors are printed and not passed to the caller.
     */
    public void WriteFileToPhone(String texteaecrirr, String nomfichier) {
        File folder = getFilesDir();
        File appFolder = new File(folder, "COMPA_GLOBAL");
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        File booksFolder = new File(appFolder, "books");
        if (!booksFolder.exists()) {
            booksFolder.mkdir();
        }

        File file = new File(booksFolder, nomfichier);

        BufferedWriter writer = null;

        try {
            // Création du BufferedWriter
            writer = new BufferedWriter(new FileWriter(file, true));

            // écriture du texte suivi d'une fin de ligne
            writer.write(texteaecrirr);
            writer.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Writes to COMPA_GLOBAL/books under external storage. Opening a FileOutputStream without
     * append empties the file before the appending writer opens, so the file ends up holding only
     * this one line. The two branches below do the same thing.
     */
    public void WriteFileToPhone_old(String texteaecrirr, String nomfichier) {

        String fichiercible = Environment.getExternalStorageDirectory() + "/" + dirappmyle + "/" + dirBooks + "/" + nomfichier;

        BufferedWriter writer = null;

        try {
            // Création du BufferedWriter
            if (new File(fichiercible).exists()) {
                FileOutputStream fichierOut = new FileOutputStream(fichiercible);
                fichierOut.close();
                writer = new BufferedWriter(new FileWriter(fichiercible, true));
            } else {
                FileOutputStream fichierOut = new FileOutputStream(fichiercible);
                fichierOut.close();
                writer = new BufferedWriter(new FileWriter(fichiercible, true));
            }

            // écriture du texte suivi d'une fin de ligne
            writer.write(texteaecrirr);
            writer.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads the named file from the private books folder and joins its lines, each trimmed, with
     * no separator, so "ab \n cd" comes back as "abcd". A missing folder gives "" at once, and a
     * missing file gives "" through the caught IOException.
     */
    public String ReadFileFromPhone(String nomfichier) {

        String data = "";
        File folder = getFilesDir();
        File appFolder = new File(folder, "COMPA_GLOBAL");

        if (!appFolder.exists()) {
            return data;
        }

        File booksFolder = new File(appFolder, "books");
        if (!booksFolder.exists()) {
            return data;
        }

        File file = new File(booksFolder, nomfichier);

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

            // initialisation du buffer de lecture
            String ligne = reader.readLine();

            while (ligne != null) {
                data += ligne.trim();
                ligne = reader.readLine();

            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Same line-joining read as ReadFileFromPhone, but from the external-storage books path; it
     * returns "" when the file does not exist.
     */
    public String ReadFileFromPhone_old(String nomfichier) {

        String fichiercible = Environment.getExternalStorageDirectory() + "/" + dirappmyle + "/" + dirBooks + "/" + nomfichier;
        String data = "";


        if (!new File(fichiercible).exists()) {
            return data;
        }

        try {

            BufferedReader reader = new BufferedReader(new FileReader(fichiercible));

            // initialisation du buffer de lecture
            String ligne = reader.readLine();

            while (ligne != null) {
                data += ligne.trim();
                ligne = reader.readLine();

            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Encrypts the text with AES under the given key and writes it as one line to the external
     * books folder, emptying the file first as in WriteFileToPhone_old. The folders are not
     * created here, so if they are absent, opening the stream throws an IOException, which is
     * printed, and nothing is written.
     */
    public void EncryptWriteFileToPhone(String texteaecrirr, String nomfichier, String key) {
        String chaincrypt = AES.encrypt(texteaecrirr, key);

        String fichiercible = Environment.getExternalStorageDirectory() + "/" + dirappmyle + "/" + dirBooks + "/" + nomfichier;

        BufferedWriter writer = null;

        try {
            // Création du BufferedWriter

            if (new File(fichiercible).exists()) {
                FileOutputStream fichierOut = new FileOutputStream(fichiercible);
                fichierOut.close();
                writer = new BufferedWriter(new FileWriter(fichiercible, true));
            } else {
                FileOutputStream fichierOut = new FileOutputStream(fichiercible);
                fichierOut.close();
                writer = new BufferedWriter(new FileWriter(fichiercible, true));
            }

            // écriture du texte suivi d'une fin de ligne
            writer.write(chaincrypt);
            writer.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Reads the external-storage file back the way EncryptWriteFileToPhone wrote it: lines are
     * trimmed and joined, then the whole string is passed to AES.decrypt with the key. A missing
     * file returns "" without decrypting.
     */
    public String DecryptReadFileFromPhone(String nomfichier, String key) {

        String fichiercible = Environment.getExternalStorageDirectory() + "/" + dirappmyle + "/" + dirBooks + "/" + nomfichier;
        String data = "";


        if (!new File(fichiercible).exists()) {
            return data;
        }

        try {

            BufferedReader reader = new BufferedReader(new FileReader(fichiercible));

            // initialisation du buffer de lecture
            String ligne = reader.readLine();

            while (ligne != null) {
                data += ligne.trim();
                ligne = reader.readLine();

            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return AES.decrypt(data, key);
    }


    // Supprimer tout les livres dans le dossier de l'app
    public static void delete_app_folder_content(String name_folder) {

        String fichiercible = Environment.getExternalStorageDirectory() + "/" + "COMPA_GLOBAL" + "/" + name_folder;

        File file = new File(fichiercible);
        for (File file2delete : file.listFiles()) {
            if (!file2delete.isDirectory()) {
                file2delete.delete();
            }
        }
    }


    // supprimer de livre dans le dossier de l'app
    public static boolean delete_file_in_app_folder(String file) {
        boolean isDeleted = false;

        String fichiercible = Environment.getExternalStorageDirectory() + "/" + "COMPA_GLOBAL" + "/" + "books" + "/" + file;

        try {
            File files = new File(fichiercible);
            if (files.delete()) {
                isDeleted = true;
                Log.d("delete_file_in_folder", files.getName() + " deleted");
            } else {
                Log.d("delete_file_in_folder", "failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;
    }


    public void DownloadEncryptBookProcess(String adresseServeur, String nom_fichier, String dossier_local_du_fichier) {

        Log.d("download", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");

    }

    /**
     * Maps a TelephonyManager network type code to its name; any code not listed falls through to
     * "UNKNOWN".
     */
    private String getNetworkTypeString(int type) {
        String typeString = "UNKNOWN";
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                typeString = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                typeString = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                typeString = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                typeString = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                typeString = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                typeString = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                typeString = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                typeString = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                typeString = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                typeString = "UMTS";
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                typeString = "LTE";
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                typeString = "EHRPD";
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                typeString = "EVDO_B";
                break;

            case TelephonyManager.NETWORK_TYPE_HSPAP:
                typeString = "HSPAP";
                break;

            case TelephonyManager.NETWORK_TYPE_IDEN:
                typeString = "IDEN";
                break;

            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                typeString = "UNKNOWN";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                typeString = "GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                typeString = "TD_SCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                typeString = "IWLAN";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                typeString = "NR";
                break;
        }
        return typeString;
    }

    /**
     * Maps a TelephonyManager phone type code to its name; PHONE_TYPE_NONE and any unlisted code
     * both give "UNKNOWN".
     */
    private String getPhoneTypeString(int type) {
        String typeString = "UNKNOWN";

        switch (type) {
            case TelephonyManager.PHONE_TYPE_NONE:
                typeString = "UNKNOWN";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                typeString = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                typeString = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                typeString = "SIP";
                break;
        }

        return typeString;
    }

}
