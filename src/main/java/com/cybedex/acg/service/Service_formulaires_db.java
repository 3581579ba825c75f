/*
 * Keeps the stored form, row 1 of the formulaire table, in step with the server. onStartCommand
 * starts a worker thread that runs recupererFormulaire and then stopSelf, so the service lives for
 * one request. recupererFormulaire sends the device token with the stored form version, and writes
 * back the form that an answer with success 1 carries.
 */
package com.cybedex.acg.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cybedex.acg.MyApplication;
import com.cybedex.acg.utils.Class_static;
import com.cybedex.acg.utils.FonctionUtils;
import com.cybedex.sqlite.helper.DatabaseHelper;
import com.cybedex.sqlite.model.Data_formulaire;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the app's server for the form, sending the version that the phone holds, and stores a
 * newer one as formulaire 1. The request runs on a thread of its own, then the service stops.
 */
public class Service_formulaires_db extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request blocks, so it runs on its own thread rather than on the main thread that
        // calls onStartCommand.
        new Thread(new Runnable() {
            @Override
            public void run() {
                recupererFormulaire();
                stopSelf();
            }
        }).start();
        // The system does not restart the service if it is killed; the next start asks again.
        return START_NOT_STICKY;
    }

    private void recupererFormulaire() {
        MyApplication myApplication = (MyApplication) getApplicationContext();
        DatabaseHelper db = myApplication.getDb();
        Data_formulaire data_formulaire = db.getData_formulaire(1L);

        JSONObject demande = new JSONObject();
        try {
            demande.put("DEVICE_TOKEN_ID", myApplication.getNitd());
            // With no stored row, the version sent is an empty string.
            demande.put(Class_static.TAG_TABLE_FORMULAIRE_DATA_VERSION,
                    data_formulaire != null ? data_formulaire.getData_id() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String adresse_ip = getSharedPreferences(Class_static.TAG_APP_PREF, MODE_PRIVATE).getString("adresse_ip", "");
        JSONObject reponse = FonctionUtils.uploadtoServerAtJsonWithoutThread(demande, adresse_ip, "",
                Class_static.TAG_NEW_FORMULAIRE);
        // No answer at all, or a success other than 1, leaves the stored row unchanged. optInt
        // gives 0 when the key is missing.
        if (reponse == null || reponse.optInt(Class_static.TAG_SUCCESS) != 1) {
            Log.d("Service_formulaires_db", "pas de nouveau formulaire");
            return;
        }

        // A missing row is created and an existing one is changed in place, both with status 1.
        // optString gives "" for any key the answer lacks.
        boolean absent = data_formulaire == null;
        if (absent) {
            data_formulaire = new Data_formulaire();
        }
        data_formulaire.setData_id(reponse.optString(Class_static.TAG_TABLE_FORMULAIRE_DATA_VERSION));
        data_formulaire.setData(reponse.optString(Class_static.TAG_TABLE_FORMULAIRE_DATA));
        data_formulaire.setStatus(1);
        if (absent) {
            db.createData_formulaire(data_formulaire);
        } else {
            db.updateData_formulaire(data_formulaire);
        }
    }
}
