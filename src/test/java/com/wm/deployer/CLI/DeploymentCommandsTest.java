/*
 * Each test builds its state with a series of CLI calls against the test server, one command per
 * call. It checks the printed text with shows and the returned code with assertEquals, so later
 * steps rely on the earlier ones having succeeded within the same test.
 */
package com.wm.deployer.CLI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.wm.deployer.CLI.resources.DeployerCLIMessages;

/** Builds, deployment candidates, deployment and reports against the stand-in deployer server. */
public class DeploymentCommandsTest extends StandInTest {

    /**
     * The build must exist before candidate D1 can be made from it on map Dev; both calls must
     * print success, or the test stops here.
     */
    private void buildAndCandidate() {
        admin("--create", "-project", "Alpha", "-build", "B1").shows("[Success 0]");
        admin("--create", "-project", "Alpha", "-dc", "D1", "-map", "Dev", "-build", "B1").shows("[Success 0]");
    }

    @Test
    public void createRebuildAndListBuilds() throws Exception {
        File reports = folder.newFolder("reports");
        // With -reportFilePath, create must report 2 assets and write exactly one file into the
        // reports folder.
        admin("--create", "-project", "Alpha", "-build", "B1", "-reportFilePath", reports.getPath()).shows("created with 2 assets");
        assertEquals(1, reports.list().length);
        admin("--rebuild", "-project", "Alpha", "-build", "B1").shows("rebuilt");
        admin("--list", "-candidate", "build", "-project", "Alpha").shows("Build Name : B1", "Is Project Newer : false", "Build Status : Succeeded");
        File file = folder.newFile("p.properties");
        Files.write(file.toPath(), "owner=x\n".getBytes());
        admin("--setProjectProperties", "-project", "Alpha", "-projectFile", file.getPath());
        // After setProjectProperties changes the project, the build listing marks the project as
        // newer than B1.
        admin("--list", "-candidate", "build", "-project", "Alpha").shows("Is Project Newer : true");
    }

    @Test
    public void describeBuild() {
        admin("--create", "-project", "Alpha", "-build", "B1");
        Cli plain = admin("--describe", "-project", "Alpha", "-build", "B1").shows("Build Name : B1", "IS:Alpha\n", "IS:Alpha/flows/run");
        assertFalse(plain.out.contains("http://dev"));
        admin("--describe", "-project", "Alpha", "-build", "B1", "-varsub").shows("Dev.Alpha/url = http://dev");
    }

    @Test
    public void exportDescribeAndImportABuildArchive() throws Exception {
        admin("--create", "-project", "Alpha", "-build", "B1");
        // Export prints the path of the file it wrote, which the test locates through outbound.
        admin("--export", "-project", "Alpha", "-build", "B1").shows(outbound("Alpha_B1.build").getPath());
        // A second export onto the existing file fails with -999 unless -overwrite is given.
        admin("--export", "-project", "Alpha", "-build", "B1").shows("[Error -999]", "already exists");
        admin("--export", "-project", "Alpha", "-build", "B1", "-overwrite").shows("[Success 0]");
        // The copy is placed in the inbound folder so that describe -buildFile and import can find
        // it by its bare file name.
        Files.copy(outbound("Alpha_B1.build").toPath(), inbound("Alpha_B1.build").toPath());
        admin("--describe", "-project", "Alpha", "-buildFile", "Alpha_B1.build").shows("Build Archive File : Alpha_B1.build", "IS:Alpha/flows/run");
        // B1 is deleted first so that the import has to recreate it, which the following list then
        // confirms.
        admin("--delete", "-project", "Alpha", "-build", "B1");
        admin("--import", "-buildFile", "Alpha_B1.build").shows("[Success 0]");
        admin("--list", "-candidate", "build", "-project", "Alpha").shows("Build Name : B1");
    }

    @Test
    public void createAndListDeploymentCandidates() {
        buildAndCandidate();
        admin("--list", "-candidate", "dc", "-project", "Alpha").shows("Deployment Candidate Name : D1", "Build Name : B1", "Map Set Name : Dev",
                "Can Be Deployed : true", "Can Be Rolled Back : false");
        // A candidate without -map fails with -611, and the returned code equals the printed one.
        Cli noMap = admin("--create", "-project", "Alpha", "-dc", "D2", "-build", "B1").shows("[Error -611]");
        assertEquals(-611, noMap.code);
    }

