/*
 * Declares the whole command-line vocabulary in three groups: commands that choose the action,
 * options whose value is the next word, and flags that stand alone. Each constant holds only its
 * word and whether a value follows it. The tests show that -word and --word both find the same
 * entry.
 */
package com.wm.deployer.CLI;

/**
 * Every option of the command line. The short name is also the paramMap key of the option, so
 * each entry has one word that serves as both its short and its long name.
 */
public enum Args {
    // commands
    Help("help", false),
    About("about", false),
    Usage("usage", false),
    List("list", false),
    Delete("delete", false),
    Describe("describe", false),
    Create("create", false),
    ReBuild("rebuild", false),
    Extract("extract", false),
    Export("export", false),
    Import("import", false),
    Simulate("simulate", false),
    Checkpoint("checkpoint", false),
    Deploy("deploy", false),
    Rollback("rollback", false),
    GetProjectProperties("getProjectProperties", false),
    SetProjectProperties("setProjectProperties", false),
    ShowReport("showReport", false),
    LockProject("lockProject", false),
    UnlockProject("unlockProject", false),
    // options with a value
    Command("command", true),
    ConfigFile("configFile", true),
    Host("host", true),
    Port("port", true),
    User("user", true),
    /**
     * The word is pwd, not password, so both the command line and a config file use pwd; the
     * config-file test writes pwd=secret and later finds it stored encrypted under that key.
     */
    Password("pwd", true),
    privKey("privKey", true),
    senderCert("senderCert", true),
    caCert("caCert", true),
    Candidate("candidate", true),
    Project("project", true),
    Build("build", true),
    Map("map", true),
    /**
     * A deployment candidate is named with the short word dc, which the tests pass as -dc D1.
     */
    DeploymentCandidate("dc", true),
    ReportFilePath("reportFilePath", true),
    DeleteSpec("deleteSpec", true),
    /**
     * The word is varsubFile with a lower-case s, spelled like the varsub flag below rather than
     * like the constant name.
     */
    VarSubFile("varsubFile", true),
    BuildFile("buildFile", true),
    MapFile("mapFile", true),
    ProjectFile("projectFile", true),
    Id("id", true),
    RepoServer("repoServer", true),
    ExtractionSet("extractionSet", true),
    // flags
    UseSSL("useSSL", false),
    ProjectProperties("projectProperties", false),
    Overwrite("overwrite", false),
    ProjectAutomatorSpec("projectAutomatorSpec", false),
    ExportAliasDefinition("exportAliasDefinition", false),
    ExportDeploymentSetDefinition("exportDeploymentSetDefinition", false),
    ExportBuildDefinition("exportBuildDefinition", false),
    ExportMapDefinition("exportMapDefinition", false),
    ExportDeploymentCandidateDefinition("exportDeploymentCandidateDefinition", false),
    VarSub("varsub", false),
    /**
     * Force takes no value, so the tests expect -force yes to fail with error -1, naming force.
     */
    Force("force", false);

    private final String name;
    private final boolean hasArguments;

    Args(String name, boolean hasArguments) {
        this.name = name;
        this.hasArguments = hasArguments;
    }

    public String getShortName() {
        return name;
    }

    public String getLongName() {
        return name;
    }

    /**
     * True means the next word is this option's value; the parser tests show that a value option
     * followed at once by another option gets the empty value instead.
     */
    public boolean isHasArguments() {
        return hasArguments;
    }

    /** Every option is registered with the parser. */
    public boolean isParsingRequired() {
        return true;
    }
}
