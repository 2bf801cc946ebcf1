/*
 * Stand-in for the outside client class com.wm.app.b2b.client.Context, with only the members the
 * deployer CLI calls. It posts the serialized input IData to http(s)://server/invoke/ns/service
 * with basic authentication (or, over SSL, a client certificate) and reads the serialized answer.
 * A refusal or a server error becomes an IOException with the server's text.
 */
package com.wm.app.b2b.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.wm.data.IData;

public class Context {
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private String server;
    private String authorization;
    private boolean secure;
    private String trustedCertificate;
    private String privKeyFile;
    private String[] certFiles;

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /** Over SSL, trusts the server when its certificate is the one in this file (or signed by it). */
    public void setTrustedCertificate(String certificateFile) {
        this.trustedCertificate = certificateFile;
    }

    /**
     * Only stores the server and a basic-authentication header here, and nothing is sent until
     * invoke, whereas the library's connect already contacts the server and reports a failed login
     * at that point.
     */
    public void connect(String server, String user, String password) {
        this.server = server;
        String login = (user == null ? "" : user) + ":" + (password == null ? "" : password);
        this.authorization = "Basic " + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8));
    }

    /** Certificate login: the PKCS#8 private key file and its X.509 certificate chain. */
    public void connect(String server, String privKeyFile, String[] certFiles) {
        this.server = server;
        this.privKeyFile = privKeyFile;
        this.certFiles = certFiles;
    }

    public IData invoke(String ns, String service, IData input) throws IOException {
        if (server == null) throw new IOException("Not connected.");
        URL url = new URL((secure ? "https://" : "http://") + server + "/invoke/" + ns + "/" + service);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (secure) {
            try {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext().getSocketFactory());
            } catch (GeneralSecurityException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (authorization != null) connection.setRequestProperty("Authorization", authorization);
        try (ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream())) {
            out.writeObject(input);
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            InputStream error = connection.getErrorStream();
            String text = error == null ? "" : new String(error.readAllBytes(), StandardCharsets.UTF_8);
            throw new IOException(text.isEmpty() ? "HTTP " + code + " " + connection.getResponseMessage() : text);
        }
        try (ObjectInputStream in = new ObjectInputStream(connection.getInputStream())) {
            return (IData) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void disconnect() {
        server = null;
        authorization = null;
    }

    private SSLContext sslContext() throws GeneralSecurityException, IOException {
        CertificateFactory certificates = CertificateFactory.getInstance("X.509");
        KeyManagerFactory keyManagers = null;
        if (privKeyFile != null) {
            List<Certificate> chain = new ArrayList<Certificate>();
            for (String file : certFiles) {
                try (InputStream in = new FileInputStream(file)) {
                    chain.add(certificates.generateCertificate(in));
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("client", privateKey(privKeyFile, chain.get(0).getPublicKey().getAlgorithm()), STORE_PASSWORD, chain.toArray(new Certificate[0]));
            keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, STORE_PASSWORD);
        }
        TrustManagerFactory trustManagers = null;
        if (trustedCertificate != null) {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            try (InputStream in = new FileInputStream(trustedCertificate)) {
                trust.setCertificateEntry("server", certificates.generateCertificate(in));
            }
            trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trust);
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers == null ? null : keyManagers.getKeyManagers(), trustManagers == null ? null : trustManagers.getTrustManagers(), null);
        return context;
    }

    /** Reads a PKCS#8 key, PEM or DER. */
    private static PrivateKey privateKey(String file, String algorithm) throws GeneralSecurityException, IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(file));
        String text = new String(bytes, StandardCharsets.US_ASCII);
        if (text.contains("-----BEGIN")) {
            String body = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            bytes = Base64.getDecoder().decode(body);
        }
        return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(bytes));
    }
}
