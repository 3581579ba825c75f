/*
 * Checks the application object under Robolectric: startup leaves an empty form store and saves a
 * 17 to 20 digit token and the server address in preferences, and a second onCreate keeps the
 * token while appending the greeting again. The second test drives the file helpers, which append
 * in the app folder, overwrite in the external books folder, encrypt with a per-file key, and
 * delete either one file or a folder's files.
 */
package com.cybedex.acg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;

import com.cybedex.acg.utils.Class_static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Robolectric builds the application and runs its onCreate before each test, so each test
     * starts from that setup.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void setUpOpensTheStoreKeepsTheTokenAndWritesValmiro() {
        assertEquals(0, app.getDb().getData_formulaireCount());
        String nitd = app.getNitd();
        assertTrue(nitd.matches("\\d{17,20}"));
        SharedPreferences prefs = app.getSharedPreferences(Class_static.TAG_APP_PREF, 0);
        assertEquals(nitd, prefs.getString("nitd", null));
        assertEquals("app-server.example", prefs.getString("adresse_ip", null));

        app.onCreate();

        assertEquals(nitd, app.getNitd());
        // The greeting appears twice because the setup onCreate and the explicit call each append
        // it to the same file.
        assertEquals("Bonjour PresiBonjour Presi", app.ReadFileFromPhone("valmiro.txt"));
    }

    @Test
    public void filesAreWrittenEncryptedReadBackAndDeleted() {
        app.WriteFileToPhone(" ligne un ", "notes.txt");
        app.WriteFileToPhone("ligne deux", "notes.txt");
        // Writes append, and the spaces around the first line do not survive the round trip.
        assertEquals("ligne unligne deux", app.ReadFileFromPhone("notes.txt"));
        assertEquals("", app.ReadFileFromPhone("absent.txt"));

        File books = new File(Environment.getExternalStorageDirectory(), "COMPA_GLOBAL/books");
        assertTrue(books.mkdirs());
        app.WriteFileToPhone_old("premier", "old.txt");
        app.WriteFileToPhone_old("second", "old.txt");
        // The older helpers work in the external books folder, which must exist first, and each
        // write replaces the file instead of appending.
        assertEquals("second", app.ReadFileFromPhone_old("old.txt"));

        app.EncryptWriteFileToPhone("texte secret", "a.txt", "cle-a");
        app.EncryptWriteFileToPhone("autre texte", "b.txt", "cle-b");
        assertFalse(app.ReadFileFromPhone_old("a.txt").contains("secret"));
        assertEquals("texte secret", app.DecryptReadFileFromPhone("a.txt", "cle-a"));
        assertEquals("autre texte", app.DecryptReadFileFromPhone("b.txt", "cle-b"));
        // A wrong key yields null, while a missing file yields an empty string.
        assertNull(app.DecryptReadFileFromPhone("a.txt", "cle-b"));
        assertEquals("", app.DecryptReadFileFromPhone("absent.txt", "cle-a"));

        app.createDirectories();
        assertTrue(new File(app.getFilesDir(), "COMPA_GLOBAL/books").isDirectory());

        assertTrue(MyApplication.delete_file_in_app_folder("a.txt"));
        assertFalse(MyApplication.delete_file_in_app_folder("a.txt"));
        assertTrue(new File(books, "sub").mkdir());
        // Removes the plain files (old.txt and b.txt) but keeps subfolders, so only sub is left.
        MyApplication.delete_app_folder_content("books");
        assertEquals("[sub]", java.util.Arrays.toString(books.list()));
    }
}