    @Test
    public void simulateDeployCheckpointRollback() throws Exception {
        buildAndCandidate();
        File reports = folder.newFolder("reports");
        Cli simulate = admin("--simulate", "-project", "Alpha", "-dc", "D1", "-reportFilePath", reports.getPath()).shows("[Success 0]");
        // The single file in reports is the simulation report, and the output names its path.
        String written = reports.listFiles()[0].getPath();
        simulate.shows("Report File : " + written);
        Cli noCheckpoint = admin("--rollback", "-project", "Alpha", "-dc", "D1").shows("[Error -999]", "no checkpoint");
        assertEquals(-999, noCheckpoint.code);
        // A rollback with no checkpoint prints the bundle text 3.42 in place of a report path.
        noCheckpoint.shows("Report File : " + DeployerCLIMessages.getString("3.42"));
        admin("--checkpoint", "-project", "Alpha", "-dc", "D1").shows("[Success 0]");
        admin("--deploy", "-project", "Alpha", "-dc", "D1").shows("[Success 0]");
        // Deploying again gives the positive warning code 999, and parse returns it unchanged; the
        // next line expects the same run through MainClass to exit with 4.
        Cli again = admin("--deploy", "-project", "Alpha", "-dc", "D1").shows("[Warning 999]", "already deployed");
        assertEquals(999, again.code);
        assertEquals(4, Cli.main(Cli.with(port, "Administrator", "manage", "--deploy", "-project", "Alpha", "-dc", "D1")).code);
        // -force makes the repeated deploy succeed.
        admin("--deploy", "-project", "Alpha", "-dc", "D1", "-force").shows("[Success 0]");
        admin("--rollback", "-project", "Alpha", "-dc", "D1").shows("[Success 0]");
    }

    @Test
    public void describeCandidateAndListItsReports() {
        buildAndCandidate();
        admin("--checkpoint", "-project", "Alpha", "-dc", "D1");
        admin("--deploy", "-project", "Alpha", "-dc", "D1");
        // The spacing follows printTable. In describe the widest id is one character, so ids pad
        // to 3 ("1  Checkpoint"); in the report lists the Id header makes the column 2 wide, so
        // ids pad to 4 ("1   Checkpoint").
        admin("--describe", "-project", "Alpha", "-dc", "D1").shows("Map Set Name : Dev\nBuild Name : B1\nDeployed : true\nCheckpointed : true\n",
                "1  Checkpoint", "2  Deployment");
        admin("--list", "-candidate", "deploymentReport", "-project", "Alpha", "-dc", "D1").shows("Checkpointed : true", "1   Checkpoint", "2   Deployment");
        admin("--list", "-candidate", "buildReport", "-project", "Alpha", "-build", "B1").shows("Built By : Administrator", "Id  Report Time Stamp", "\n1   ");
    }

    @Test
    public void showReport() {
        buildAndCandidate();
        admin("--checkpoint", "-project", "Alpha", "-dc", "D1");
        admin("--deploy", "-project", "Alpha", "-dc", "D1");
        // The candidate value is accepted in lower case, and report 2 must be the deployment only,
        // not the checkpoint.
        Cli deployment = admin("--showReport", "-candidate", "deploymentreport", "-project", "Alpha", "-dc", "D1", "-id", "2").shows("Deployment of Alpha/D1");
        assertFalse(deployment.out.contains("Checkpoint of"));
        admin("--showReport", "-candidate", "buildreport", "-project", "Alpha", "-build", "B1", "-id", "1").shows("Build B1 of project Alpha", "IS:Alpha/flows/run");
        // A non-numeric id is refused with -975.
        assertEquals(-975, admin("--showReport", "-candidate", "buildreport", "-project", "Alpha", "-build", "B1", "-id", "x").code);
        // A numeric id with no matching report fails with -999 and names the missing id.
        admin("--showReport", "-candidate", "buildreport", "-project", "Alpha", "-build", "B1", "-id", "3").shows("[Error -999]", "no report 3");
    }

    @Test
    public void viewOnlyUserMayNotListBuilds() {
        admin("--create", "-project", "Alpha", "-build", "B1");
        // The viewer login is refused with -802, and that code is also the result.
        Cli refused = as("viewer", "viewer1", "--list", "-candidate", "build", "-project", "Alpha").shows("[Error -802]");
        assertEquals(-802, refused.code);
    }

    @Test
    public void deleteCandidateAndBuild() {
        buildAndCandidate();
        admin("--delete", "-project", "Alpha", "-dc", "D1").shows("[Success 0]");
        // Once everything is deleted, the lists print the bundle's empty-list texts 5.40 for
        // candidates and 5.38 for builds.
        admin("--list", "-candidate", "dc", "-project", "Alpha").shows(DeployerCLIMessages.getString("5.40"));
        admin("--delete", "-project", "Alpha", "-build", "B1").shows("[Success 0]");
        assertTrue(admin("--list", "-candidate", "build", "-project", "Alpha").out.contains(DeployerCLIMessages.getString("5.38")));
    }
}
