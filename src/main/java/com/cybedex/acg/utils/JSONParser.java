package com.cybedex.acg.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
    static InputStream is = null;
    /**
     * jObj and json belong to each parser, so requests through separate instances never share
     * them.
     */
    JSONObject jObj = null;
    String json = "";
    StringBuilder response = null;

    // Constructor
    public JSONParser() {

    }

    // function get json from url
    // by making HTTP POST or GET mehtod
    public JSONObject makeHttpRequest(String url, String method,
                                      JSONObject jsonobject) {

        // making HTTP request
        try {

            URL connectionUrl = new URL(url);

            HttpURLConnection http = (HttpURLConnection) connectionUrl.openConnection();

            //set the outgoing request method
            http.setRequestMethod(method);

            //set header values
            http.setRequestProperty("Content-Type", "application/json; utf-8");
            http.setRequestProperty("Accept", "application/json");

            //the following must be included to write data!
            http.setDoOutput(true);

            String  jsonInputString = jsonobject.toString();
            Log.i("makeHttpRequest", "jsonInputString "+jsonInputString);

            try(OutputStream os = http.getOutputStream()) {

                byte[] input = jsonInputString.getBytes("utf-8");

                os.write(input, 0, input.length);



            }


            // getInputStream throws IOException for HTTP error statuses, so error bodies are never
            // read and control jumps to the catch.
            try(BufferedReader br = new BufferedReader(
                    new InputStreamReader(http.getInputStream(), "utf-8"))) {

                response = new StringBuilder();

                String responseLine = null;

                while ((responseLine = br.readLine()) != null) {

                    // Lines are trimmed and joined with no separator. This is harmless for JSON,
                    // where line breaks are only whitespace between tokens.
                    response.append(responseLine.trim());

                }

                json=response.toString();
                Log.i("makeHttpRequest", "response.toString() "+response.toString());

            }


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // Runs only once a response was read. If parsing fails, the previous jObj is returned.
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            Log.e("makeHttpRequest", "Error parsing data " + e.toString());
        }

        return jObj;

    }
}
