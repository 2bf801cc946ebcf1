/*
 * Runs the deployer command line against one SSL-enabled DeployerServer that all tests in the
 * class share. The key material is made in a temporary folder before the server starts. keytool
 * makes the server's PKCS12 key store and exports its certificate as server.pem, which clients
 * trust through -caCert. openssl makes two self-signed client certificates, and only client.pem is
 * handed to the server. The tests cover password login, certificate login from options and from a
 * config file, and refusals for missing key parts and for untrusted certificates.
 */
package com.wm.deployer.CLI;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.DeployerServer;

/** Logins over SSL, with key material that the test makes with keytool and openssl. */
public class SslTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static DeployerServer server;
    private static int port;
    private static String dir;

    private static void run(String... command) throws Exception {
        // Error output is merged into standard output, so a failing tool's messages appear in the
        // assertion text.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a tool that prints a lot cannot stall
        // on a full pipe; any exit status other than 0 fails the setup.
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(Arrays.toString(command) + "\n" + out, 0, process.waitFor());
    }

    private static void clientCertificate(String name) throws Exception {
        // -nodes leaves the key unencrypted so the client can read it without a passphrase; both
        // certificates carry CN=Administrator, so only trust tells client apart from other.
        run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", dir + name + ".key", "-out", dir + name + ".pem",
                "-subj", "/CN=Administrator", "-days", "2");
    }

    @BeforeClass
    public static void startSslStandIn() throws Exception {
        dir = folder.getRoot().getPath() + File.separator;
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-ext",
                "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2", "-keystore", dir + "server.p12", "-storetype", "PKCS12", "-storepass", "changeit");
        run(keytool, "-exportcert", "-rfc", "-alias", "server", "-keystore", dir + "server.p12", "-storepass", "changeit", "-file", dir + "server.pem");
        clientCertificate("client");
        clientCertificate("other");
        server = new DeployerServer(new File("src/test/resources/seed.properties"), folder.newFolder("data"));
        // Port 0 lets the server pick a free port and return it; client.pem is the only client
        // certificate handed to it.
        port = server.start(0, dir + "server.p12", "changeit", dir + "client.pem");
    }

    @AfterClass
    public static void stopSslStandIn() {
        server.stop();
    }

    private static Cli list(String... options) {
        // Every call uses -useSSL against localhost and this port; the caller's options are
        // appended after these fixed arguments.
        String[] args = {"--list", "-candidate", "project", "-host", "localhost", "-port", "" + port, "-useSSL"};
        String[] all = Arrays.copyOf(args, args.length + options.length);
        System.arraycopy(options, 0, all, args.length, options.length);
        return Cli.parse(all);
    }

    @Test
    public void passwordLogin() {
        list("-caCert", dir + "server.pem", "-user", "Administrator", "-pwd", "manage").shows("Project Name : Alpha");
    }

    @Test
    public void certificateLogin() throws Exception {
        list("-caCert", dir + "server.pem", "-privKey", dir + "client.key", "-senderCert", dir + "client.pem").shows("Project Name : Alpha");
        File config = folder.newFile("ssl.properties");
        Files.write(config.toPath(), ("host=localhost\nport=" + port + "\nuseSSL=true\nprivKey=" + dir + "client.key\nsenderCert=" + dir
                + "client.pem\ncaCert=" + dir + "server.pem\n").getBytes());
        // The same certificate login also works when useSSL, the key and both certificates come
        // from a config file.
        Cli.parse("--list", "-candidate", "project", "-configFile", config.getPath()).shows("Project Name : Alpha");
        // With only -caCert there is no login of any kind, which gives -105; a private key without
        // -senderCert gives -106.
        assertEquals(-105, list("-caCert", dir + "server.pem").code);
        assertEquals(-106, list("-caCert", dir + "server.pem", "-privKey", dir + "client.key").code);
    }

    @Test
    public void untrustedCertificatesAreRefused() {
        // other.pem was never handed to the server, so a login with that certificate is refused
        // with -999.
        Cli client = list("-caCert", dir + "server.pem", "-privKey", dir + "other.key", "-senderCert", dir + "other.pem").shows("[Error -999]");
        assertEquals(-999, client.code);
        // Without -caCert the self-signed server certificate is not trusted, so the handshake
        // fails with a PKIX path error before the password is ever used.
        list("-user", "Administrator", "-pwd", "manage").shows("[Error -999]", "PKIX path building failed");
    }
}
