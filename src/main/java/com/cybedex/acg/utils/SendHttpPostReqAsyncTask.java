/*
 * Downloads one book by request id on a background thread and stores it encrypted in app-private
 * storage. doInBackground reads three strings in order: request id, file name and AES key. It
 * sends a GET request, splits the JSON reply with JsonLivreDecode, then AES-encrypts the content
 * and the thumbnail and writes them under COMPA_GLOBAL/books, the thumbnail named "thb_" plus the
 * file name. It returns "ok" on success and null on any failure, and onPostExecute then sets the
 * static EndOfTask.end_of_process flag. DecryptReadFileFromPhone reads such a file back with the
 * same key.
 */
package com.cybedex.acg.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.cybedex.acg.model.EndOfTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SendHttpPostReqAsyncTask extends AsyncTask<String, Void, String> {
    /**
     * Used only through getFilesDir, so the reader and the current writer both work in the app's
     * private files directory.
     */
    private Context context;

    public SendHttpPostReqAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {

        // Fewer than three params throws ArrayIndexOutOfBoundsException here, before any network
        // call; params[2] is the AES key, and DecryptReadFileFromPhone needs the same key to read
        // the files back.
        String reqid = params[0];
        String livrename=params[1];
        String TAES_KEY=params[2];
        Log.d("TAG", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        // reqid is appended as given, so any character that needs escaping in a query must be
        // encoded by the caller.
        String link = "https://books.example/dwl.php?reqid="+reqid;

        Log.d("TAG","FullUrl"+link);
        try {
            URL url =
                    new URL(link);

            // Création de la requête HTTP
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            // Envoi de la requête
            urlConnection.connect();

            // Lecture de la réponse
            InputStream inputStream = urlConnection.getInputStream();
            // getInputStream above throws an IOException for an HTTP error status, so such replies
            // reach the catch block and yield null.
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                // Nothing to do.
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is stored with a "\n", so the buffer is empty only when the body held
                // no characters at all.
                buffer.append(line + "\n");
            }

            if (buffer.length() == 0) {
                // Le stream est vide, on retourne null
                return null;
            } else {
                String reponsehttp = buffer.toString();
                Log.d("reponsehttp", reponsehttp);

                Log.d("TAG","ccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccc7474");
                //File Book Content
                String[] livre_content_json_decoder_list=JsonLivreDecode(reponsehttp);
                //Create Vignette Name
                String nom_vignette="thb_"+livrename;
                // JsonLivreDecode leaves a slot null when its key is missing or the reply is not
                // JSON, so the null check below also covers a malformed body.
                String livre_content=livre_content_json_decoder_list[0];
                String livre_vignette=livre_content_json_decoder_list[1];
                if (livre_content == null || livre_vignette == null) {
                    // The reply lacks a key, so nothing is stored.
                    return null;
                }
                //------------------------//Ecriture des donnees dans un fichiers-----------------------//
                //Livre content
                EncryptWriteFileToPhone(livre_content, livrename,TAES_KEY);
                //Vignette
                EncryptWriteFileToPhone(livre_vignette, nom_vignette,TAES_KEY);
            }

        } catch (IOException e) {
            // Also reached when the content file was written but the thumbnail write failed; the
            // book file then stays on disk without its thumbnail and the task still returns null.
            Log.e("PlaceholderFragment", "Error777777777777777777777777 ", e);

            // Network and write errors return null.
            return null;
        } finally {
            // Runs on every exit, including the early null returns; reader is still null when the
            // method leaves before wrapping the stream.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e("PlaceholderFragment", "Error closing stream", e);
                }
            }
        }
        // Reached only after both encrypted files were written; onPostExecute does not look at
        // this value.
        return "ok";
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.i("TAG", "end of task");
        // Set for "ok" and null alike, so anything polling this flag learns only that the task
        // ended, not whether it succeeded.
        EndOfTask.end_of_process = true;

    }

    /**
     * Reads from COMPA_GLOBAL/books in app-private storage, where this task writes, and returns ""
     * when the file is absent. Lines are trimmed and concatenated with no separator before decryption.
     */
    public String DecryptReadFileFromPhone(String rfileName,String AES_KEY) {



        File exFile = new File(context.getFilesDir(), "COMPA_GLOBAL/books/" + rfileName);
        if(!exFile.exists()) return "";
        String line="";
        try (BufferedReader reader = new BufferedReader(new FileReader(exFile))) {

            String templin;

            while ((templin = reader.readLine()) != null) {
                // Joining trimmed lines drops the newline the writer adds after the cipher text;
                // after a read error, whatever was read so far still goes to AES.decrypt.
                line += templin.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return AES.decrypt(line, AES_KEY);
    }

    /**
     * Slot 0 comes from "livre_content" and slot 1 from "vignette". getString throws at the first
     * absent key, so malformed JSON leaves both slots null and a missing "vignette" leaves only
     * slot 1 null.
     */
    public String[] JsonLivreDecode(String data){
        String[] livre_content_json_decoder_list=new String[2];

        JSONObject jObject = null; // json
        try {
            jObject = new JSONObject(data);
            livre_content_json_decoder_list[0]=jObject.getString("livre_content");
            livre_content_json_decoder_list[1]=jObject.getString("vignette");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return livre_content_json_decoder_list;
    }

    /**
     * The plain text is encrypted before any file work; if mkdirs fails, opening the FileWriter
     * throws an IOException that reaches doInBackground.
     */
    private void EncryptWriteFileToPhone(String jsondata, String livrename,String TAES_KEY) throws IOException {
        String keyData = AES.encrypt(jsondata, TAES_KEY);
        File directory = context.getFilesDir();
        File folder = new File(directory, "COMPA_GLOBAL/books");

        if (!folder.exists()) {
            folder.mkdirs(); // Create the "books" folder if it doesn't exist
        }else{
            Log.d("TAG","Le dossier existe deja!!!!");
        }

        File fileToCreate = new File(folder, livrename);

        // Writes the file afresh, so a book downloaded again holds one cipher text.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileToCreate, false))) {
            bw.write(keyData);
            bw.newLine();
            Log.d("TAG","successss");
            Log.d("TAG","EEEEEEEEEENNNNNNNNNNNNNNNNNNNNCCCCCCCCCCC");
            Log.d("TAG","successss");
            Log.d("TAG",fileToCreate.getAbsolutePath());

        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so that doInBackground's catch turns a failed write into a
            // null result.
            throw e;
        }
    }



    private void EncryptWriteFileToPhone_old(String jsondata, String livrename,String TAES_KEY) {
        String keyData = AES.encrypt(jsondata, TAES_KEY);

        BufferedWriter bw = null;

        //External

        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/COMPA_GLOBAL/books/" + livrename);
            FileOutputStream fos = null;
            if (!file.exists()) {
                fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/COMPA_GLOBAL/books/" + livrename);
                bw = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory() + "/COMPA_GLOBAL/books/" + livrename, true));

                bw.write(keyData);
                bw.newLine();

            } else {
                fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/COMPA_GLOBAL/books/" + livrename);
                bw = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory() + "/COMPA_GLOBAL/books/" + livrename, true));

                bw.write(keyData);
                bw.newLine();
                Log.d("TAG","successss");
                Log.d("TAG","EEEEEEEEEENNNNNNNNNNNNNNNNNNNNCCCCCCCCCCC");
            }
            Log.d("TAG","successss");
            Log.d("TAG",Environment.getExternalStorageDirectory() + "/COMPA_GLOBAL/books/" + livrename);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String callback(String result) {
        return "resultat";
    }
}
