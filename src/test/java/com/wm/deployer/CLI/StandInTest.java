/*
 * Gives each test a new DeployerServer on a free port, seeded from
 * src/test/resources/seed.properties, with its files in a data folder under the test's temporary
 * folder, and stops it after the test. admin and as build the command line with that port and a
 * login. inbound and outbound name files in the server's replication folders.
 */
package com.wm.deployer.CLI;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.DeployerServer;

/** Starts the stand-in deployer server on a free port from the test seed, anew for each test. */
public abstract class StandInTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    DeployerServer server;
    int port;
    File data;

    @Before
    public void startStandIn() throws Exception {
        data = folder.newFolder("data");
        server = new DeployerServer(new File("src/test/resources/seed.properties"), data);
        port = server.start(0, null, null, null);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    Cli admin(String... args) {
        return Cli.parse(Cli.with(port, "Administrator", "manage", args));
    }

    Cli as(String user, String pwd, String... args) {
        return Cli.parse(Cli.with(port, user, pwd, args));
    }

    File inbound(String name) {
        return new File(data, "replicate/inbound/" + name);
    }

    File outbound(String name) {
        return new File(data, "replicate/outbound/" + name);
    }
}
