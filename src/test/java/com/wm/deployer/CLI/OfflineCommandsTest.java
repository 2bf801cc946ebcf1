/*
 * Covers what needs no running deployer server: help and usage, parser errors, the order in which
 * settings are checked, exit codes, the config-file password encryption and the report layout.
 * Server commands run against a freshly closed port, so every check that passes before the
 * connection shows its own code, and anything that gets further shows -999 with Connection
 * refused.
 */
package com.wm.deployer.CLI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.wm.deployer.CLI.Reporting.Column;
import com.wm.deployer.CLI.Reporting.Record;
import com.wm.deployer.CLI.Reporting.Report;
import com.wm.deployer.CLI.resources.DeployerCLIMessages;
import com.wm.deployer.common.CipherUtil;

/** The commands and rules that need no deployer server. */
public class OfflineCommandsTest {

    /**
     * Binding port 0 gets a free ephemeral port, and closing the socket leaves nothing listening
     * there, so a connect to it is refused.
     */
    private static int deadPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void helpAndUsageShowTheSyntax() {
        // --help with no -command must print the syntax of every command listed in usage.commands
        // and return 0.
        Cli all = Cli.parse("--help");
        assertEquals(0, all.code);
        for (String command : DeployerCLIMessages.getString("usage.commands").split(","))
            all.shows(DeployerCLIMessages.getString("usage." + command));
        Cli list = Cli.parse("--help", "-command", "list").shows("--list -candidate project|build");
        assertFalse(list.out.contains("--deploy -project"));
        Cli.parse("--usage").shows("--list -candidate", "--unlockProject -project P");
        // -command with no value prints error -800 together with the help syntax, yet the result
        // is still 0.
        Cli none = Cli.parse("--help", "-command").shows("[Error -800]", "--help -command <command>");
        assertEquals(0, none.code);
    }

    @Test
    public void unknownOptionAndIllegalValueAreNamed() {
        // An unknown word is rejected with -970 and echoed in the output.
        Cli.parse("--frobnicate").shows("[Error -970]", "--frobnicate");
        // Giving a value to a flag fails with -1, followed by the flag's name and the bundle text
        // -799.
        Cli.parse("--deploy", "-force", "yes").shows("[Error -1]", "force " + DeployerCLIMessages.getString("-799"));
    }

    @Test
    public void connectionSettingsAreCheckedInOrder() {
        // Each run adds one more connection setting, and the code moves to the next missing one:
        // -100 with no host, -101 with no port, -102 with no user. All of these are checked before
        // any connection is tried.
        Cli noHost = Cli.parse("--list", "-candidate", "project").shows("[Error -100]", "--help -command <command>");
        assertEquals(-100, noHost.code);
        assertEquals(-101, Cli.parse("--list", "-candidate", "project", "-host", "localhost").code);
        assertEquals(-102, Cli.parse("--list", "-candidate", "project", "-host", "localhost", "-port", "1").code);
    }

    @Test
    public void mainMapsTheResultToTheExitCode() throws Exception {
        assertEquals(0, Cli.main("--help").code);
        Cli noHost = Cli.main("--list", "-candidate", "project").shows("[Error -100]");
        // Through MainClass, result -100 becomes exit code 8, while help exits with 0.
        assertEquals(8, noHost.code);
        // log4j.properties is found in a folder whose path has a space
        Path spaced = Files.createDirectories(Files.createTempDirectory("deployer").resolve("log config"));
        Files.copy(Paths.get("src/main/resources/log4j.properties"), spaced.resolve("log4j.properties"));
        // The spaced folder comes first on the class path, so its log4j.properties is found before
        // the copy under the build's resources.
        assertEquals(0, Cli.mainOn(spaced + File.pathSeparator + System.getProperty("java.class.path"), "--help").code);
    }

    @Test
    public void serverCommandsWithoutAServer() throws Exception {
        int port = deadPort();
        Cli refused = Cli.parse(Cli.with(port, "Administrator", "manage", "--list", "-candidate", "project")).shows("[Error -999]", "Connection refused");
        assertEquals(-999, refused.code);
        // These codes are not -999, so an invalid candidate (-968) and a build list without a
        // project (-961) are rejected before any connection is tried.
        assertEquals(-968, Cli.parse(Cli.with(port, "Administrator", "manage", "--list", "-candidate", "nonsense")).code);
        assertEquals(-961, Cli.parse(Cli.with(port, "Administrator", "manage", "--list", "-candidate", "build")).code);
        // --delete with nothing to delete fails with -700.
        Cli.parse(Cli.with(port, "Administrator", "manage", "--delete")).shows("[Error -700]");
    }

