// Stand-in for the app's server (app-server.example) and the books server (books.example), which
// can't be had here. One HTTPS server on 127.0.0.1:443 answers both names from the files beside
// it: stubs/hosts points the names at this machine, and the build makes its certificate.
package com.cybedex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final File DIR = new File(System.getProperty("stub.dir", "stubs/server"));

    /** Starts the server with the keystore named by -Dstub.keystore. */
    public static HttpsServer start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/new_formulaire", StubServer::formulaire);
        server.createContext("/dwl.php", StubServer::livre);
        server.start();
        return server;
    }

    /** success 1 with the form when the phone's FORMULAIRE_DATA_VERSION differs, else success 0. */
    private static void formulaire(HttpExchange exchange) throws IOException {
        try {
            JSONObject demande = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject form = new JSONObject(read(new File(DIR, "formulaire.json")));
            JSONObject reponse = new JSONObject();
            if (form.getString("FORMULAIRE_DATA_VERSION").equals(demande.optString("FORMULAIRE_DATA_VERSION"))) {
                reponse.put("success", 0);
            } else {
                reponse.put("success", 1);
                reponse.put("FORMULAIRE_DATA_VERSION", form.getString("FORMULAIRE_DATA_VERSION"));
                reponse.put("FORMULAIRE_DATA", form.getString("FORMULAIRE_DATA"));
            }
            send(exchange, 200, reponse.toString());
        } catch (Exception e) {
            send(exchange, 400, "{\"success\":0}");
        }
    }

    /** {"livre_content", "vignette"} of book reqid, each only when its file is there; 404 for an unknown book. */
    private static void livre(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String reqid = query != null && query.startsWith("reqid=") ? query.substring(6) : "";
        File book = new File(DIR, "books/" + reqid);
        if (!reqid.matches("\\d+") || !book.isDirectory()) {
            send(exchange, 404, "{}");
            return;
        }
        try {
            JSONObject reponse = new JSONObject();
            for (String[] part : new String[][] {{"livre_content", "content"}, {"vignette", "vignette"}}) {
                File file = new File(book, part[1]);
                if (file.exists()) {
                    reponse.put(part[0], read(file));
                }
            }
            send(exchange, 200, reponse.toString());
        } catch (Exception e) {
            send(exchange, 500, "{}");
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
