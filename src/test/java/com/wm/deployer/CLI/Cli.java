/*
 * Test helper that runs the CLI either in this JVM, by swapping System.out and System.in around
 * ParseDeployerParams.parse, or in a child JVM started on MainClass. It keeps the printed text
 * together with the result code or exit code, and shows lets tests chain text checks on that
 * output.
 */
package com.wm.deployer.CLI;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the CLI as the program joins it and keeps what it printed. */
class Cli {
    final int code;
    final String out;

    private Cli(int code, String out) {
        this.code = code;
        this.out = out;
    }

    /** ParseDeployerParams.parse in this JVM, with input as standard input. */
    static Cli typed(String input, String... args) {
        PrintStream oldOut = System.out;
        InputStream oldIn = System.in;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes everything printed reach bytes before toString reads it.
        System.setOut(new PrintStream(bytes, true));
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        try {
            int code = new ParseDeployerParams().parse(args);
            return new Cli(code, bytes.toString());
        } finally {
            System.setOut(oldOut);
            System.setIn(oldIn);
        }
    }

    static Cli parse(String... args) {
        // Empty input means any console prompt reaches end of input at once instead of waiting.
        return typed("", args);
    }

    /** MainClass in a child JVM: the code is the process's exit code. */
    static Cli main(String... args) throws Exception {
        return mainOn(System.getProperty("java.class.path"), args);
    }

    /** MainClass in a child JVM with classPath as its class path. */
    static Cli mainOn(String classPath, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath, "com.wm.deployer.CLI.MainClass"));
        command.addAll(Arrays.asList(args));
        // Standard error is merged into the captured text, and standard input comes from
        // /dev/null, so a prompt in the child cannot block; that path exists only on Unix-like
        // systems.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        // Reading to the end before waitFor keeps a full output pipe from stalling the child.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Cli(process.waitFor(), out);
    }

    /** The connection options for the stand-in on port. */
    static String[] with(int port, String user, String pwd, String... args) {
        List<String> all = new ArrayList<String>(Arrays.asList(args));
        // The connection options are appended after the command's own words; the port is passed as
        // a string.
        all.addAll(Arrays.asList("-host", "localhost", "-port", "" + port, "-user", user, "-pwd", pwd));
        return all.toArray(new String[0]);
    }

    Cli shows(String... texts) {
        // A failed check prints the whole output, and returning this lets several checks chain on
        // one run.
        for (String text : texts) assertTrue("expected <" + text + "> in:\n" + out, out.contains(text));
        return this;
    }
}