    @Test
    public void configFilePasswordIsStoredEncrypted() throws Exception {
        Path config = Files.createTempFile("deployer", ".properties");
        Files.write(config, ("host=localhost\nport=" + deadPort() + "\nuser=Administrator\npwd=secret\n").getBytes());
        // The first run reads the plain pwd and rewrites the file with the encrypted value before
        // the connection is refused.
        Cli.parse("--list", "-candidate", "project", "-configFile", config.toString()).shows("[Error -999]", "Connection refused");
        String text = new String(Files.readAllBytes(config));
        assertFalse(text.contains("secret"));
        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream(config.toFile())) {
            stored.load(in);
        }
        assertTrue(CipherUtil.isEncrypted(stored.getProperty("pwd")));
        assertEquals("secret", CipherUtil.decrypt(stored.getProperty("pwd")));
        // The second run reads the encrypted pwd, still gets as far as connecting, and leaves the
        // file encrypted.
        Cli.parse("--list", "-candidate", "project", "-configFile", config.toString()).shows("Connection refused");
        assertFalse(new String(Files.readAllBytes(config)).contains("secret"));
    }

    @Test
    public void parserRules() throws Exception {
        int port = deadPort();
        // a value option before another option has the empty value, so deleteSpec is accepted
        Cli.parse(Cli.with(port, "Administrator", "manage", "--export", "-project", "P", "-deleteSpec")).shows("[Error -999]");
        // -word and --word find the same option
        Cli.parse(Cli.with(port, "Administrator", "manage", "-list", "--candidate", "project")).shows("[Error -999]");
        // A bare word without dashes is not an option, so -970 names list.
        Cli.parse("list", "--candidate").shows("[Error -970]", "list");
        // A stray word after the value makes -1 name the option before it, candidate.
        Cli.parse("--list", "-candidate", "project", "extra").shows("[Error -1]", "candidate");
        // A value that starts with a dash is read as an option name, so -nope is rejected with
        // -970.
        Cli.parse("--list", "-candidate", "-nope").shows("[Error -970]", "-nope");
    }

    @Test
    public void reportLayout() {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            Report report = new Report();
            report.setOperation("Title");
            Record plain = new Record();
            plain.addColumnToRecord(new Column("Name", "A"));
            plain.setAddNewLineAfterRecord(true);
            report.addRecordToReport(plain);
            Record unlabelled = new Record();
            unlabelled.addColumnToRecord(new Column("", "just text"));
            report.addRecordToReport(unlabelled);
            // Ids 1 and 22 give the first column width 2, which the expected text shows as "1
            // Deployment".
            for (String[] row : new String[][] {{"1", "Deployment"}, {"22", "Rollback"}}) {
                Record table = new Record();
                table.setTableRecord(true);
                table.addColumnToRecord(new Column("Id", row[0]));
                table.addColumnToRecord(new Column("Type", row[1]));
                report.addRecordToReport(table);
            }
            // One code of each sign covers the success, warning and error status lines.
            int[] codes = {0, 999, -999};
            for (int code : codes) {
                Record status = new Record();
                status.setStatusRecord(true);
                status.setUsageRecord(true);
                status.setErrorCode(code);
                status.addColumnToRecord(new Column("", "msg" + code));
                report.addRecordToReport(status);
            }
            report.generateReport();
            // The second report shows that the first one cleared its records: only the Second
            // title and its blank lines follow.
            report.setOperation("Second");
            report.generateReport();
        } finally {
            System.setOut(old);
        }
        // The blank line after Name : A comes from setAddNewLineAfterRecord. The two status lines
        // with non-zero codes carry their bundle message and are followed by the usage hint.
        String expected = "\nTitle\n\nName : A\n\njust text\n1   Deployment\n22  Rollback\n"
                + "[Success 0] msg0\n"
                + "[Warning 999] " + DeployerCLIMessages.getString("999") + " msg999\n" + DeployerCLIMessages.getString("usage.hint") + "\n"
                + "[Error -999] " + DeployerCLIMessages.getString("-999") + " msg-999\n" + DeployerCLIMessages.getString("usage.hint") + "\n"
                + "\nSecond\n\n";
        assertEquals(expected, bytes.toString());
    }

    @Test
    public void bundleHoldsEveryKeyTheCommandsRead() throws Exception {
        // Reads the parser's source text, relative to the working directory, so this test must run
        // from the project root.
        String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/wm/deployer/CLI/ParseDeployerParams.java")));
        // The alternatives catch a literal key, a number plus "", "-" plus digits, the first
        // argument of addStatusRecordToReport, and a returned negative code; each match fills
        // exactly one group.
        Pattern keys = Pattern.compile("getString\\(\"([^\"]+)\"\\)|getString\\((-?\\d+)\\s*\\+\\s*\"\"\\)|getString\\(\"-\"\\s*\\+\\s*(\\d+)\\)"
                + "|addStatusRecordToReport\\((?:Integer.valueOf\\(\")?(-?\\d+)|return (-\\d+);");
        Matcher m = keys.matcher(source);
        int found = 0;
        while (m.find()) {
            String key = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3) != null ? "-" + m.group(3)
                    : m.group(4) != null ? m.group(4) : m.group(5);
            // 0 is skipped because statusLine looks up no message for code 0.
            if (key.equals("0")) continue;
            found++;
            assertFalse("missing key " + key, DeployerCLIMessages.getString(key).startsWith("!"));
        }
        // More than 100 matches shows that the pattern still fits the parser's source, so the test
        // cannot pass vacuously by finding no keys.
        assertTrue(found > 100);
    }
}
