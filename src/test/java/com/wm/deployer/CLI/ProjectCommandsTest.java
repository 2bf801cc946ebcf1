/*
 * Runs the deployer command line against a new DeployerServer for each test, which StandInTest
 * sets up, and checks each project-level command by the text it prints and the code it returns.
 * Every test starts again from the same seed file, so a lock, a delete or an import lasts only for
 * its own test. Most calls go through admin, which logs in as Administrator. The calls through as
 * log in as another user, to check what that user is refused or not shown. The export and import
 * tests also read and write the replicate/outbound and replicate/inbound folders under the test's
 * data folder.
 */
package com.wm.deployer.CLI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.wm.deployer.CLI.resources.DeployerCLIMessages;

/** The project-level commands against the stand-in deployer server. */
public class ProjectCommandsTest extends StandInTest {

    @Test
    public void about() {
        // The seed holds two projects, so the count reads 2, and the success line with code 0
        // agrees with the code field checked below.
        Cli about = admin("--about").shows("User : Administrator", "Projects : 2", "[Success 0]");
        assertEquals(0, about.code);
    }

    @Test
    public void listProjectsOnlyThoseTheUserMayView() {
        admin("--list", "-candidate", "project").shows("Project Name : Alpha", "Description : Alpha flows", "Project Name : Beta");
        // builder is expected to see no project at all, so the message under key 5.37 is printed
        // instead, and no seeded project name may appear.
        Cli none = as("builder", "builder1", "--list", "-candidate", "project").shows(DeployerCLIMessages.getString("5.37"));
        assertFalse(none.out.contains("Alpha"));
    }

    @Test
    public void listMapSets() {
        Cli maps = admin("--list", "-candidate", "map", "-project", "Alpha").shows("Map Set Name : Dev", "Map Set Description : Prod servers");
        // Test is the map set that the import test targets in Beta, so it must not show up in
        // Alpha's listing.
        assertFalse(maps.out.contains("Test"));
    }

    @Test
    public void getProjectPropertiesNamesFirstThenSorted() {
        String out = admin("--getProjectProperties", "-project", "Alpha").shows("Map Sets$Dev : Dev servers").out;
        // indexOf gives -1 for a missing line, so a missing status line makes status -1 and fails
        // name < status; 0 < name also requires some text ahead of the name line.
        int name = out.indexOf("Project Name : Alpha");
        int status = out.indexOf("Project Status : Unlocked");
        int description = out.indexOf("Description : Alpha flows");
        int assets = out.indexOf("Project Properties -> Assets");
        // The required order is name, status and description first, then the sorted properties,
        // which start at the Assets entry.
        assertTrue(out, 0 < name && name < status && status < description && description < assets);
        // The map set lines are printed ahead of the Project Properties section, not sorted in
        // with its entries.
        assertTrue(out, out.indexOf("Map Sets$") < assets);
        // builder may not read Alpha's properties; the refusal prints -802 and also returns it as
        // the code.
        Cli refused = as("builder", "builder1", "--getProjectProperties", "-project", "Alpha").shows("[Error -802]");
        assertEquals(-802, refused.code);
    }

    @Test
    public void setProjectPropertiesFromAFile() throws Exception {
        File file = folder.newFile("project.properties");
        // In properties syntax, description replaces the project description, and owner, which is
        // not a built-in field, comes back as a Project Properties entry.
        Files.write(file.toPath(), "description=Reworked\nowner=Team A\n".getBytes());
        admin("--setProjectProperties", "-project", "Alpha", "-projectFile", file.getPath()).shows("[Success 0]");
        admin("--getProjectProperties", "-project", "Alpha").shows("Description : Reworked", "Project Properties -> owner : Team A");
        // This path lies under the temporary root but is never created, so reading the file fails
        // with -954, printed under the Set Project Properties heading together with the message
        // for key -954.
        Cli missing = admin("--setProjectProperties", "-project", "Alpha", "-projectFile", new File(folder.getRoot(), "none").getPath());
        assertEquals(-954, missing.code);
        missing.shows("Set Project Properties", "[Error -954] " + DeployerCLIMessages.getString("-954"));
    }

    @Test
    public void lockAndUnlock() {
        admin("--lockProject", "-project", "Alpha").shows("[Success 0]");
        // After locking, the properties show both the Locked status and the user who holds the
        // lock.
        admin("--getProjectProperties", "-project", "Alpha").shows("Project Status : Locked", "Locked By : Administrator");
        // While Administrator holds the lock, viewer's attempt to lock fails with -999, and the
        // message names the holder.
        Cli refused = as("viewer", "viewer1", "--lockProject", "-project", "Alpha").shows("[Error -999]", "locked by Administrator");
        assertEquals(-999, refused.code);
        admin("--unlockProject", "-project", "Alpha").shows("[Success 0]");
        admin("--getProjectProperties", "-project", "Alpha").shows("Project Status : Unlocked");
    }

