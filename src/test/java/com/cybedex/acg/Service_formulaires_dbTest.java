/*
 * Runs the form-sync service and the download bridge against a local HTTPS stub server whose
 * answers come from files under stubs/server. The first test goes from the splash to the main
 * screen, then runs the service with the server down, up, down and up again, reading the form
 * through the bridge after each run. The other tests check that books are fetched and stored
 * encrypted in the app's files folder with a thb_ thumbnail beside them, that they read back only
 * with their key, and that names containing .. do not reach files outside the books folder.
 */
package com.cybedex.acg;

import static com.cybedex.acg.BridgeThread.bridge;
import static com.cybedex.acg.BridgeThread.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cybedex.acg.service.Service_formulaires_db;
import com.cybedex.acg.utils.AES;
import com.cybedex.acg.utils.SendHttpPostReqAsyncTask;
import com.cybedex.acg.utils.WebAppInterface;
import com.cybedex.stubs.StubServer;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Service_formulaires_dbTest {

    /**
     * Holds the files the stub serves; the tests read them back to know what the app should have
     * stored.
     */
    private static final File SERVER_FILES = new File("stubs/server");

    /**
     * Holds the stub that is running now; the first test restarts it, so this points at the last
     * one started.
     */
    private HttpsServer server;

    @After
    public void stopServer() {
        // Tests that never start the stub leave this null.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theServersFormIsStoredAsFormulaireOneAndKeptWhenTheVersionIsTheSame() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent service = null;
        // The service intent is not there right after setup, so this polls every 20 ms for up to 5
        // s until it shows up.
        for (int i = 0; i < 250 && service == null; i++) {
            Thread.sleep(20);
            service = shadowOf(splash.get()).getNextStartedService();
        }
        // Five seconds of main-looper time lets the splash delay run out so the splash starts
        // MainActivity, whose intent is then replayed here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        WebAppInterface bridge = bridge(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        assertEquals("AUCUN FORMULAIRE DISPONIBLE !!!", bridge.getFormulaire());

        // With no server running, the service finishes without storing a form.
        run(service);
        assertEquals("AUCUN FORMULAIRE DISPONIBLE !!!", bridge.getFormulaire());

        server = StubServer.start();
        run(service);
        JSONObject form = new JSONObject(read(new File(SERVER_FILES, "formulaire.json")));
        assertEquals(form.getString("FORMULAIRE_DATA"), bridge.getFormulaire());
        // Record 1 now carries the stub's form, with data_id 3.
        assertEquals("3", new JSONObject(bridge.get_data_formulaire_db("1")).getString("data_id"));

        bridge.update_data_formulaire_column_db("1", "data", "modifie sur le telephone");
        server.stop(0);
        // A run while the server is down leaves the local edit in place.
        run(service);
        assertEquals("modifie sur le telephone", bridge.getFormulaire());

        server = StubServer.start();
        // The stub serves the same form again, and the local edit is still not overwritten.
        run(service);
        assertEquals("modifie sur le telephone", bridge.getFormulaire());
    }

    @Test
    public void booksAreDownloadedStoredEncryptedAndReadBackWithTheirKey() throws Exception {
        server = StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebAppInterface bridge = bridge(activity);
        File books = new File(activity.getFilesDir(), "COMPA_GLOBAL/books");

        // call runs each download through BridgeThread and returns its result, which should be ok
        // for both books.
        assertEquals("ok", call(() -> bridge.DownloadEncryptBookProcess("1", "livre1.html", "cle-1")));
        assertEquals("ok", call(() -> bridge.DownloadEncryptBookProcess("2", "livre2.html", "cle-2")));
        assertEquals(read(new File(SERVER_FILES, "books/1/content")), bridge.DecryptReadFileFromPhone("livre1.html", "cle-1"));
        // The thumbnail is stored under thb_ plus the book's file name, with the same key.
        assertEquals(read(new File(SERVER_FILES, "books/1/vignette")), bridge.DecryptReadFileFromPhone("thb_livre1.html", "cle-1"));
        assertEquals(read(new File(SERVER_FILES, "books/2/content")), bridge.DecryptReadFileFromPhone("livre2.html", "cle-2"));
        // The stored file holds ciphertext, so the plain book text does not appear in it.
        assertFalse(read(new File(books, "livre1.html")).contains("Livre"));
        assertNull(bridge.DecryptReadFileFromPhone("livre1.html", "cle-2"));

        // Downloading the same book again replaces the file, so it still decrypts to exactly one
        // copy of the content.
        call(() -> bridge.DownloadEncryptBookProcess("1", "livre1.html", "cle-1"));
        assertEquals(read(new File(SERVER_FILES, "books/1/content")), bridge.DecryptReadFileFromPhone("livre1.html", "cle-1"));

        File outside = new File(books.getParentFile(), "secret.txt");
        try (FileWriter writer = new FileWriter(outside)) {
            writer.write(AES.encrypt("hors du dossier", "cle-1"));
        }
        // A name that climbs out of the books folder reads as empty, and deleting it leaves the
        // outside file in place.
        assertEquals("", bridge.DecryptReadFileFromPhone("../secret.txt", "cle-1"));
        bridge.DeleteFileFromPhone("../secret.txt");
        assertTrue(outside.exists());

        bridge.DeleteFileFromPhone("livre1.html");
        assertFalse(new File(books, "livre1.html").exists());
        assertEquals("", bridge.DecryptReadFileFromPhone("livre1.html", "cle-1"));

        // For ids 99 and 3 the stub's answer leads to no stored file, yet the call still returns
        // ok.
        assertEquals("ok", call(() -> bridge.DownloadEncryptBookProcess("99", "livre99.html", "cle-1")));
        assertFalse(new File(books, "livre99.html").exists());
        assertEquals("ok", call(() -> bridge.DownloadEncryptBookProcess("3", "livre3.html", "cle-1")));
        assertFalse(new File(books, "livre3.html").exists());
    }

    @Test
    public void externalBooksAreListedReadAndDeleted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebAppInterface bridge = bridge(activity);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        File books = new File(Environment.getExternalStorageDirectory(), "COMPA_GLOBAL/books");
        assertTrue(books.mkdirs());
        app.EncryptWriteFileToPhone("contenu externe", "ext.html", "cle-x");
        app.EncryptWriteFileToPhone("vignette externe", "thb_ext.html", "cle-x");

        // The listing order is not fixed, so the names are sorted before comparing.
        assertEquals("ext.html;thb_ext.html", String.join(";", new java.util.TreeSet<>(
                java.util.Arrays.asList(bridge.listeFileFromPhone("/COMPA_GLOBAL/books").split(";")))));
        assertEquals("contenu externe", bridge.DecryptReadFileFromPhone_old("ext.html", "cle-x"));
        // The old external reader also returns empty for a name that climbs out of the folder with
        // ..
        assertEquals("", bridge.DecryptReadFileFromPhone_old("../../ext.html", "cle-x"));
        bridge.DeleteFileFromPhone_old("ext.html");
        assertFalse(new File(books, "ext.html").exists());
        // A folder that does not exist lists as an empty string.
        assertEquals("", bridge.listeFileFromPhone("/absent"));
    }

    @Test
    public void downloadHelpersDecodeTheServersJsonAndReadAStoredFile() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SendHttpPostReqAsyncTask task = new SendHttpPostReqAsyncTask(app);
        // JsonLivreDecode returns the livre_content and vignette fields in that order, and the
        // trailing newline does not stop parsing.
        String[] livre = task.JsonLivreDecode("{\"livre_content\":\"<p>texte</p>\",\"vignette\":\"image\"}\n");
        assertEquals("<p>texte</p>", livre[0]);
        assertEquals("image", livre[1]);
        // Text that is not JSON leaves the first slot null instead of throwing.
        assertNull(task.JsonLivreDecode("pas du json")[0]);

        // The text is encrypted here and written as is, so the task's reader must decrypt it with
        // the same key.
        app.WriteFileToPhone(AES.encrypt("livre en clair", "cle-s"), "stocke.html");
        assertEquals("livre en clair", task.DecryptReadFileFromPhone("stocke.html", "cle-s"));
        assertEquals("", task.DecryptReadFileFromPhone("absent.html", "cle-s"));
    }

    private static void run(Intent intent) throws InterruptedException {
        // create followed by startCommand with flags 0 and start id 1 runs the service once; its
        // work does not end inside startCommand, so the loop waits up to 10 s (500 × 20 ms) for
        // stopSelf.
        Service_formulaires_db service = Robolectric.buildService(Service_formulaires_db.class, intent)
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        // A run that never stops itself fails here.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static String read(File file) throws Exception {
        // The text is trimmed, so a trailing newline in a stub file does not break the comparison.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8").trim();
    }
}
