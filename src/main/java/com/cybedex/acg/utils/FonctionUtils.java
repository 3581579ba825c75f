package com.cybedex.acg.utils;

import android.util.Log;

import org.json.JSONObject;

public class FonctionUtils {
    /**
     * Cette methode permet d'envoyer des données JSon vers le serveur sans thread, ces methode
     * doit etre appeler dans un thread ou une tache asynchrone
     *
     * @param jsonobject : données à envoyer
     * @param urlsrv :Url du serveur
     * @param options :  eventuelle optins comme un path d'une api rest
     * @param post_type : dernier segment du chemin de l'URL
     * @return la réponse JSON du serveur
     */
    public static JSONObject uploadtoServerAtJsonWithoutThread(JSONObject jsonobject, String urlsrv,
                                                               String options, String post_type) {
        Log.d("FonctionUtils", "uploadtoServerAtJsonWithThread class utils : " + urlsrv);
        String url = "https://" + urlsrv;
        options = options.trim().equals("") ? options : "/" + options;
        url += options;
        url += "/" + post_type;

        Log.d("FonctionUtils", "uploadtoServerAtJsonWithThread class utils url : " + url);

        JSONParser jsonParser = new JSONParser();

        // Blocks the calling thread until the server answers. Android throws
        // NetworkOnMainThreadException if this runs on the UI thread.
        return jsonParser.makeHttpRequest(url, "POST", jsonobject);
    }
}