    @Test
    public void exportWritesToOutbound() {
        // Each export kind writes one file under replicate/outbound and prints its full path: a
        // map gives project_map.map, a varsub gives project_map.varsub, and the project properties
        // and delete spec give project.properties and project.deleteSpec.
        admin("--export", "-project", "Alpha", "-map", "Dev").shows(outbound("Alpha_Dev.map").getPath());
        admin("--export", "-project", "Alpha", "-map", "Dev", "-varsub").shows(outbound("Alpha_Dev.varsub").getPath());
        admin("--export", "-project", "Alpha", "-projectProperties").shows(outbound("Alpha.properties").getPath());
        admin("--export", "-project", "Alpha", "-deleteSpec").shows(outbound("Alpha.deleteSpec").getPath());
        // For the automator spec only the file name is checked in the output, not the full path.
        admin("--export", "-project", "Alpha", "-projectAutomatorSpec", "-exportMapDefinition").shows("Alpha_automator.properties");
        // All five files from the exports above must now exist as regular files.
        for (String name : new String[] {"Alpha_Dev.map", "Alpha_Dev.varsub", "Alpha.properties", "Alpha.deleteSpec", "Alpha_automator.properties"})
            assertTrue(name, outbound(name).isFile());
    }

    @Test
    public void importFromInbound() throws Exception {
        // The files to import are produced by export and then copied into inbound, because the
        // import calls below name them without a folder.
        admin("--export", "-project", "Alpha", "-map", "Dev");
        admin("--export", "-project", "Alpha", "-map", "Dev", "-varsub");
        admin("--export", "-project", "Alpha", "-deleteSpec");
        for (String name : new String[] {"Alpha_Dev.map", "Alpha_Dev.varsub", "Alpha.deleteSpec"})
            Files.copy(outbound(name).toPath(), inbound(name).toPath());
        // Importing Alpha's Dev map into Beta adds a map set named Dev there.
        admin("--import", "-project", "Beta", "-mapFile", "Alpha_Dev.map").shows("[Success 0]");
        admin("--list", "-candidate", "map", "-project", "Beta").shows("Map Set Name : Dev");
        // Alpha already has Dev, so importing the same map again is refused unless -overwrite is
        // given on the next call.
        admin("--import", "-project", "Alpha", "-mapFile", "Alpha_Dev.map").shows("[Error -999]", "already exists");
        admin("--import", "-project", "Alpha", "-mapFile", "Alpha_Dev.map", "-overwrite").shows("[Success 0]");
        // The varsub file is applied to map Test of Beta and reports one variable; the delete spec
        // after it reports one asset.
        admin("--import", "-project", "Beta", "-varsub", "-varsubFile", "Alpha_Dev.varsub", "-map", "Test").shows("[Success 0]", "1 variable");
        admin("--import", "-project", "Beta", "-deleteSpec", "Alpha.deleteSpec").shows("[Success 0]", "1 assets");
        // A name that is not in inbound fails with -999, and the message names the missing file.
        admin("--import", "-project", "Beta", "-mapFile", "none.map").shows("[Error -999]", "No file none.map");
    }

    @Test
    public void listMapFiles() throws Exception {
        // With inbound still empty, the message under key 5.43 is printed instead of a list.
        admin("--list", "-candidate", "mapFile").shows(DeployerCLIMessages.getString("5.43"));
        Files.write(inbound("a.map").toPath(), new byte[0]);
        Files.write(inbound("b.build").toPath(), new byte[0]);
        // Only .map files count as map files, so a.map is listed and b.build is left out.
        Cli files = admin("--list", "-candidate", "mapFile").shows("a.map");
        assertFalse(files.out.contains("b.build"));
    }

    @Test
    public void deleteMapSetThenProject() {
        // The map set is deleted first and the whole project afterwards; each step is checked
        // through the list command.
        admin("--delete", "-project", "Alpha", "-map", "Dev").shows("[Success 0]");
        assertFalse(admin("--list", "-candidate", "map", "-project", "Alpha").out.contains("Dev"));
        admin("--delete", "-project", "Alpha").shows("[Success 0]");
        assertFalse(admin("--list", "-candidate", "project").out.contains("Alpha"));
        // A second delete of the same project fails, since it no longer exists.
        Cli unknown = admin("--delete", "-project", "Alpha").shows("[Error -999]", "does not exist");
        assertEquals(-999, unknown.code);
    }

    @Test
    public void extract() {
        // The success output repeats both the extraction set name and the repository server name.
        admin("--extract", "-repoServer", "repo1", "-extractionSet", "set1").shows("[Success 0]", "set1", "repo1");
    }

    @Test
    public void loginByPasswordConfigFileAndPrompt() throws Exception {
        // A wrong password fails the login with -999 before any listing is printed.
        Cli wrong = as("Administrator", "nope", "--list", "-candidate", "project").shows("[Error -999]", "Login refused");
        assertEquals(-999, wrong.code);
        File config = folder.newFile("config.properties");
        // The config file holds the password as plain text under the pwd key.
        Files.write(config.toPath(), ("host=localhost\nport=" + port + "\nuser=Administrator\npwd=manage\n").getBytes());
        Cli.parse("--list", "-candidate", "project", "-configFile", config.getPath()).shows("Project Name : Alpha");
        // After one use the file must no longer contain the plain password, so the CLI has to
        // rewrite it. The second run then shows that the rewritten file still logs in.
        assertFalse(new String(Files.readAllBytes(config.toPath())).contains("manage"));
        Cli.parse("--list", "-candidate", "project", "-configFile", config.getPath()).shows("Project Name : Alpha");
        // With no -pwd and no config file, the CLI prompts with Password: and takes the line given
        // to typed as the password; a wrong typed password is refused just like a wrong -pwd.
        String[] noPwd = {"--list", "-candidate", "project", "-host", "localhost", "-port", "" + port, "-user", "Administrator"};
        Cli.typed("manage\n", noPwd).shows("Password:", "Project Name : Alpha");
        Cli.typed("nope\n", noPwd).shows("Login refused");
    }
}
