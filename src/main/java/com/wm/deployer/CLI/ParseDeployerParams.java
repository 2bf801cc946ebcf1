/*
 * Turns a deployer command line into DeployerServiceUtils calls and a printed Report. parse hands
 * the arguments to the jargs parser and then tests each action option in turn. Each action block
 * first calls validateCommandLineParametersForAction, which resolves connection settings from an
 * optional properties file and the command line, checks the action's own options, and fills the
 * shared paramMap with the package, service and parameter names to call. The block then passes
 * paramMap to the matching DeployerServiceUtils method, turns the returned map into Record and
 * Column rows, adds a status record and prints the report.
 */
package com.wm.deployer.CLI;

import com.softwareag.net.IPAddressUtil;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;
import com.wm.deployer.CLI.Reporting.Column;
import com.wm.deployer.CLI.Reporting.Record;
import com.wm.deployer.CLI.Reporting.Report;
import com.wm.deployer.CLI.resources.DeployerCLIMessages;
import com.wm.deployer.common.CipherUtil;

import jargs.gnu.CommandLineParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Holds one parser, one parameter map and one report for the life of the object. Every action run
 * in one parse call reads and writes the same paramMap and adds to the same report, so a second
 * action on the same command line sees whatever the first one left behind.
 */
public class ParseDeployerParams {
    private final static Logger log = Logger.getLogger(ParseDeployerParams.class);
    /**
     * Option registry for this object. init fills it from the Args enum, and parse and validation
     * then look values up in it, sometimes by an option's short name and sometimes by its long
     * name.
     */
    CommandLineParser parser = null;
    /**
     * Raw map of String keys to String values, shared by validation, the action blocks and every
     * DeployerServiceUtils call. Entries are only added or replaced; nothing in this class removes
     * them. Keys set for one action are therefore still present when a later action on the same
     * command line runs, and a later put silently replaces an earlier value.
     */
    HashMap paramMap = new HashMap();
    /**
     * Collects the operation title, data records and status records. Each action block ends with
     * its own generateReport call, and some failure paths call it before returning early.
     */
    Report report;

    /**
     * The report and parser must both exist before init runs, because init registers every option
     * on the parser.
     */
    public ParseDeployerParams(){
        report = new Report();
        parser = new CommandLineParser();
        init();
    }

    /**
     * Registers one string option for each Args constant whose isParsingRequired is true. It
     * passes the constant's short name, long name and whether the option takes an argument, so the
     * parser knows both spellings and whether a value follows. Constants that return false are not
     * registered here.
     */
    public void init(){
        Args[] supportedArgs = Args.values();
        for (Args suppArgs : supportedArgs){
            if (suppArgs.isParsingRequired()) {
                String shortopt = suppArgs.getShortName();
                String longOpt = suppArgs.getLongName();
                boolean takesArgs = suppArgs.isHasArguments();
                parser.addStringOption(shortopt, longOpt, takesArgs);
            }
        }

    }


    /**
     * Runs every action option found on the command line, in this order: Help, About, Usage, List,
     * Delete, Describe, Create, ReBuild, Extract, Export, Import, Simulate, Checkpoint, Deploy,
     * Rollback, GetProjectProperties, SetProjectProperties, ShowReport, LockProject,
     * UnlockProject. The tests are separate ifs, not else-ifs, so two action options in one call
     * run both, each printing its own report. returnValue ends as the code of the last block that
     * set it. Some failures inside List and SetProjectProperties return at once and skip every
     * later action.
     */
    public int parse(String[] args){

        log.debug("[Deployer] Entering parse(String[] args) Method" );
        // Stays 0 when the command line holds no action option at all, so such a call prints
        // nothing and returns 0.
        int returnValue = 0;

        try{
            // The two option errors caught at the end of this method are thrown here, before any
            // action block has run. The method then records the problem and returns whatever
            // returnValue holds.
            parser.parse(args);
            if (parser.containsOption(Args.Help.getLongName()))  //print the syntax
            {
                // The usage status record added here carries code 0 and one empty column, so the
                // report has a status line even when only usage text follows it.
                report.setOperation(DeployerCLIMessages.getString("5.01"));
                Record usageRecord = new Record();
                usageRecord.setStatusRecord(true);
                Column usageColumn = new Column("","");
                usageRecord.addColumnToRecord(usageColumn);
                usageRecord.setErrorCode(0);
                report.addRecordToReport(usageRecord);
                if (parser.containsOption(Args.Command.getLongName())){
                    // The command value is read by the Command short name. A non-empty value
                    // becomes the report's operation title, and showUsage then prints the usage
                    // for just that command.
                    String command = parser.getStringValue(Args.Command.getShortName());
                    if (command!=null && !command.equals("")) {
                        log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.57") + ""+command);
                        report.setOperation(command);
                        report.showUsage();
                        report.generateReport();
                    }
                    else {
                        // The short-name lookup gave null or an empty string, so a second lookup
                        // by long name picks the code. A non-empty long-name value records -801;
                        // otherwise -800 is recorded. Both are usage status records.
                        command = parser.getStringValue(Args.Command.getLongName());
                        if (command!=null && !command.equals("")){
                            this.addStatusRecordToReport(-801,"",true);returnValue = -801;
                            log.info("[5.59 - " + -801 + "]" + DeployerCLIMessages.getString("-801"));
                        } else {
                            this.addStatusRecordToReport(-800,"",true);returnValue = -800;
                            log.info("[5.59 - " + -800 + "]" + DeployerCLIMessages.getString("-800"));
                        }
                        report.generateReport();
                    }
                } else {
                    // With no command option, setShowAllUsage(true) makes the report print the
                    // usage of every command.
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.58"));
                    report.setShowAllUsage(true);
                    report.generateReport();
                }
                // Help always leaves returnValue at 0, whatever status was recorded above. parse
                // returns -801 or -800 only if a later action block does not overwrite the value.
                returnValue = 0;

            }
            // About still needs a full connection check. validation returns 0 for About as soon as
            // host, port, user and password are in paramMap, before any action-specific check.
            if (parser.containsOption(Args.About.getLongName())) {  //print about
                report.setOperation(DeployerCLIMessages.getString("5.02"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.02"));

                int isActionValid = 0;
                paramMap.put("action",Args.List.getLongName());
                isActionValid = validateCommandLineParametersForAction(Args.About,parser);
                if (isActionValid == 0) {
                    // printAbout returns status and message mixed in with the about fields. Both
                    // are removed right after they are read, so the loop below turns only the
                    // remaining entries into records.
                    HashMap returnMap = DeployerServiceUtils.printAbout(paramMap);
                    String status = (String) returnMap.get("status");
                    String message = (String) returnMap.get("message");
                    returnMap.remove("status");
                    returnMap.remove("message");
                    // printAbout must return a status entry, because equalsIgnoreCase is called on
                    // it directly. A status of error records -999 with the service message as a
                    // non-usage record.
                    if (status.equalsIgnoreCase("error")) {
                                    log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                    this.addStatusRecordToReport(-999,message,false);
                                    returnValue = -999;
                    } else {
                                // Adds one record per remaining entry, using the key as the column
                                // name and the value as the text. The order follows HashMap
                                // iteration, which is not fixed from run to run. Each value is
                                // cast to String, so printAbout must return only String values
                                // once status and message are gone.
                                Set keySet = returnMap.keySet();
                                Record rtemp = null;
                                for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
                                    rtemp = new Record();
                                    String name = (String) iterator.next();
                                    String value = (String) returnMap.get(name);
                                    Column ctemp = new Column(name,value);
                                    rtemp.addColumnToRecord(ctemp);
                                    report.addRecordToReport(rtemp);
                                }
                                log.info("["+DeployerCLIMessages.getString("4.00")+ "] " +message);
                                // The success status record is added after all the data records
                                // and carries the service message.
                                this.addStatusRecordToReport(0,message,true);
                                returnValue = 0;
                    }
                } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);returnValue = -700;
                            log.info("[5.59 - " + returnValue + "]" + DeployerCLIMessages.getString("-700")); //non relevant argument
                } else if (isActionValid < 0) {
                    returnValue = addStatusToReport(isActionValid);
                }
                report.generateReport();

            }
            // Usage needs no connection and no validation. It records a 0 usage status, asks for
            // the full usage text and prints it.
            if (parser.containsOption(Args.Usage.getLongName())) {  //print usage
                report.setOperation(DeployerCLIMessages.getString("5.03"));
                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.03"));
                this.addStatusRecordToReport(0,"", true);
                report.setShowAllUsage(true);
                report.generateReport();
                log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"]");
                returnValue = 0;
            }
            // List lets validation choose the service from the candidate option. validation stores
            // candidate in a fixed spelling (project, build, map, dc, deploymentReport,
            // buildReport, mapFile), so the case-sensitive equals tests below still match whatever
            // case the user typed.
            if (parser.containsOption(Args.List.getLongName())) {
                int isActionValid = 0;
                paramMap.put("action",Args.List.getLongName());
                report.setOperation(DeployerCLIMessages.getString("5.48"));
                // validation resets the operation title, so the title set just before it is
                // replaced whenever validation reaches the candidate checks.
                isActionValid = validateCommandLineParametersForAction(Args.List,parser);
                if (isActionValid == 0) {
                    // listAction receives paramMap as validation left it. Its result carries
                    // status, message and a data list. The blocks below read data as IData rows,
                    // except for mapFile, which reads Strings. The deploymentReport and
                    // buildReport blocks also read header fields straight from the top level of
                    // the result.
                    HashMap returnMap = DeployerServiceUtils.listAction(paramMap);
                    // Each candidate gets its own operation title. Only one of these tests can
                    // match because candidate holds a single value. mapFile has no test here and
                    // keeps the title that validation set.
                    if (((String)paramMap.get("candidate")).equalsIgnoreCase("project")) {
                        report.setOperation(DeployerCLIMessages.getString("5.04"));
                        log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.04"));
                    }
                    if (((String)paramMap.get("candidate")).equalsIgnoreCase("build")) {
                        report.setOperation(DeployerCLIMessages.getString("5.05"));
                        log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.05"));
                    }
                    if (((String)paramMap.get("candidate")).equalsIgnoreCase("map")) {
                        report.setOperation(DeployerCLIMessages.getString("5.06"));
                        log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.06"));
                    }
                    if (((String)paramMap.get("candidate")).equalsIgnoreCase("dc")) {
                        report.setOperation(DeployerCLIMessages.getString("5.07"));
                        log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.07"));
                    }
                    if (((String)paramMap.get("candidate")).equalsIgnoreCase("deploymentReport")) {
                        report.setOperation(DeployerCLIMessages.getString("5.25"));
                        log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.25"));
                    }
                    if (((String)paramMap.get("candidate")).equalsIgnoreCase("buildReport")) {
                        report.setOperation(DeployerCLIMessages.getString("5.26"));
                        log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.26"));
                    }
                    // list may be null. Every candidate block below checks it, so a result without
                    // a data list adds neither data records nor a success status record.
                    ArrayList list = (ArrayList)returnMap.get("data");
                    if (returnMap!=null)
                    {
                        String status = (String)returnMap.get("status");
                        String message = (String)returnMap.get("message");
                        // A service error ends parse at once: -999 is recorded with the service
                        // message as a usage record, the report is printed, and the remaining
                        // action tests are skipped.
                        if (status.equalsIgnoreCase("error")) {
                            this.addStatusRecordToReport(-999,message,true);
                            returnValue = -999;
                            report.generateReport();
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            return returnValue;
                        }
                    }
                    // An empty project list records 0 with a fixed empty-list message. Otherwise
                    // each row is checked separately with task VIEW against that row's
                    // projectName, which is written into paramMap before the call. Rows the user
                    // may not view are left out rather than failing the list.
                    if (((String)paramMap.get("candidate")).equals("project") && list!=null){
                        if (list.size() == 0){
                            this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.37"),true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.37"));
                            returnValue = 0;
                        }
                        else{
                            int listIndex = 0;
                            for (Iterator iter = list.iterator(); iter.hasNext();) {
                                IData element = (IData)iter.next();
                                IDataCursor tempCursor1 = element.getCursor();
                                String projectName = IDataUtil.getString(tempCursor1,"projectName");
                                // After the loop, paramMap keeps the last row's projectName and
                                // the taskName VIEW, because these entries are overwritten on
                                // every pass.
                                paramMap.put("projectName", projectName);
                                paramMap.put("taskName","VIEW");
                                boolean isAuthorized = DeployerServiceUtils.checkAuthorization(paramMap);
                                String description = IDataUtil.getString(tempCursor1,"description");
                                if (isAuthorized) {
                                    // listIndex counts the rows shown. If every row was filtered
                                    // out it stays 0, and the empty-list message used for an empty
                                    // result is reused. For example, three projects of which one
                                    // is viewable give listIndex 1 and an empty status message.
                                    listIndex++;
                                    Record r0 = new Record();r0.setTableRecord(false);
                                    Column cc0 = new Column(DeployerCLIMessages.getString("3.14"),projectName);
                                    r0.addColumnToRecord(cc0);
                                    Record r1 = new Record();r1.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.15"),description);
                                    r1.addColumnToRecord(cc0);
                                    // A blank line follows the description, so each project prints
                                    // as a two-line group.
                                    r1.setAddNewLineAfterRecord(true);
                                    report.addRecordToReport(r0); report.addRecordToReport(r1);
                                    returnValue = 0;
                                }
                            }
                            String messageStr = "";
                            if (listIndex == 0) messageStr = DeployerCLIMessages.getString("5.37");
                            else messageStr = "";
                            this.addStatusRecordToReport(0,messageStr,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +messageStr);
                        }
                    }
                    // Builds are checked with task BUILD against the projectName that validation
                    // stored, and paramMap is the same for every row. A refusal records -802,
                    // prints the report and returns at once, so no later action on the command
                    // line runs.
                    if (((String)paramMap.get("candidate")).equals("build") && list!=null){
                        if (list.size() == 0){
                            this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.38"),true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.38"));
                            returnValue = 0;
                        }
                        else{
                                int listIndex = 0;
                                for (Iterator iter = list.iterator(); iter.hasNext();) {
                                    IData element = (IData)iter.next();
                                    IDataCursor tempCursor1 = element.getCursor();
                                    // Each authorized build prints four lines: name, description,
                                    // isProjectNewer and releaseStatus. A blank line follows the
                                    // last one to separate builds.
                                    String buildName = IDataUtil.getString(tempCursor1,"releaseName");
                                    String description = IDataUtil.getString(tempCursor1,"releaseDescription");
                                    String isProjectNewer = IDataUtil.getString(tempCursor1,"isProjectNewer");
                                    String releaseStatus = IDataUtil.getString(tempCursor1,"releaseStatus");
                                    paramMap.put("taskName","BUILD");
                                    boolean isAuthorized = DeployerServiceUtils.checkAuthorization(paramMap);
                                    if (isAuthorized) {
                                                listIndex++;
                                                Record r0 = new Record();r0.setTableRecord(false);
                                                Column cc0 = new Column(DeployerCLIMessages.getString("3.16"),buildName);
                                                r0.addColumnToRecord(cc0);
                                                Record r1 = new Record();r1.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.17"),description);
                                                r1.addColumnToRecord(cc0);
                                                Record r2 = new Record();r2.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.18"), isProjectNewer);
                                                r2.addColumnToRecord(cc0);
                                                Record r3 = new Record();r3.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.35"), releaseStatus);
                                                r3.addColumnToRecord(cc0);
                                                r3.setAddNewLineAfterRecord(true);
                                                report.addRecordToReport(r0); report.addRecordToReport(r1);report.addRecordToReport(r2); report.addRecordToReport(r3);
                                                returnValue = 0;
                                            }
                                    else {
                                        this.addStatusRecordToReport(-802,"",true);
                                        log.info("[5.59 - " + -802+"]" + DeployerCLIMessages.getString("-802"));
                                        returnValue = -802;
                                        report.generateReport();
                                        return returnValue;
                                    }

                                }
                                String messageStr = "";
                                if (listIndex == 0) messageStr = DeployerCLIMessages.getString("5.38");
                                else messageStr = "";
                                this.addStatusRecordToReport(0,messageStr,true);
                                log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +messageStr);
                        }
                    }
                    // An empty map list records 0 with its own empty-list message. Otherwise maps
                    // are checked with task MAP once per row with the same paramMap. A refusal
                    // records -802 as a non-usage status record, prints the report and returns at
                    // once.
                    if (((String)paramMap.get("candidate")).equals("map") && list!=null){
                        if (list.size() == 0){
                            this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.39"),true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.39"));
                            returnValue = 0;
                        }
                        else{
                                int listIndex = 0;
                                for (Iterator iter = list.iterator(); iter.hasNext();) {
                                    IData element = (IData)iter.next();
                                    IDataCursor tempCursor1 = element.getCursor();
                                    String mapName = IDataUtil.getString(tempCursor1, "mapSetName");
                                    String mapDescription = IDataUtil.getString(tempCursor1,"mapSetDescription");
                                    String canBeDeployed = IDataUtil.getString(tempCursor1,"canBeDeployed");
                                    paramMap.put("taskName","MAP");
                                    boolean isAuthorized = DeployerServiceUtils.checkAuthorization(paramMap);
                                    if (isAuthorized) {
                                                listIndex++;
                                                // Each authorized map set prints three lines: name,
                                                // description and canBeDeployed. A blank line
                                                // follows the last.
                                                Record r0 = new Record();r0.setTableRecord(false);
                                                Column cc0 = new Column(DeployerCLIMessages.getString("3.20"),mapName);
                                                r0.addColumnToRecord(cc0);

                                                Record r1 = new Record();r1.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.21"),mapDescription);
                                                r1.addColumnToRecord(cc0);

                                                Record r2 = new Record();r2.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.26"),canBeDeployed);
                                                r2.addColumnToRecord(cc0);
                                                r2.setAddNewLineAfterRecord(true);

                                                report.addRecordToReport(r0);report.addRecordToReport(r1);report.addRecordToReport(r2);
                                            }
                                    else {
                                        this.addStatusRecordToReport(-802,"",false);
                                        log.error("[5.59 - " + -802+"]" + DeployerCLIMessages.getString("-802"));
                                        returnValue = -802;
                                        report.generateReport();
                                        return returnValue;
                                    }

                                }
                                String messageStr = "";
                                if (listIndex == 0) messageStr = DeployerCLIMessages.getString("5.39");
                                else messageStr = "";
                                this.addStatusRecordToReport(0,messageStr,true);
                                log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +messageStr);
                        }
                    }
                    // Deployment candidates use task DEPLOY. Each authorized candidate prints
                    // eight lines: name, description, build, map set, isProjectNewer,
                    // canBeCheckpointed, canBeDeployed and canBeRolledBack. A blank line follows
                    // the last.
                    if (((String)paramMap.get("candidate")).equals("dc") && list!=null){
                        if (list.size() == 0){
                            this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.40"),true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.40"));
                            returnValue = 0;
                        }
                        else{
                                int listIndex = 0;
                                for (Iterator iter = list.iterator(); iter.hasNext();) {
                                    IData element = (IData)iter.next();
                                    IDataCursor tempCursor1 = element.getCursor();
                                    String deploymentName = IDataUtil.getString(tempCursor1,"deploymentName");
                                    String description = IDataUtil.getString(tempCursor1,"deploymentDescription");
                                    String buildName = IDataUtil.getString(tempCursor1,"buildName");
                                    String mapSetName = IDataUtil.getString(tempCursor1,"mapSetName");
                                    String isProjectNewer = IDataUtil.getString(tempCursor1,"isProjectNewer");
                                    String canBeCheckpointed = IDataUtil.getString(tempCursor1,"canBeCheckpointed");
                                    String canBeDeployed = IDataUtil.getString(tempCursor1,"canBeDeployed");
                                    String canBeRolledBack = IDataUtil.getString(tempCursor1,"canBeRolledBack");
                                    paramMap.put("taskName","DEPLOY");
                                    boolean isAuthorized = DeployerServiceUtils.checkAuthorization(paramMap);
                                    if (isAuthorized) {
                                                listIndex++;
                                                Record r0 = new Record();
                                                 r0.setTableRecord(false);
                                                Column cc0 = new Column(DeployerCLIMessages.getString("3.23"),deploymentName);
                                                r0.addColumnToRecord(cc0);

                                                Record r1 = new Record();
                                                 r1.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.24"),description);
                                                r1.addColumnToRecord(cc0);

                                                Record r2 = new Record();
                                                r2.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.16"), buildName);
                                                r2.addColumnToRecord(cc0);

                                                Record r3 = new Record();
                                                r3.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.20"), mapSetName);
                                                r3.addColumnToRecord(cc0);

                                                Record r4 = new Record();
                                                r4.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.18"), isProjectNewer);
                                                r4.addColumnToRecord(cc0);

                                                Record r5 = new Record();
                                                r5.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.25"), canBeCheckpointed);
                                                r5.addColumnToRecord(cc0);

                                                Record r6 = new Record();
                                                r6.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.26"), canBeDeployed);
                                                r6.addColumnToRecord(cc0);

                                                Record r7 = new Record();
                                                r7.setTableRecord(false);
                                                cc0 = new Column(DeployerCLIMessages.getString("3.27"), canBeRolledBack);
                                                r7.addColumnToRecord(cc0);
                                                r7.setAddNewLineAfterRecord(true);

                                                report.addRecordToReport(r0);report.addRecordToReport(r1);report.addRecordToReport(r2);
                                                report.addRecordToReport(r3);report.addRecordToReport(r4);report.addRecordToReport(r5);
                                                report.addRecordToReport(r6);report.addRecordToReport(r7);
                                                returnValue = 0;
                                            }
                                    else {
                                        // A refused candidate stops parse the same way a refused
                                        // build or map does: the report is printed and -802 is
                                        // returned.
                                        this.addStatusRecordToReport(-802,"",false);
                                        log.info("[5.59 - " + -802+"]" + DeployerCLIMessages.getString("-802"));
                                        returnValue = -802;
                                        report.generateReport();
                                        return returnValue;
                                    }

                                }
                                String messageStr = "";
                                if (listIndex == 0) messageStr = DeployerCLIMessages.getString("5.40");
                                else messageStr = "";
                                this.addStatusRecordToReport(0,messageStr,true);
                                log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +messageStr);
                        }
                    }

                    // A non-empty report list is authorized once, with task DEPLOY, before any row
                    // is shown. A refusal records -805 but does not return early, so later action
                    // tests on the command line still run.
                    if (((String)paramMap.get("candidate")).equals("deploymentReport") && list!=null){
                        if (list.size() == 0){
                            this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.41"),true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.41"));
                            returnValue = 0;
                        }
                        else{
                                // Before the check, projectName is copied from the paramMap entry
                                // stored under the Project option's short name.
                                paramMap.put("projectName", paramMap.get(Args.Project.getShortName()));
                                paramMap.put("taskName","DEPLOY");
                                boolean isAuthorized = DeployerServiceUtils.checkAuthorization(paramMap);
                                if (isAuthorized) {
                                    Record r0 = new Record();
                                    r0.setTableRecord(false);
                                    // The project and deployment names printed here come from the
                                    // top level of the list result, not from its rows.
                                    Column cc0 = new Column(DeployerCLIMessages.getString("3.14"),(String)returnMap.get("projectName"));
                                    r0.addColumnToRecord(cc0);
                                    Record r1 = new Record();
                                    r1.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.23"),(String)returnMap.get("deploymentName"));
                                    r1.addColumnToRecord(cc0);
                                    report.addRecordToReport(r0);
                                    report.addRecordToReport(r1);
                                    // paramMap is overwritten to point at getDeployment, so the
                                    // same map can drive describeAction. The list call has already
                                    // been made, so nothing below needs the list service settings.
                                    paramMap.put("packageStr","wm.deployer.gui.UIDeployment");
                                    paramMap.put("service","getDeployment");
                                    paramMap.put("serviceParameters","projectName,deploymentName");
                                    HashMap subActionMap = DeployerServiceUtils.describeAction(paramMap);
                                    // A failed describe call only drops the deployment details and
                                    // the report-list heading. The report table below is still
                                    // built and printed, and the status stays 0.
                                    boolean describeActionSuccessful = ((String)subActionMap.get("status")).equalsIgnoreCase("success");
                                    if (describeActionSuccessful) {
                                        String mapSetName = (String)subActionMap.get("mapSetName");
                                        String buildName = (String)subActionMap.get("buildName");
                                        String deployed = (String)subActionMap.get("deployed");
                                        String checkpointed = (String)subActionMap.get("checkpointed");
                                        Record r2 = new Record(); r2.setTableRecord(false);
                                        cc0 = new Column(DeployerCLIMessages.getString("3.20"),mapSetName);
                                        r2.addColumnToRecord(cc0);
                                        Record r3 = new Record(); r3.setTableRecord(false);
                                        cc0 = new Column(DeployerCLIMessages.getString("3.16"),buildName);
                                        r3.addColumnToRecord(cc0);
                                        Record r4 = new Record(); r4.setTableRecord(false);
                                        cc0 = new Column(DeployerCLIMessages.getString("3.28"),deployed);
                                        r4.addColumnToRecord(cc0);
                                        Record r5 = new Record(); r5.setTableRecord(false);
                                        cc0 = new Column(DeployerCLIMessages.getString("3.29"),checkpointed);
                                        r5.addColumnToRecord(cc0); r5.setAddNewLineAfterRecord(true);
                                        report.addRecordToReport(r2);report.addRecordToReport(r3);report.addRecordToReport(r4);report.addRecordToReport(r5);

                                        Record r6 = new Record(); r6.setTableRecord(false);
                                        cc0 = new Column("List of Reports","");
                                        r6.addColumnToRecord(cc0); r6.setAddNewLineAfterRecord(true);
                                        report.addRecordToReport(r6);
                                    }
                                        // The table starts with a header record of Id, Report Type
                                        // and Report Time Stamp, followed by one row per report.
                                        // Ids count from 1, so loopIndex++ + "" yields "1", "2",
                                        // "3" for three reports. This is the 1-based form that
                                        // ShowReport validation later decrements.
                                        int loopIndex = 1;
                                        Record rtemp = new Record();
                                         rtemp.setAddNewLineAfterRecord(true);
                                         rtemp.setTableRecord(true);
                                        Column ctemp1 = new Column("","Id");
                                        Column ctemp2 = new Column("","Report Type");
                                        Column ctemp3 = new Column("","Report Time Stamp");
                                         rtemp.addColumnToRecord(ctemp1);
                                         rtemp.addColumnToRecord(ctemp2);
                                         rtemp.addColumnToRecord(ctemp3);
                                        report.addRecordToReport(rtemp);
                                        Record r6 = null;
                                        for (Iterator iter = list.iterator(); iter.hasNext();) {
                                                    r6 = new Record();
                                                    r6.setHeaderRecord(false);
                                                    r6.setTableRecord(true);
                                                    IData element = (IData)iter.next();
                                                    IDataCursor tempCursor1 = element.getCursor();
                                                    String reportType = IDataUtil.getString(tempCursor1,"reportType");
                                                    String reportTimeStamp = IDataUtil.getString(tempCursor1,"reportTimestamp");
                                                    Column idColumn = new Column(DeployerCLIMessages.getString("3.30"),loopIndex++ +"");
                                                    Column reportTypeColumn = new Column(DeployerCLIMessages.getString("3.32"), reportType);
                                                    Column reportTimeStampColumn = new Column(DeployerCLIMessages.getString("3.33"),reportTimeStamp);
                                                    r6.addColumnToRecord(idColumn);r6.addColumnToRecord(reportTypeColumn); r6.addColumnToRecord(reportTimeStampColumn);
                                                    report.addRecordToReport(r6);

                                        }
                                        this.addStatusRecordToReport(0,"",true);
                                        log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"]");
                                        returnValue = 0;
                                } else {
                                    this.addStatusRecordToReport(-805,"",false);
                                    log.info("[5.59 - " + -805+"]" + DeployerCLIMessages.getString("-805"));
                                    returnValue = -805;
                                }
                        }
                    }
                    // A non-empty build report list is authorized once with task BUILD. On success
                    // the build's header fields from the result are printed, then a two-column
                    // table of ids and timestamps. A refusal records -803 without returning early.
                    if (((String)paramMap.get("candidate")).equals("buildReport") && list!=null){
                        if (list.size() == 0){
                            this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.42"),true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.42"));
                            returnValue = 0;
                        }
                        else{
                                paramMap.put("projectName", paramMap.get(Args.Project.getShortName()));
                                paramMap.put("taskName","BUILD");
                                // loopIndex starts at 1, giving the same 1-based ids as the
                                // deployment report table.
                                int loopIndex = 1;
                                boolean isAuthorized = DeployerServiceUtils.checkAuthorization(paramMap);
                                if (isAuthorized){
                                    Record r2 = new Record(); r2.setTableRecord(false);
                                    // All seven header values are cast from the top level of the
                                    // list result, so getReleaseInfo must return them as Strings
                                    // or leave them out; a missing key prints as null.
                                    Column cc0 = new Column(DeployerCLIMessages.getString("3.14"),(String)returnMap.get("projectName"));
                                    r2.addColumnToRecord(cc0);
                                    Record r3 = new Record(); r3.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.16"),(String)returnMap.get("releaseName"));
                                    r3.addColumnToRecord(cc0);
                                    Record r4 = new Record(); r4.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.17"),(String)returnMap.get("releaseDescription"));
                                    r4.addColumnToRecord(cc0);
                                    Record r5 = new Record(); r5.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.34"),(String)returnMap.get("releaseExtractStartTime"));
                                    r5.addColumnToRecord(cc0);
                                    Record r6 = new Record(); r6.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.40"),(String)returnMap.get("releaseExtractUser"));
                                    r6.addColumnToRecord(cc0);
                                    Record r7 = new Record(); r7.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.18"),(String)returnMap.get("isProjectNewer"));
                                    r7.addColumnToRecord(cc0);
                                    Record r8 = new Record(); r8.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.35"),(String)returnMap.get("releaseStatus"));
                                    r8.addColumnToRecord(cc0);r8.setAddNewLineAfterRecord(true);
                                    report.addRecordToReport(r2);report.addRecordToReport(r3);report.addRecordToReport(r4);
                                    report.addRecordToReport(r5);report.addRecordToReport(r6);report.addRecordToReport(r7);
                                    report.addRecordToReport(r8);

                                    Record r9 = new Record(); r9.setTableRecord(false);
                                    cc0 = new Column(DeployerCLIMessages.getString("3.41"),"");
                                    r9.addColumnToRecord(cc0); r9.setAddNewLineAfterRecord(true);
                                    report.addRecordToReport(r9);
                                            Record rtemp = new Record(); rtemp.setTableRecord(true); rtemp.setAddNewLineAfterRecord(true);
                                            Column ctemp1 = new Column("",DeployerCLIMessages.getString("3.30"));
                                            Column ctemp2 = new Column("",DeployerCLIMessages.getString("3.33"));
                                            rtemp.addColumnToRecord(ctemp1);
                                            rtemp.addColumnToRecord(ctemp2);
                                            report.addRecordToReport(rtemp);
                                            for (Iterator iter = list.iterator(); iter.hasNext();) {
                                                IData element = (IData)iter.next();
                                                IDataCursor tempCursor1 = element.getCursor();
                                                // r6 is reused as the row variable after it was
                                                // already added as the user line above. The report
                                                // holds that earlier record object, so pointing r6
                                                // at a new Record does not change it.
                                                r6 = new Record();
                                        r6.setHeaderRecord(false);
                                        r6.setTableRecord(true);
                                                String reportTimeStamp = IDataUtil.getString(tempCursor1,"reportTimestamp");
                                                Column idColumn = new Column(DeployerCLIMessages.getString("3.30"),loopIndex++ + "");
                                                Column reportTimeStampColumn =  new Column(DeployerCLIMessages.getString("3.33"), reportTimeStamp);
                                                r6.addColumnToRecord(idColumn); r6.addColumnToRecord(reportTimeStampColumn);
                                                report.addRecordToReport(r6);
                                            }
                                            returnValue = 0;
                                            this.addStatusRecordToReport(0,"",true);
                                            log.info("["+DeployerCLIMessages.getString("4.00")+0+"]");
                                } else {
                                    this.addStatusRecordToReport(-803,"",false);
                                    log.info("[5.59 - " + -803+"]" + DeployerCLIMessages.getString("-803"));
                                    returnValue = -803;
                                }
                        }
                    }
                    // Map file results are plain Strings, one record each with an empty column
                    // name. No authorization check is made for this candidate.
                    if (((String)paramMap.get("candidate")).equals("mapFile") && list!=null){
                        if (list.size() == 0){
                            this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.43"),true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.43"));
                            returnValue = 0;
                        }
                        else{
                                int loopIndex = 0;
                                for (Iterator iter = list.iterator(); iter.hasNext();) {
                                    String element = (String)iter.next();
                                    loopIndex++;
                                    Record r8 = new Record();
                                    r8.setTableRecord(false);
                                    Column cc0 = new Column("",element);
                                    r8.addColumnToRecord(cc0);report.addRecordToReport(r8);
                                }
                                if (loopIndex == 0)
                                    {this.addStatusRecordToReport(0,DeployerCLIMessages.getString("5.43"),true);
                                        log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +DeployerCLIMessages.getString("5.43"));}
                                else
                                    {this.addStatusRecordToReport(0,"",true);
                                        log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"]");}

                                returnValue = 0;
                        }
                    }

                } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);
                            log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                            returnValue = -700;
                } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                }
                // This call prints the List report in every case that did not return early,
                // including validation failures.
                report.generateReport();
            }
            // Delete acts on a project, build, map or deployment candidate, whichever validation
            // selected from the options present. Only the status and message of the result are
            // read.
            if (parser.containsOption(Args.Delete.getLongName())) {
                int isActionValid = 0;
                paramMap.put("action",Args.List.getLongName());
                report.setOperation(DeployerCLIMessages.getString("5.50"));
                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.50"));
                isActionValid = validateCommandLineParametersForAction(Args.Delete,parser);
                if (isActionValid == 0) {
                    HashMap returnMap = DeployerServiceUtils.deleteAction(paramMap);
                    // status must be present in the delete result. success records 0 with the
                    // service message; any other value records -999 with it.
                    boolean deleteSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                    String message = (String)returnMap.get("message");
                    if (deleteSuccessful) {
                        this.addStatusRecordToReport(0,message,true);
                        log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                        returnValue = 0;
                    }
                    else {
                        this.addStatusRecordToReport(-999,message,false);
                        log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                        returnValue = -999;
                    }
                } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);
                            log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                            returnValue = -700;
                } else if (isActionValid < 0) {
                    returnValue = addStatusToReport(isActionValid);
                }
                report.generateReport();
            }
            // The describe result is handled by candidate. dc prints the deployment's fields and
            // then a table of its reports from a second list call. build and buildFile print a
            // heading, followed by one line per String in the data list.
            if (parser.containsOption(Args.Describe.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Describe.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.53"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.53"));
                   isActionValid = validateCommandLineParametersForAction(Args.Describe,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.describeAction(paramMap);
                        // returnMap must carry status. The message read here is reused for the
                        // final status record, even after the second list call for dc.
                        boolean describeActionSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (describeActionSuccessful){
                            returnValue = 0;
                            if (((String)paramMap.get("candidate")).equalsIgnoreCase("dc")) {
                                report.setOperation(DeployerCLIMessages.getString("5.36"));
                                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.36"));
                                String projectName = (String)returnMap.get("projectName");
                                String deploymentName = (String)returnMap.get("deploymentName");
                                String mapSetName = (String)returnMap.get("mapSetName");
                                String buildName = (String)returnMap.get("buildName");
                                String deployed = (String)returnMap.get("deployed");
                                String checkpointed = (String)returnMap.get("checkpointed");
                                Record r0 = new Record();r0.setTableRecord(false);
                                Column cc0 = new Column(DeployerCLIMessages.getString("3.14"),projectName);
                                r0.addColumnToRecord(cc0);
                                Record r1 = new Record();r1.setTableRecord(false);
                                cc0 = new Column(DeployerCLIMessages.getString("3.23"),deploymentName);
                                r1.addColumnToRecord(cc0);
                                Record r2 = new Record();r2.setTableRecord(false);
                                cc0 = new Column(DeployerCLIMessages.getString("3.20"),mapSetName);
                                r2.addColumnToRecord(cc0);
                                Record r3 = new Record();r3.setTableRecord(false);
                                cc0 = new Column(DeployerCLIMessages.getString("3.16"),buildName);
                                r3.addColumnToRecord(cc0);
                                Record r4 = new Record();r4.setTableRecord(false);
                                cc0 = new Column(DeployerCLIMessages.getString("3.28"),deployed);
                                r4.addColumnToRecord(cc0);
                                Record r5 = new Record();r5.setTableRecord(false);
                                cc0 = new Column(DeployerCLIMessages.getString("3.29"),checkpointed);
                                r5.addColumnToRecord(cc0);
                                report.addRecordToReport(r0);report.addRecordToReport(r1);report.addRecordToReport(r2);
                                report.addRecordToReport(r3);report.addRecordToReport(r4);report.addRecordToReport(r5);

                                // paramMap is repointed at listDeploymentReportsChronologically,
                                // with candidate forced back to dc, so listAction can be reused
                                // right after describeAction for the report table.
                                paramMap.put("packageStr","wm.deployer.gui.UIDeployment");
                                paramMap.put("service","listDeploymentReportsChronologically");
                                paramMap.put("candidate","dc");
                                paramMap.put("serviceParameters","projectName,deploymentName");

                                HashMap listMap = DeployerServiceUtils.listAction(paramMap);
                                // A failed report list keeps the six deployment records already
                                // added and records -999 with the describe call's message.
                                boolean listDCActionSuccessful = ((String)listMap.get("status")).equalsIgnoreCase("success");
                                if (listDCActionSuccessful) {
                                    // Each report row starts with a running index from 1, then
                                    // gets one column per String value in the row's IData, walked
                                    // with its cursor. Keys with null or non-String values are
                                    // skipped. For example, a row holding reportType and
                                    // reportTimestamp yields three columns: 1, the type and the
                                    // timestamp.
                                    int iterIndex = 1;
                                    // dataArray is iterated without a null check, so a successful
                                    // list must return a data list.
                                    ArrayList dataArray = (ArrayList)listMap.get("data");
                                    for (Iterator iter = dataArray.iterator(); iter.hasNext();) {
                                        IData element = (IData)iter.next();

                                        IDataCursor tempCursor2 = element.getCursor();
                                        Record r7 = new Record();
                                        r7.setHeaderRecord(false);
                                        r7.setTableRecord(true);
                                        Column temp0 = new Column("",""+iterIndex++);
                                        r7.addColumnToRecord(temp0);

                                        Column temp = null;
                                        while(tempCursor2.hasMoreData())
                                        {
                                                String key = tempCursor2.getKey();
                                                Object value = tempCursor2.getValue();
                                                if(key != null && value != null && value instanceof String)
                                                {
                                                    temp = new Column(key, (String)value);
                                                    r7.addColumnToRecord(temp);
                                                }
                                                // next is called for skipped entries too, so a
                                                // non-String value does not stop the cursor from
                                                // advancing.
                                                tempCursor2.next();
                                        }
                                        // Prints an empty line straight to standard output for
                                        // every row, outside the report.
                                        System.out.println();
                                        report.addRecordToReport(r7);
                                    }
                                    // message is the one from the describe call; the list call's
                                    // own message is not read.
                                    this.addStatusRecordToReport(0,message,true);
                                    log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                                    returnValue = 0;
                                }
                                else {
                                    this.addStatusRecordToReport(-999,message,false);
                                    log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                    returnValue = -999;
                                }
                            }
                            // buildFile prints the file name under its own label. build prints the
                            // project and build names. Both then add a heading line and one record
                            // per String in data.
                            if (((String)paramMap.get("candidate")).equalsIgnoreCase("build") || ((String)paramMap.get("candidate")).equalsIgnoreCase("buildFile")) {
                                    Column c0 = null;
                                    if (((String)paramMap.get("candidate")).equalsIgnoreCase("buildFile")) {
                                        Record r0 = new Record();r0.setTableRecord(false);
                                        c0 = new Column(DeployerCLIMessages.getString("3.37"),(String)paramMap.get("buildName"));
                                        r0.addColumnToRecord(c0);
                                        report.addRecordToReport(r0);
                                            Record r = new Record();
                                            r.setTableRecord(false);
                                            Column cc1 = new Column(DeployerCLIMessages.getString("3.38"),"");
                                            r.addColumnToRecord(cc1);report.addRecordToReport(r);

                                    }else {
                                        String projectName = (String)paramMap.get("projectName");
                                        Record r1 = new Record();r1.setTableRecord(false);
                                        c0 = new Column(DeployerCLIMessages.getString("3.14"),projectName);
                                        r1.addColumnToRecord(c0);
                                        report.addRecordToReport(r1);
                                        String buildName = (String)paramMap.get("buildName");
                                        Record r2 = new Record();r2.setTableRecord(false);
                                        c0 = new Column(DeployerCLIMessages.getString("3.16"),buildName);
                                        r2.addColumnToRecord(c0);
                                        report.addRecordToReport(r2);
                                        Record r = new Record();
                                        r.setTableRecord(false);
                                        Column cc1 = new Column(DeployerCLIMessages.getString("3.38"),"");
                                        r.addColumnToRecord(cc1);report.addRecordToReport(r);
                                    }
                                    Record r3 = null;
                                    // data is iterated without a null check, so a successful
                                    // describe for build or buildFile must return a data list.
                                    ArrayList data = (ArrayList)returnMap.get("data");
                                    for (Iterator iter = data.iterator(); iter.hasNext();) {
                                        String element = (String)iter.next();
                                        r3 = new Record();r3.setTableRecord(false);
                                        c0 = new Column("",element);
                                        r3.addColumnToRecord(c0);
                                        report.addRecordToReport(r3);
                                    }
                                    // returnValue was already set to 0 when the describe call
                                    // succeeded.
                                    this.addStatusRecordToReport(0,message,true);
                                    log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " +message);
                            }

                        }
                        else{
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                   } else if (isActionValid == -1) {
                                this.addStatusRecordToReport(-700,"",true);
                                log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                returnValue = -700;
                   } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                   }
                   report.generateReport();
                }
            // Create runs either extractSource for a build or addDeploymentToProject for a
            // deployment candidate, whichever validation chose. success and failure map to 0 and
            // -999, each recorded with the service message.
            if (parser.containsOption(Args.Create.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Create.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.49"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.49"));
                   isActionValid = validateCommandLineParametersForAction(Args.Create,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.createAction(paramMap);
                        boolean createSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (createSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                    } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);
                            log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                            returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                    }
           // ReBuild reuses both the Create validation and createAction. It accepts the same
           // options as Create and reaches the same services; only its log line differs.
           if (parser.containsOption(Args.ReBuild.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.ReBuild.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.49"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.61"));
                   isActionValid = validateCommandLineParametersForAction(Args.Create,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.createAction(paramMap);
                        boolean reBuildSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (reBuildSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                    } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);
                            log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                            returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                    }
           // Extract validates the repository server and extraction set options, then calls
           // extractAction. Results map to 0 or -999 with the service message, as for Create.
           if (parser.containsOption(Args.Extract.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Extract.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.49"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.61"));
                   isActionValid = validateCommandLineParametersForAction(Args.Extract,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.extractAction(paramMap);
                        boolean extractSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (extractSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                    } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);
                            log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                            returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                    }    
           // On success, Export appends a fixed follow-up message to the service message. A
           // failure records the service message alone, with -999.
           if (parser.containsOption(Args.Export.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Export.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.52"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.52"));
                   isActionValid = validateCommandLineParametersForAction(Args.Export,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.exportAction(paramMap);
                        boolean exportSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (exportSuccessful) {
                            message += ". " + DeployerCLIMessages.getString("5.44");
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                    } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);
                            log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                            returnValue = -700;
                    } else if (isActionValid < 0) {

                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                    }
          // Import covers build files, delete specifications, map files and variable-substitution
          // files. validation picks the service from whichever options are present; this block
          // only reports status and message.
          if (parser.containsOption(Args.Import.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Import.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.51"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.51"));
                   isActionValid = validateCommandLineParametersForAction(Args.Import,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.importAction(paramMap);
                        boolean importSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (importSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                    } else if (isActionValid == -1) {
                            this.addStatusRecordToReport(-700,"",true);
                            log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                            returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                    }
           // Simulate, Checkpoint, Deploy and Rollback all go through deployAction. validation
           // decides what runs through the service name and, for Simulate and Deploy, the
           // preDeployString flag: true for Simulate, false for Deploy.
           if (parser.containsOption(Args.Simulate.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Simulate.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.21"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.21"));
                   isActionValid = validateCommandLineParametersForAction(Args.Simulate,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.deployAction(paramMap);
                        boolean simulateSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (simulateSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            // A warning status maps to the positive code 999, recorded as a
                            // non-usage status record. Any other non-success status maps to -999.
                            boolean isWarning = ((String)returnMap.get("status")).equalsIgnoreCase("warning");
                            if (isWarning) {
                                this.addStatusRecordToReport(999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.02")+ " "+ 999+"]" + DeployerCLIMessages.getString(999+"")+" "+message);
                                returnValue = 999;
                            }
                            else {
                                this.addStatusRecordToReport(-999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                returnValue = -999;
                            }
                        }
                        // The report-file line is added after every deployAction call, whatever
                        // the status. When the result has no reportFileName, a fixed message text
                        // is shown in the same column instead.
                        Record r0 = new Record();r0.setTableRecord(false);
                        String reportFileName = (String) returnMap.get("reportFileName");
                        Column cc0 = null;
                        if (reportFileName != null)
                            cc0 = new Column(DeployerCLIMessages.getString("3.39"), reportFileName);
                        else cc0 = new Column(DeployerCLIMessages.getString("3.39"), DeployerCLIMessages.getString("3.42"));
                        r0.addColumnToRecord(cc0);
                        report.addRecordToReport(r0);
                    } else if (isActionValid == -1) {
                                this.addStatusRecordToReport(-700,"",true);
                                log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                    }
            // Handles its result exactly as Simulate does; validation points the call at
            // createCheckpoint with the project, candidate and optional report path.
            if (parser.containsOption(Args.Checkpoint.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Checkpoint.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.22"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.22"));
                   isActionValid = validateCommandLineParametersForAction(Args.Checkpoint,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.deployAction(paramMap);
                        boolean checkpointSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (checkpointSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            boolean isWarning = ((String)returnMap.get("status")).equalsIgnoreCase("warning");
                            if (isWarning) {
                                this.addStatusRecordToReport(999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.02")+ " "+ 999+"]" + DeployerCLIMessages.getString(999+"")+" "+message);
                                returnValue = 999;
                            }
                            else {
                                this.addStatusRecordToReport(-999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                returnValue = -999;
                            }
                        }
                        Record r0 = new Record();r0.setTableRecord(false);
                        String reportFileName = (String) returnMap.get("reportFileName");
                        Column cc0 = null;
                        if (reportFileName != null)
                            cc0 = new Column(DeployerCLIMessages.getString("3.39"), reportFileName);
                        else cc0 = new Column(DeployerCLIMessages.getString("3.39"), DeployerCLIMessages.getString("3.42"));
                        r0.addColumnToRecord(cc0);
                        report.addRecordToReport(r0);
                    } else if (isActionValid == -1) {
                                this.addStatusRecordToReport(-700,"",true);
                                log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                    }
           // Handles its result exactly as Simulate does. validation adds the force flag and sets
           // preDeployString to false before deployToTargets runs.
           if (parser.containsOption(Args.Deploy.getLongName()))
                {
                    int isActionValid = 0;
                   paramMap.put("action",Args.Deploy.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.23"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.23"));
                   isActionValid = validateCommandLineParametersForAction(Args.Deploy,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.deployAction(paramMap);
                        boolean deploySuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (deploySuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            boolean isWarning = ((String)returnMap.get("status")).equalsIgnoreCase("warning");
                            if (isWarning) {
                                this.addStatusRecordToReport(999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.02")+ " "+ 999+"]" + DeployerCLIMessages.getString(999+"")+" "+message);
                                returnValue = 999;
                            }
                            else {
                                this.addStatusRecordToReport(-999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                returnValue = -999;
                            }
                        }
                        Record r0 = new Record();r0.setTableRecord(false);
                        String reportFileName = (String) returnMap.get("reportFileName");
                        Column cc0 = null;
                        if (reportFileName != null)
                            cc0 = new Column(DeployerCLIMessages.getString("3.39"), reportFileName);
                        else cc0 = new Column(DeployerCLIMessages.getString("3.39"), DeployerCLIMessages.getString("3.42"));
                        r0.addColumnToRecord(cc0);
                        report.addRecordToReport(r0);
                    } else if (isActionValid == -1) {
                                this.addStatusRecordToReport(-700,"",true);
                                log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                   report.generateReport();
                }
             // Handles its result exactly as Simulate does; validation points the call at
             // rollbackToCheckpoint.
             if (parser.containsOption(Args.Rollback.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.Rollback.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.24"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.24"));
                   isActionValid = validateCommandLineParametersForAction(Args.Rollback,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.deployAction(paramMap);
                        boolean rollbackSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (rollbackSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                            returnValue = 0;
                        }
                        else {
                            boolean isWarning = ((String)returnMap.get("status")).equalsIgnoreCase("warning");
                            if (isWarning) {
                                this.addStatusRecordToReport(999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.02")+ " "+ 999+"]" + DeployerCLIMessages.getString(999+"")+" "+message);
                                returnValue = 999;
                            }
                            else {
                                this.addStatusRecordToReport(-999,message,false);
                                log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                returnValue = -999;
                            }
                        }
                        Record r0 = new Record();r0.setTableRecord(false);
                        String reportFileName = (String) returnMap.get("reportFileName");
                        Column cc0 = null;
                        if (reportFileName != null)
                            cc0 = new Column(DeployerCLIMessages.getString("3.39"), reportFileName);
                        else cc0 = new Column(DeployerCLIMessages.getString("3.39"), DeployerCLIMessages.getString("3.42"));
                        r0.addColumnToRecord(cc0);
                        report.addRecordToReport(r0);
                    } else if (isActionValid == -1) {
                                this.addStatusRecordToReport(-700,"",true);
                                log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                    report.generateReport();
                }
            // Fetches the formatted project info and checks VIEW rights for the project. It prints
            // three fixed properties first, then every other property in sorted key order.
            if (parser.containsOption(Args.GetProjectProperties.getLongName())) {
                    int isActionValid = 0;
                    paramMap.put("action",Args.GetProjectProperties.getLongName());
                    report.setOperation(DeployerCLIMessages.getString("5.31"));
                    log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.31"));
                    isActionValid = validateCommandLineParametersForAction(Args.GetProjectProperties,parser);
                    if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.getProjectPropertiesAction(paramMap);
                        boolean getProjectPropertiesSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (getProjectPropertiesSuccessful) {
                                // status and message are removed before the copy, so they do not
                                // appear among the printed properties.
                                returnMap.remove("status");
                                returnMap.remove("message");
                                paramMap.put("taskName","VIEW");
                                // The TreeMap copy sorts keys in natural String order, so the
                                // remaining properties print sorted. For example, keys B and a
                                // print B first, because uppercase sorts before lowercase.
                                TreeMap modReturnMap = new TreeMap(returnMap);
                                boolean isAuthorized = DeployerServiceUtils.checkAuthorization(paramMap);
                                if (isAuthorized) {
                                    // The three fixed properties are read by their full display
                                    // keys. A missing key gives a record whose value is null.
                                    String projectName = (String) modReturnMap.get("Project Properties -> Project Name");
                                    String projectStatus = (String) modReturnMap.get("Project Properties -> Project Status");
                                    String projectDesciption = (String) modReturnMap.get("Project Properties -> Description");

                                    Record projectNameRecord = new Record();
                                    projectNameRecord.setTableRecord(false);
                                    Column cctemp = new Column("Project Properties -> Project Name",projectName);
                                    projectNameRecord.addColumnToRecord(cctemp);
                                    report.addRecordToReport(projectNameRecord);

                                    Record projectStatusRecord = new Record();
                                    projectStatusRecord.setTableRecord(false);
                                    cctemp = new Column("Project Properties -> Project Status",projectStatus);
                                    projectStatusRecord.addColumnToRecord(cctemp);
                                    report.addRecordToReport(projectStatusRecord);
                                    
                                    Record projectDesciptionRecord = new Record();
                                    projectDesciptionRecord.setTableRecord(false);
                                    cctemp = new Column("Project Properties -> Description",projectDesciption);
                                    projectDesciptionRecord.addColumnToRecord(cctemp);
                                    report.addRecordToReport(projectDesciptionRecord);
                                    
                                    
                                    // The fixed keys are removed so the sorted loop below does not
                                    // print them a second time.
                                    modReturnMap.remove("Project Properties -> Project Name");
                                    modReturnMap.remove("Project Properties -> Project Status");
                                    modReturnMap.remove("Project Properties -> Description");
                                    Set set = modReturnMap.entrySet();

                                    for (Iterator iterator = set.iterator(); iterator.hasNext();) {
                                        Map.Entry mapEntry = (Map.Entry) iterator.next();
                                        String element = (String)mapEntry.getKey();
                                        Object value = mapEntry.getValue();

                                        // String values become one record each under their own
                                        // key.
                                        if (value instanceof String) {
                                            Record r0 = new Record();
                                            r0.setTableRecord(false);
                                            Column cc0 = new Column(element, (String) value);
                                            r0.addColumnToRecord(cc0);
                                            report.addRecordToReport(r0);
                                        }
                                        // Nested HashMap values are flattened into one record per
                                        // inner entry, named outer$inner. For example, outer key
                                        // Targets with inner key host gives the column name
                                        // Targets$host. Values of any other type are skipped, and
                                        // inner values are cast to String.
                                        if (value instanceof HashMap) {
                                            Set innerSet = ((HashMap) value).entrySet();
                                            for (Iterator iterator1 = innerSet.iterator(); iterator1.hasNext();) {
                                                Map.Entry mapEntry2 = (Map.Entry) iterator1.next();
                                                String element1 = (String)mapEntry2.getKey();
                                                String value1 = (String)mapEntry2.getValue();

                                                Record r0 = new Record();
                                                r0.setTableRecord(false);
                                                Column cc0 = new Column(element+"$"+element1,value1);
                                                r0.addColumnToRecord(cc0);
                                                report.addRecordToReport(r0);
                                            }
                                        }
                                    }
                                    this.addStatusRecordToReport(0,message,true);
                                    log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                                    returnValue = 0;
                                }
                                else {
                                    // Refused VIEW rights record -802 together with the service
                                    // message, as a non-usage record.
                                    this.addStatusRecordToReport(-802,message,false);
                                    log.info("[5.59 - " + -802+"]" + DeployerCLIMessages.getString("-802") + " " + message);
                                    returnValue = -802;
                                }
                        }
                        else {
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                    } else if (isActionValid == -1) {
                                this.addStatusRecordToReport(-700,"",true);
                                log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                     report.generateReport();
                    }
            // Loads the properties file named at validation, copies every property into paramMap,
            // extends serviceParameters with the property keys, then calls
            // setProjectPropertiesAction.
            if (parser.containsOption(Args.SetProjectProperties.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.SetProjectProperties.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.32"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.32"));
                   isActionValid = validateCommandLineParametersForAction(Args.SetProjectProperties,parser);
                   HashMap returnMap = null;
                   if (isActionValid == 0) {
                    Properties projectProperties = new Properties();
                    try {
                        // The path comes from the projectFile entry that validation stored.
                        // try-with-resources closes the stream as soon as the load finishes.
                        try (FileInputStream projectPropFileInputStream = new FileInputStream(new File((String) paramMap.get("projectFile")))) {
                            projectProperties.load(projectPropFileInputStream);
                        }
                        Set keySet = projectProperties.keySet();
                        // serviceParameters grows by one key per property. Starting from
                        // projectName it becomes projectName, and after keys a and b it reads
                        // projectName,a,b with a trailing comma. Each value also goes into
                        // paramMap under its key, so a file key equal to an existing entry, such
                        // as projectName or service, replaces that entry.
                        String serviceParameters = (String) paramMap.get("serviceParameters")+",";
                        for (Iterator iter = keySet.iterator(); iter.hasNext();) {
                            String element = (String)iter.next();
                            String valueStr = projectProperties.getProperty(element);
                            serviceParameters += element + ",";
                            paramMap.put(element, valueStr);
                        }
                        if (serviceParameters!= null &&!serviceParameters.equals("")){
                            paramMap.put("serviceParameters",serviceParameters);
                        }
                        returnMap = DeployerServiceUtils.setProjectPropertiesAction(paramMap);
                        boolean setProjectPropertiesSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (setProjectPropertiesSuccessful) {
                            this.addStatusRecordToReport(0,message,true);
                            log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);
                        }
                        else {
                            this.addStatusRecordToReport(-999,message,false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                            returnValue = -999;
                        }
                    } catch (FileNotFoundException fnfe) {
                             // A missing or unreadable project file reports -954 or -955 and
                             // returns at once; no later action runs.
                             log.error(fnfe.getMessage(),fnfe);
                             this.addStatusRecordToReport(-954,"",false);
                             log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -954+"] " + DeployerCLIMessages.getString(-954+""));
                             returnValue = -954;
                             report.generateReport();
                             return returnValue;
                    } catch (IOException ioe) {
                            // FileNotFoundException extends IOException, so its catch must come
                            // first for -954 to be reachable. Any other read error records -955,
                            // prints the report and ends parse at once.
                            log.error(ioe.getMessage(),ioe);
                            this.addStatusRecordToReport(-955,"",false);
                            log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -955+"] " + DeployerCLIMessages.getString(-955+""));
                            returnValue = -955;
                            report.generateReport();
                            return returnValue;
                    }
                     } else if (isActionValid == -1) {
                                this.addStatusRecordToReport(-700,"",true);
                                log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                returnValue = -700;
                    } else if (isActionValid < 0) {
                        returnValue = addStatusToReport(isActionValid);
                    }
                     report.generateReport();
                 }
            // ShowReport sends the candidate, name, project and 0-based id chosen at validation to
            // showReportAction.
            if (parser.containsOption(Args.ShowReport.getLongName()))
                {
                   int isActionValid = 0;
                   paramMap.put("action",Args.ShowReport.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("5.54"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.54"));
                   isActionValid = validateCommandLineParametersForAction(Args.ShowReport,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.showReportAction(paramMap);
                        boolean showReportSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (showReportSuccessful) {
                            returnMap.remove("status");
                            returnMap.remove("message");
                            // On success the whole report text from the data entry becomes one
                            // record with an empty column name, and no status record is added. On
                            // failure, -999 is recorded with the service message.
                            String data = (String) returnMap.get("data");
                            Record r1 = new Record();r1.setTableRecord(false);
                                            Column c0 = new Column("",data);
                                            r1.addColumnToRecord(c0);
                                            report.addRecordToReport(r1);
                        }else { this.addStatusRecordToReport(-999,message,false);
                                                log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                                returnValue = -999;}
                        }  else if (isActionValid == -1) {
                                    this.addStatusRecordToReport(-700,"",true);
                                    log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                                    returnValue = -700;
                        } else if (isActionValid < 0) {
                            returnValue = addStatusToReport(isActionValid);
                        }
                    report.generateReport();
                    }

            // LockProject and UnlockProject differ only in the service that validation selects.
            // Both record 0 or -999 with the service message.
            if (parser.containsOption(Args.LockProject.getLongName())){
                    int isActionValid = 0;
                   paramMap.put("action",Args.LockProject.getLongName());
                   report.setOperation(DeployerCLIMessages.getString("6.01"));
                   log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("6.01"));
                   isActionValid = validateCommandLineParametersForAction(Args.LockProject,parser);
                   if (isActionValid == 0) {
                        HashMap returnMap = DeployerServiceUtils.lockProjectAction(paramMap);
                        boolean lockProjectSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                        String message = (String)returnMap.get("message");
                        if (lockProjectSuccessful){  this.addStatusRecordToReport(0,message,true);
                                                     log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);}
                        else{this.addStatusRecordToReport(-999,message,false);
                                    log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                                    returnValue = -999;}
                } else if (isActionValid == -1) {
                        this.addStatusRecordToReport(-700,"",true);
                        log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                        returnValue = -700;
            }  else if (isActionValid < 0) {
                    returnValue = addStatusToReport(isActionValid);
                }
                    report.generateReport();
            }
            if (parser.containsOption(Args.UnlockProject.getLongName())){
                int isActionValid = 0;
                paramMap.put("action",Args.UnlockProject.getLongName());
                report.setOperation(DeployerCLIMessages.getString("6.02"));
                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("6.02"));
                isActionValid = validateCommandLineParametersForAction(Args.UnlockProject,parser);
                if (isActionValid == 0) {
                    HashMap returnMap = DeployerServiceUtils.unlockProjectAction(paramMap);
                    boolean unLockProjectSuccessful = ((String)returnMap.get("status")).equalsIgnoreCase("success");
                    String message = (String)returnMap.get("message");
                    if (unLockProjectSuccessful){  this.addStatusRecordToReport(0,message,true);
                                                 log.info("["+DeployerCLIMessages.getString("4.00")+ 0+"] " + message);}
                    else{this.addStatusRecordToReport(-999,message,false);
                         log.info("["+DeployerCLIMessages.getString("4.01")+ " "+ -999+"]" + DeployerCLIMessages.getString("-"+999)+" "+message);
                         returnValue = -999;
                    }
                    } else if (isActionValid == -1) {
                    this.addStatusRecordToReport(-700,"",true);
                    log.info("[5.59 - " + -700+"]" + DeployerCLIMessages.getString("-700")); //non relevant parameter
                    returnValue = -700;
                    }  else if (isActionValid < 0) {
                    returnValue = addStatusToReport(isActionValid);
                }
                report.generateReport();
            }
        } catch (CommandLineParser.IllegalOptionValueException e) { //illegal value for option
            report.setOperation(DeployerCLIMessages.getString("5.03"));
            // An option given a value the parser rejects is reported with the option's short form.
            // The log line shows -970, while the status record carries -1; returnValue keeps the
            // value it had.
            log.info("[5.59 " + -970 + "] " + e.getOption().shortForm() +" " + DeployerCLIMessages.getString("-799"));
            this.addStatusRecordToReport(-1,e.getOption().shortForm() +" " + DeployerCLIMessages.getString("-799"),true);
            report.generateReport();
        } catch (CommandLineParser.UnknownOptionException e) { //unknown option passed
            report.setOperation(DeployerCLIMessages.getString("4.03"));
            // An unknown option is recorded as -970 with its name, as a non-usage record.
            // returnValue keeps the value it had when the exception was thrown.
            log.info("[5.59 " + -970 + "] " + e.getOptionName());
            this.addStatusRecordToReport(-970,e.getOptionName() + ".", false);
            report.generateReport();
        }
        return returnValue;
    }

    /**
     * Logs the code with its message text and adds it as a usage status record with an empty
     * message. It returns the same code so the caller can assign it to returnValue in one step.
     */
    private int addStatusToReport(int isActionValid) {
        log.info("[5.59 - " + isActionValid + "]" + DeployerCLIMessages.getString(isActionValid+""));
        this.addStatusRecordToReport(isActionValid,"",true);
        return isActionValid;
    }

    /**
     * Returns 0 when the command line has what the named action needs. It returns a specific
     * negative code, after adding a status record, for the first missing piece, or -1 when no
     * action-specific branch applied. Connection settings are resolved first for every action:
     * config file, SSL, host, port, user, then password, all written into paramMap. Action
     * branches then add the packageStr, service and serviceParameters entries that parse's next
     * DeployerServiceUtils call uses.
     */
    private int validateCommandLineParametersForAction(Args arg, CommandLineParser parser) {
        log.debug("[Deployer] Entering validateCommandLineParametersForAction(Args arg,\tCommandLineParser parser)");
        // Stays -1 unless some action branch sets it to 0; parse turns a -1 into -700.
        int isValid = -1;
        boolean isUserSpecifiedinConfigFile = false;
        boolean isPasswordSpecifiedinConfigFile = false;

        boolean isHostSpecifiedinConfigFile = false;
        boolean isPortSpecifiedinConfigFile = false;
        boolean isUseSSLSpecifiedinConfigFile = false;
        boolean isSenderCertSpecifiedinConfigFile = false;
        boolean isCaCertSpecifiedinConfigFile = false;
        boolean isPrivateKeySpecifiedinConfigFile = false;
        String hostValue = "";
        String portValue = "";
        String userValue = "";
        String pwdValue = "";
        // Receives the encrypted form of a plain-text pwd found in the config file. If it stays
        // empty, nothing is written back to the file.
        String encryptedPwdToDump = "";
        String privKey = "";
        String senderCert = "";
        String caCert = "";
        boolean useSSL = false;

        // The config file is optional. Non-empty values found there take precedence over the
        // command-line options for user, pwd, host, port, useSSL, senderCert, caCert and privKey.
        if (parser.containsOption(Args.ConfigFile.getLongName())) {
            log.debug("[Deployer]Config file specified");
            // The path is read by the ConfigFile short name. A missing or unreadable file is only
            // logged, and validation continues with command-line values.
            String configFilePath = parser.getStringValue(Args.ConfigFile.getShortName());
            Properties configProperties = new Properties();
                try {
                    FileInputStream configFileInputStream = new FileInputStream(new File(configFilePath));
                    // Keys are matched case-insensitively below, so User and USER both count as
                    // user. Entries with empty values set no flag and leave the command-line value
                    // in force.
                    configProperties.load(configFileInputStream);
                    configFileInputStream.close();
                    Set keySet = configProperties.keySet();
                    for (Iterator iter = keySet.iterator(); iter.hasNext();) {
                        String element = (String)iter.next();
                        String valueStr = configProperties.getProperty(element);
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("user")){
                            log.debug("[Deployer][ConfigFileParam] Key = " + element + " Value=" + valueStr);
                            isUserSpecifiedinConfigFile = true;
                            userValue = valueStr;
                        }
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("pwd")){
                            log.debug("[Deployer][ConfigFileParam] Key = pwd.Password is present but not shown.");
                            isPasswordSpecifiedinConfigFile = true;
                            // An encrypted pwd is decrypted for use. If decryption throws, the
                            // failure is logged and pwdValue stays empty, yet the password still
                            // counts as given, so no prompt follows.
                            if (CipherUtil.isEncrypted(valueStr)) {
                                    /* if the password is encrypted */
                                    try {
                                        pwdValue = CipherUtil.decrypt(valueStr);
                                    } catch (Exception e) {
                                         log.error("[Deployer][ConfigFileParam] Key = pwd.Fail to recover the encrypted password.");
                                    }
                            } else {
                                    // A plain-text pwd is used as is, and its encrypted form is
                                    // kept for writing back. An encryption failure is logged,
                                    // leaves encryptedPwdToDump empty and so leaves the file
                                    // unchanged.
                                    pwdValue = valueStr;
                                    //re-write (encrypted) password
                                    try {
                                        encryptedPwdToDump = CipherUtil.encrypt(valueStr);
                                    } catch (Exception e) {
                                            log.error("[Deployer][ConfigFileParam] Key = pwd.Fail to encrypt the password.");
                                    }
                            }
                        }
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("host")){
                            log.debug("[Deployer][ConfigFileParam] Key = " + element + " Value=" + valueStr);
                            isHostSpecifiedinConfigFile = true;
                            hostValue = valueStr;
                        }
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("port")){
                            log.debug("[Deployer][ConfigFileParam] Key = " + element + " Value=" + valueStr);
                            isPortSpecifiedinConfigFile = true;
                            portValue = valueStr;
                        }
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("useSSL")){
                            isUseSSLSpecifiedinConfigFile = true;
                            // SSL counts as on only for the text true, in any case. Any other
                            // non-empty value turns SSL off and still overrides the command-line
                            // UseSSL flag.
                            if (valueStr != null && !valueStr.equals("") && valueStr.equalsIgnoreCase("true")) useSSL = true;
                                log.debug("[Deployer][ConfigFileParam] Key = " + element + " Value=" + valueStr);
                        }
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("senderCert")){
                            log.debug("[Deployer][ConfigFileParam] Key = senderCert.Certificate is present but not shown.");
                            isSenderCertSpecifiedinConfigFile = true;
                            senderCert = valueStr;
                        }
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("caCert")){
                            log.debug("[Deployer][ConfigFileParam] Key = caCert.Certificate is present but not shown.");
                            isCaCertSpecifiedinConfigFile = true;
                            caCert = valueStr;
                        }
                        if (element != null && !element.equals("") && valueStr != "" && !valueStr.equals("") && element.equalsIgnoreCase("privKey")){
                            log.debug("[Deployer][ConfigFileParam] Key = privKey.Private Key is present but not shown.");
                            isPrivateKeySpecifiedinConfigFile = true;
                            privKey = valueStr;
                        }
                    }

                    /* if a password has been encrypted, write it back to the configuration file */
                    if(encryptedPwdToDump.length() > 0)
                    {
                         // Properties.store rewrites the whole file from configProperties. Only
                         // the pwd value changes in content, but comments and key order in the
                         // original file are not kept. On the next run pwd is found encrypted and
                         // takes the decrypt path.
                         configProperties.put("pwd", encryptedPwdToDump);
                         FileOutputStream fos_CfgFile = new FileOutputStream(new File(configFilePath));
                         configProperties.store(fos_CfgFile,"Modified to encrypt pwd.");
                         fos_CfgFile.close();
                    }
                } catch (FileNotFoundException fnfe) {
                            log.error(fnfe.getMessage(),fnfe);
                            log.debug("[Deployer] "+fnfe.getMessage());
                } catch (IOException ioe) {
                            log.error(ioe.getMessage(),ioe);
                            log.debug("[Deployer] "+ioe.getMessage());
                }
        }

        // Without a config value, SSL is on exactly when the UseSSL option is present.
        if (!isUseSSLSpecifiedinConfigFile)
            useSSL = parser.containsOption(Args.UseSSL.getLongName());

        if (useSSL == true) {
            paramMap.put("useSSL", "true");
            // Under SSL a client key and sender certificate are required only when the user or the
            // password is missing from both the config file and the command line. With both given,
            // neither is checked or stored. caCert is optional in every case and is stored only
            // when non-empty.
            if ((!isUserSpecifiedinConfigFile && !parser.containsOption(Args.User.getLongName()))
                 || (!isPasswordSpecifiedinConfigFile && !parser.containsOption(Args.Password.getLongName()))){
                if (!isPrivateKeySpecifiedinConfigFile){
                    // Without a config value, the key comes from the privKey option. A null or
                    // empty value ends validation with -105, and the operation title becomes that
                    // code's message.
                    privKey = parser.getStringValue(Args.privKey.getShortName());
                    if (privKey == null || privKey.equals("")) {
                        report.setOperation(DeployerCLIMessages.getString("-105"));
                        log.info("[5.59 - " + -105+"]" + DeployerCLIMessages.getString("-105"));
                        this.addStatusRecordToReport(-105,"",true);
                        return -105;
                    }
                }
                paramMap.put("privKey", privKey);
                if (!isSenderCertSpecifiedinConfigFile){
                        // Same rule for the sender certificate: a null or empty value ends
                        // validation with -106.
                        senderCert = parser.getStringValue(Args.senderCert.getShortName());
                        if (senderCert == null || senderCert.equals("")) {
                            report.setOperation(DeployerCLIMessages.getString("-106"));
                            log.info("[5.59 - " + -106+"]" + DeployerCLIMessages.getString("-106"));
                            this.addStatusRecordToReport(-106,"",true);
                            return -106;
                        }
                }
                paramMap.put("senderCert", senderCert);
            }

            if (!isCaCertSpecifiedinConfigFile) {
                caCert = parser.getStringValue(Args.caCert.getShortName());
            }
            if (caCert != null && !caCert.equals(""))  {
                        paramMap.put("caCert", caCert);
            }

        }

        // Host is required for every action, from the option or the config file. It is checked
        // after the SSL requirements, so a missing key or certificate is reported before a missing
        // host.
        if (!parser.containsOption(Args.Host.getLongName()) && !isHostSpecifiedinConfigFile) {
            report.setOperation(DeployerCLIMessages.getString("-100"));
            log.info("[5.59 - " + -100+"]" + DeployerCLIMessages.getString("-100"));
            log.debug("[Deployer] Into Host Checking if");
            this.addStatusRecordToReport(-100,"", true);
            return -100;
        }

        if (!isHostSpecifiedinConfigFile)
            hostValue = parser.getStringValue(Args.Host.getShortName());

        // Port is required in the same way as host, giving -101. Both values are kept as text and
        // stored unchanged.
        if (!parser.containsOption(Args.Port.getLongName()) && !isPortSpecifiedinConfigFile) {
            report.setOperation(DeployerCLIMessages.getString("-101"));
            log.info("[5.59 - " + -101+"]" + DeployerCLIMessages.getString("-101"));
            log.debug("[Deployer] Into Port Checking if");
            this.addStatusRecordToReport(-101,"", true);
            return -101;
        }
        if (!isPortSpecifiedinConfigFile)
            portValue = parser.getStringValue(Args.Port.getShortName());


        // Without SSL, a user must come from the option or the config file, or validation ends
        // with -102. Under SSL, a user not found in config is read from the parser and stored as
        // returned, even when the option is absent.
        if (useSSL ==false && !isUserSpecifiedinConfigFile
                && !parser.containsOption(Args.User.getLongName())) {
            if (!parser.containsOption(Args.User.getLongName()) && !isUserSpecifiedinConfigFile) {
                report.setOperation(DeployerCLIMessages.getString("-102"));
                log.info("[5.59 - " + -102+"]" + DeployerCLIMessages.getString("-102"));
                this.addStatusRecordToReport(-102,"",true);
                return -102;
            }
        }
        else if (!isUserSpecifiedinConfigFile)
            userValue = parser.getStringValue(Args.User.getShortName());

        // Without SSL and with no password from either source, the password is read from standard
        // input instead of failing. Under SSL, or when the option is given, a password not found
        // in config is taken from the parser.
        if (useSSL ==false
                && !parser.containsOption(Args.Password.getLongName())
                && !isPasswordSpecifiedinConfigFile){
            if (!parser.containsOption(Args.Password.getLongName()) && !isPasswordSpecifiedinConfigFile) {
                // A MaskPassword thread is started before the prompt, and its hideInput flag is
                // set before reading. The line read from System.in is handed to it, stopThread is
                // set afterwards, and the password is then taken back from it. Any read failure is
                // rethrown as a RuntimeException, which the catch blocks in parse do not handle.
                MaskPassword hideThread = new MaskPassword();
                hideThread.start();
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                hideThread.hideInput = true;
                try{
                    System.out.println("\nPassword:");
                    System.out.print(" ");
                    hideThread.setPassword(in.readLine());
                    hideThread.stopThread = true;
                }catch(Exception e){
                    throw new RuntimeException(e);
                }
                pwdValue = hideThread.getPassword();
            }
        }
        else if (!isPasswordSpecifiedinConfigFile)
            pwdValue = parser.getStringValue(Args.Password.getShortName());


        log.debug("[Deployer] [Param Authentication] ");
        log.debug("[Deployer] [Config File Parameters]isUserSpecifiedinConfigFile = "+isUserSpecifiedinConfigFile);
        log.debug("[Deployer] [Config File Parameters]isPasswordSpecifiedinConfigFile = "+isPasswordSpecifiedinConfigFile);
        // IPAddressUtil joins host and port for this log line only; the values stored below stay
        // separate.
        log.debug("[Deployer] Operation invoked by User " + userValue + " on Deployer " + IPAddressUtil.concatHostAndPortString(hostValue, portValue));

        // Connection values are stored under the Args short names. printParamMap checks these same
        // keys when hiding the Password, privKey, senderCert and caCert values.
        paramMap.put(Args.Host.getShortName(), hostValue);
        paramMap.put(Args.Port.getShortName(), portValue);
        paramMap.put(Args.User.getShortName(), userValue);
        paramMap.put(Args.Password.getShortName(), pwdValue);

        printParamMap(paramMap);

        // About needs only the connection values, so it succeeds here without any action branch.
        if (arg.getLongName().equals(Args.About.getLongName()))
            return 0;

        // The candidate value is read by the Candidate short name only. A null value gives -959,
        // and any value outside the seven accepted names, compared without case, gives -968.
        if (arg.getLongName().equalsIgnoreCase(Args.List.getLongName())) { //check for whether the command line contains list action params
            String candidateValue = parser.getStringValue(Args.Candidate.getShortName());
            report.setOperation("List");
            if (candidateValue == null) {
                this.addStatusRecordToReport(-959, "",true);
                log.info("[5.59 - " + -959+"]" + DeployerCLIMessages.getString("-959"));
                return -959;
            }
            else if (!candidateValue.equalsIgnoreCase("project") &&
                    !candidateValue.equalsIgnoreCase("build") &&
                    !candidateValue.equalsIgnoreCase("map") &&
                    !candidateValue.equalsIgnoreCase("dc") &&
                    !candidateValue.equalsIgnoreCase("deploymentReport") &&
                    !candidateValue.equalsIgnoreCase("buildReport") &&
                    !candidateValue.equalsIgnoreCase("mapFile")
                    ){
                this.addStatusRecordToReport(-968, "",true);
                log.info("[5.59 - " + -968+"]" + DeployerCLIMessages.getString("-968"));
                return -968;
            } else {
                if (candidateValue.equalsIgnoreCase("project")) {
                    report.setOperation("List Projects");
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.04"));
                    // packageStr, service and serviceParameters are the entries each successful
                    // branch sets for parse's next DeployerServiceUtils call. Project listing
                    // needs no project name, so it sets no serviceParameters.
                    paramMap.put("packageStr", "wm.deployer.gui.UIProject");
                    paramMap.put("service", "listProjects");
                    paramMap.put("candidate", "project");
                    isValid = 0;
                }
                if (candidateValue.equalsIgnoreCase("build")) {
                    report.setOperation("List Builds");
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.05"));
                    // A project name is required. The value is read by short name, and when that
                    // is null a long-name lookup picks the code: -960 when it finds a value, -961
                    // when it does not.
                    String projectName = parser.getStringValue(Args.Project.getShortName());
                    if (projectName == null) {
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName!=null){
                                this.addStatusRecordToReport(-960,"", true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960"));
                                return -960;
                        }
                        else {
                                this.addStatusRecordToReport(-961,"", true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961"));
                                return -961;
                        }
                    }
                    paramMap.put("projectName", projectName);
                    // projectName and project carry the same value. Some serviceParameters lists
                    // below name project rather than projectName, as the deploy branches do.
                    paramMap.put("project", projectName);
                    paramMap.put("packageStr", "wm.deployer.gui.UIRelease");
                    paramMap.put("service", "listReleases");
                    paramMap.put("candidate", "build");
                    paramMap.put("serviceParameters", "projectName");
                    isValid = 0;
                }
                // Map listing asks listProjectMapSets for the named project, with projectName as
                // its only parameter.
                if (candidateValue.equalsIgnoreCase("map")) {
                    report.setOperation("List Maps");
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.06"));
                    String projectName = parser.getStringValue(Args.Project.getShortName());
                    if (projectName == null) {
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName == null) {
                                this.addStatusRecordToReport(-960, "",true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960"));
                                return -960;
                        }
                        else{
                                this.addStatusRecordToReport(-961, "",true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961"));
                                return -961;
                        }
                    }
                    paramMap.put("projectName", projectName);
                    paramMap.put("project", projectName);
                    paramMap.put("packageStr", "wm.deployer.gui.UITarget");
                    paramMap.put("service", "listProjectMapSets");
                    paramMap.put("candidate", "map");
                    paramMap.put("serviceParameters", "projectName");
                    isValid = 0;
                }
                // Deployment candidate listing asks listProjectDeployments for the named project,
                // with projectName as its only parameter.
                if (candidateValue.equalsIgnoreCase("dc")) {
                    report.setOperation("List Deployment Candidates");
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.07"));
                    String projectName = parser.getStringValue(Args.Project.getShortName());
                    if (projectName == null) {
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName == null) {
                                this.addStatusRecordToReport(-960, "",true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960"));
                                return -960;
                        }
                        else{
                                this.addStatusRecordToReport(-961, "",true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961"));
                                return -961;
                        }
                    }
                    paramMap.put("projectName", projectName);
                    paramMap.put("project", projectName);
                    paramMap.put("packageStr", "wm.deployer.gui.UIDeployment");
                    paramMap.put("service", "listProjectDeployments");
                    paramMap.put("candidate", "dc");
                    paramMap.put("serviceParameters", "projectName");
                    isValid = 0;
                }

                // Report listing needs both a project and a deployment candidate name.
                // listDeploymentReportsChronologically gets projectName and deploymentName, and
                // parse numbers its rows from 1.
                if (candidateValue.equalsIgnoreCase("deploymentReport")) {
                    report.setOperation("List Deployment Reports");
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.25"));
                    String projectName = parser.getStringValue(Args.Project.getShortName());
                    if (projectName == null) {
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName == null){
                                this.addStatusRecordToReport(-960,"", true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960"));
                                return -960;
                        }
                        else{
                                this.addStatusRecordToReport(-961,"", true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961"));
                                return -961;
                        }
                    }
                    String deploymentCandidate = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                    if (deploymentCandidate == null) {
                        deploymentCandidate = parser.getStringValue(Args.Project.getLongName());
                        if (deploymentCandidate == null) {
                                this.addStatusRecordToReport(-966, "",true);
                                log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966"));
                                return -966;
                        }
                        else{
                                this.addStatusRecordToReport(-967, "",true);
                                log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967"));
                                return -967;
                        }
                    }
                    paramMap.put("candidate","deploymentReport");
                    paramMap.put("projectName", projectName);
                    paramMap.put("project", projectName);
                    paramMap.put("deploymentName", deploymentCandidate);
                    paramMap.put("packageStr", "wm.deployer.gui.UIDeployment");
                    paramMap.put("service", "listDeploymentReportsChronologically");
                    paramMap.put("candidate", "deploymentReport");
                    paramMap.put("serviceParameters", "projectName,deploymentName");
                    isValid = 0;
                }

                // Build report listing needs a project and a build. getReleaseInfo gets
                // projectName and releaseName, and parse reads both the build's header fields and
                // the report rows from that one result.
                if (candidateValue.equalsIgnoreCase("buildReport")) {
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.26"));
                    report.setOperation("List Build Reports");
                    String projectName = parser.getStringValue(Args.Project.getShortName());
                    if (projectName == null) {
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName == null){
                                this.addStatusRecordToReport(-960,"", true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString(-960+""));
                                return -960;
                        }
                        else {
                                this.addStatusRecordToReport(-961,"", true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString(-961+""));
                                return -961;
                        }
                    }

                    String buildName = parser.getStringValue(Args.Build.getShortName());
                    if (buildName == null) {
                        buildName = parser.getStringValue(Args.Project.getLongName());
                        if (buildName == null) {
                                this.addStatusRecordToReport(-964, "",true);
                                log.info("[5.59 - " + -964+"]" + DeployerCLIMessages.getString("-964"));
                                return -964;
                        }
                        else{
                                this.addStatusRecordToReport(-965, "",true);
                                log.info("[5.59 - " + -965+"]" + DeployerCLIMessages.getString("-965"));
                                return -965;
                        }
                    }
                    paramMap.put("candidate","buildReport");
                    paramMap.put("projectName", projectName);
                    paramMap.put("project", projectName);
                    paramMap.put("releaseName", buildName);
                    paramMap.put("packageStr", "wm.deployer.gui.UIRelease");
                    paramMap.put("service", "getReleaseInfo");
                    paramMap.put("candidate", "buildReport");
                    paramMap.put("serviceParameters", "projectName,releaseName");
                    isValid = 0;
                }
                // Map file listing needs no project. It passes fileType map to
                // listFilesInReplicateInBound and stores no projectName of its own.
                if (candidateValue.equalsIgnoreCase("mapFile")) {
                    report.setOperation("List Map Files");
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.33"));
                    paramMap.put("candidate", "mapFile");
                    paramMap.put("packageStr", "wm.deployer.gui.UITarget");
                    paramMap.put("service", "listFilesInReplicateInBound");
                    paramMap.put("fileType","map");
                    paramMap.put("serviceParameters", "fileType");
                    isValid = 0;
                }
            }
        }

        // check for whether the command line contains delete action params
        if (arg.getLongName().equalsIgnoreCase(Args.Delete.getLongName())) {
            // delete project is invoked
            if (parser.containsOption(Args.Project.getLongName()) && !parser.containsOption(Args.Build.getLongName()) && !parser.containsOption(Args.Map.getLongName()) && !parser.containsOption(Args.DeploymentCandidate.getLongName())) {
                // The project branch applies only when no build, map or deployment candidate
                // option is given. Giving one of those options selects that branch instead of
                // deleteProject.
                report.setOperation(DeployerCLIMessages.getString("5.08"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.08"));
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null) {
                                this.addStatusRecordToReport(-960,"", true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960"));
                                return -960;
                    }
                    else{
                                this.addStatusRecordToReport(-961,"", true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961"));
                                return -961;
                    }
                }
                paramMap.put("projectName", projectName);
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIProject");
                paramMap.put("service", "deleteProject");
                paramMap.put("serviceParameters", "projectName");
                isValid = 0;
            }

            //delete build is invoked
            if (parser.containsOption(Args.Build.getLongName())) {
                // The build, map and candidate branches are independent ifs. With more than one of
                // those options, the last matching branch's packageStr, service and
                // serviceParameters win, while keys set by earlier branches remain in paramMap.
                report.setOperation(DeployerCLIMessages.getString("5.09"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.09"));
                // The build name is checked before the project name, so a command missing both
                // reports the build code (-964 or -965).
                String buildName = parser.getStringValue(Args.Build.getShortName());
                if (buildName == null) {
                    buildName = parser.getStringValue(Args.Build.getLongName());
                    if (buildName!=null) {
                        this.addStatusRecordToReport(-964, "",true);
                        log.info("[5.59 - " + -964+"]" + DeployerCLIMessages.getString("-964") );
                        return -964;
                    }
                    else{
                        this.addStatusRecordToReport(-965, "",true);
                        log.info("[5.59 - " + -965+"]" + DeployerCLIMessages.getString("-965") );
                        return -965;
                    }
                }
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null) {
                                this.addStatusRecordToReport(-960,"", true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                                return -960;
                    }
                    else{
                                this.addStatusRecordToReport(-961,"", true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                                return -961;
                    }
                }
                paramMap.put("releaseName", buildName);
                paramMap.put("projectName", projectName);
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIRelease");
                paramMap.put("service", "deleteRelease");
                paramMap.put("serviceParameters", "projectName,releaseName");
                isValid = 0;
            }

            //delete map is invoked
            if (parser.containsOption(Args.Map.getLongName())) {
                // Map deletion needs a map set name (-610 or -611) and a project.
                // removeMapSetFromProject receives projectName and mapSetName.
                report.setOperation(DeployerCLIMessages.getString("5.10"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.10"));
                String mapName = parser.getStringValue(Args.Map.getShortName());
                if (mapName == null) {
                    mapName = parser.getStringValue(Args.Map.getLongName());
                    if (mapName!=null) {
                        this.addStatusRecordToReport(-610, "",true);
                        log.info("[5.59 - " + -610+"]" + DeployerCLIMessages.getString("-610") );
                        return -610;
                    }
                    else{
                        this.addStatusRecordToReport(-611, "",true);
                        log.info("[5.59 - " + -611+"]" + DeployerCLIMessages.getString("-611") );
                        return -611;
                    }
                }
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null) {
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else{
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }
                paramMap.put("mapSetName", mapName);
                paramMap.put("projectName", projectName);
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UITarget");
                paramMap.put("service", "removeMapSetFromProject");
                paramMap.put("serviceParameters", "projectName,mapSetName");
                isValid = 0;
            }

            //when delete operation has to be executed for a deployment candidate
            if (parser.containsOption(Args.DeploymentCandidate.getLongName())){
                // Candidate deletion needs a deployment name (-966 or -967) and a project.
                // removeDeploymentFromProject receives projectName and deploymentName.
                report.setOperation(DeployerCLIMessages.getString("5.11"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.11"));
                String dcName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                if (dcName == null) {
                    dcName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                    if (dcName!=null){
                        this.addStatusRecordToReport(-966, "",true);
                        log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                        return -966;
                    }
                    else {
                        this.addStatusRecordToReport(-967, "",true);
                        log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967") );
                        return -967;
                    }
                }
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null){
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else {
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }
                paramMap.put("deploymentName", dcName);
                paramMap.put("projectName", projectName);
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIDeployment");
                paramMap.put("service", "removeDeploymentFromProject");
                paramMap.put("serviceParameters", "projectName,deploymentName");
                isValid = 0;

            }
        }

        // check for whether the command line contains create action params
        if (arg.getLongName().equalsIgnoreCase(Args.Create.getLongName())) {

            //when create operation has to be executed for a build
            if (parser.containsOption(Args.Build.getLongName())) {
                // Build creation runs extractSource with the build and project names. The report
                // file path is optional; its short name is tried first, then its long name, and it
                // may be stored as null.
                report.setOperation(DeployerCLIMessages.getString("5.12"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.12"));
                String buildName = parser.getStringValue(Args.Build.getShortName());
                if (buildName == null) {
                    buildName = parser.getStringValue(Args.Build.getLongName());
                    if (buildName!=null) {
                        this.addStatusRecordToReport(-964, "",true);
                        log.info("[5.59 - " + -964+"]" + DeployerCLIMessages.getString("-964") );
                        return -964;
                    }
                    else {
                        this.addStatusRecordToReport(-965, "",true);
                        log.info("[5.59 - " + -965+"]" + DeployerCLIMessages.getString("-965") );
                        return -965;
                    }
                }
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null){
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else {
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }
                String reportFilePath = parser.getStringValue(Args.ReportFilePath.getShortName());
                if (reportFilePath == null) reportFilePath = parser.getStringValue(Args.ReportFilePath.getLongName());
                paramMap.put("buildName", buildName);
                paramMap.put("projectName", projectName);
                paramMap.put("project", projectName);
                paramMap.put("reportFilePath", reportFilePath);
                paramMap.put("packageStr", "wm.deployer.UIExtractor");
                paramMap.put("service", "extractSource");
                paramMap.put("serviceParameters", "projectName,buildName,reportFilePath");
                isValid = 0;
            }

            //when create operation has to be executed for a deployment candidate
            if (parser.containsOption(Args.DeploymentCandidate.getLongName())) {

                // Candidate creation requires a deployment name, a project and a map set. The
                // build name is optional here and is stored even when null.
                report.setOperation(DeployerCLIMessages.getString("5.13"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.13"));

                String deploymentName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                if (deploymentName == null) {
                    deploymentName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                    if (deploymentName!=null){
                        this.addStatusRecordToReport(-966, "",true);
                        log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                        return -966;
                    }
                    else {
                        this.addStatusRecordToReport(-967, "",true);
                        log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967") );
                        return -967;
                    }
                }
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null){
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else {
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }
                String buildName = parser.getStringValue(Args.Build.getShortName());
                if (buildName == null) buildName = parser.getStringValue(Args.Build.getLongName());
                String mapName = parser.getStringValue(Args.Map.getShortName());
                if (mapName == null) {
                    mapName = parser.getStringValue(Args.Map.getLongName());
                    if (mapName!=null) {
                        this.addStatusRecordToReport(-610, "",true);
                        log.info("[5.59 - " + -610+"]" + DeployerCLIMessages.getString("-610") );
                        return -610;
                    }
                    else {
                        this.addStatusRecordToReport(-611, "",true);
                        log.info("[5.59 - " + -611+"]" + DeployerCLIMessages.getString("-611") );
                        return -611;
                    }
                }
                paramMap.put("deploymentName",deploymentName);
                paramMap.put("buildName", buildName);
                paramMap.put("mapSetName", mapName);
                paramMap.put("projectName", projectName);
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIDeployment");
                paramMap.put("service", "addDeploymentToProject");
                paramMap.put("serviceParameters", "projectName,buildName,deploymentName,mapSetName");
                isValid = 0;
            }
        }

        //checks for export operation
        if (arg.getLongName().equalsIgnoreCase(Args.Export.getLongName())) {
            // Every export needs a project. It is checked before the export kind is chosen, so a
            // missing project is reported even when no kind option is given.
            String projectName = parser.getStringValue(Args.Project.getShortName());
            if (projectName == null){
                projectName = parser.getStringValue(Args.Project.getLongName());
                if (projectName!=null){
                    this.addStatusRecordToReport(-960, "",true);
                    log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                    return -960;
                }
                else {
                    this.addStatusRecordToReport(-961, "",true);
                    log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                    return -961;
                }
            }
            // The export kinds are independent ifs. When several kind options are given, the one
            // checked last among those present sets the final service.
            boolean projectProperties = parser.containsOption(Args.ProjectProperties.getShortName());
            if (projectProperties) {
                report.setOperation(DeployerCLIMessages.getString("5.47"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.47"));
                paramMap.put("projectName", projectName);
                paramMap.put("doExport","true");
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIProject");
                paramMap.put("service", "getProjectInfo");
                paramMap.put("serviceParameters", "projectName,doExport");
                isValid = 0;
            }

            boolean build = parser.containsOption(Args.Build.getShortName());
            if (build) {
                // overwrite is sent as the text true or false, according to whether the Overwrite
                // option is present.
                String overwrite = "false";
                if (parser.containsOption(Args.Overwrite.getLongName())) {
                    log.debug("[Deployer] Export operation overwrite flag is true");
                    overwrite = "true";
                }
                String buildName = parser.getStringValue(Args.Build.getShortName());
                if (buildName == null){
                    report.setOperation(DeployerCLIMessages.getString("5.15"));
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.15"));
                    buildName = parser.getStringValue(Args.Build.getLongName());
                    if (buildName!=null){
                        this.addStatusRecordToReport(-964, "",true);
                        log.info("[5.59 - " + -964+"]" + DeployerCLIMessages.getString("-964") );
                        return -964;
                    }
                    else {
                        this.addStatusRecordToReport(-965, "",true);
                        log.info("[5.59 - " + -965+"]" + DeployerCLIMessages.getString("-965") );
                        return -965;
                    }
                }
                report.setOperation(DeployerCLIMessages.getString("5.15"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.15"));
                paramMap.put("buildName", buildName);
                paramMap.put("projectName", projectName);
                paramMap.put("overwrite", overwrite);
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIReplicate");
                paramMap.put("service", "exportBuild");
                paramMap.put("serviceParameters", "projectName,buildName,overwrite");
                isValid = 0;
            }

            // Delete-spec export sends deletionBundleFileExists as false, together with the
            // project name.
            if (parser.containsOption(Args.DeleteSpec.getShortName())){
                report.setOperation(DeployerCLIMessages.getString("6.03"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("6.03"));
                paramMap.put("projectName", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIProject");
                paramMap.put("service", "exportDeleteBundles");
                paramMap.put("deletionBundleFileExists","false");
                paramMap.put("serviceParameters", "projectName,deletionBundleFileExists");
                isValid = 0;
            }

             if (parser.containsOption(Args.ProjectAutomatorSpec.getShortName())){
                // Each of the five definition flags starts as the text false and becomes true when
                // its option is present. All five are sent to the service by name.
                String exportAliasDefinition = "false";
                String exportDeploymentSetDefinition = "false";
                String exportBuildDefinition = "false";
                String exportMapDefinition = "false";
                String exportDeploymentCandidateDefinition = "false";
                log.info("~~~~~~~~~~" + parser.containsOption(Args.ExportAliasDefinition.getLongName()));
                log.info("~~~~~~~~~~" + parser.containsOption(Args.ExportAliasDefinition.getShortName()));

                if (parser.containsOption(Args.ExportAliasDefinition.getLongName())) {
                    log.debug("[Deployer] ExportProjectAutomatorSpec operation exportAliasDefinition flag is true");
                    exportAliasDefinition = "true";
                }
                if (parser.containsOption(Args.ExportDeploymentSetDefinition.getLongName())) {
                    log.debug("[Deployer] ExportProjectAutomatorSpec operation exportDeploymentSetDefinition flag is true");
                    exportDeploymentSetDefinition = "true";
                }
                if (parser.containsOption(Args.ExportBuildDefinition.getLongName())) {
                    log.debug("[Deployer] ExportProjectAutomatorSpec operation exportBuildDefinition flag is true");
                    exportBuildDefinition = "true";
                }
                if (parser.containsOption(Args.ExportMapDefinition.getLongName())) {
                    log.debug("[Deployer] ExportProjectAutomatorSpec operation exportMapDefinition flag is true");
                    exportMapDefinition = "true";
                }
                if (parser.containsOption(Args.ExportDeploymentCandidateDefinition.getLongName())) {
                    log.debug("[Deployer] ExportProjectAutomatorSpec operation exportDeploymentCandiateDefinition flag is true");
                    exportDeploymentCandidateDefinition = "true";
                }

                log.info("~~~~~~~~~~" + exportAliasDefinition);
                log.info("~~~~~~~~~~" + exportDeploymentSetDefinition);
                log.info("~~~~~~~~~~" + exportBuildDefinition);
                log.info("~~~~~~~~~~" + exportMapDefinition);
                log.info("~~~~~~~~~~" + exportDeploymentCandidateDefinition);

                report.setOperation(DeployerCLIMessages.getString("6.05"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("6.05"));
                paramMap.put("projectName", projectName);
                paramMap.put("packageStr", "wm.deployer.Util");
                paramMap.put("service", "exportProjectToProjectAutomatorSpecification");
                paramMap.put("exportAliasDefinition",exportAliasDefinition);
                paramMap.put("exportDeploymentSetDefinition",exportDeploymentSetDefinition);
                paramMap.put("exportBuildDefinition",exportBuildDefinition);
                paramMap.put("exportMapDefinition",exportMapDefinition);
                paramMap.put("exportDeploymentCandidateDefinition", exportDeploymentCandidateDefinition);
                paramMap.put("serviceParameters", "projectName,exportAliasDefinition,exportDeploymentSetDefinition,exportBuildDefinition,exportMapDefinition,exportDeploymentCandidateDefinition");
                isValid = 0;
            }
            
            
            boolean map = parser.containsOption(Args.Map.getShortName());
            if (map) {
                // The VarSub option switches map export from exportMap to exportVarsub1. Both
                // receive mapSetName and projectName.
                boolean varsub = parser.containsOption(Args.VarSub.getLongName());
                String mapName = parser.getStringValue(Args.Map.getShortName());
                if (mapName == null) {
                    mapName = parser.getStringValue(Args.Map.getLongName());
                    if (mapName!=null){
                        this.addStatusRecordToReport(-611, "",true);
                        log.info("[5.59 - " + -611+"]" + DeployerCLIMessages.getString("-611") );
                        return -611;
                    }
                    else {
                        this.addStatusRecordToReport(-610, "",true);
                        log.info("[5.59 - " + -610+"]" + DeployerCLIMessages.getString("-610") );
                        return -610;
                    }
                }
                if (varsub) {
                    report.setOperation(DeployerCLIMessages.getString("5.17"));
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.17"));
                    paramMap.put("mapSetName", mapName);
                    paramMap.put("projectName", projectName);
                    paramMap.put("project", projectName);
                    paramMap.put("packageStr", "wm.deployer.gui.UIVarsub");
                    paramMap.put("service", "exportVarsub1");
                    paramMap.put("serviceParameters", "mapSetName,projectName");
                } else {
                    report.setOperation(DeployerCLIMessages.getString("5.16"));
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.16"));
                    paramMap.put("mapSetName", mapName);
                    paramMap.put("projectName", projectName);
                    paramMap.put("project", projectName);
                    paramMap.put("packageStr", "wm.deployer.gui.UITarget");
                    paramMap.put("service", "exportMap");
                    paramMap.put("serviceParameters", "mapSetName,projectName");
                }
                isValid = 0;
            }
        }

         // Only a project name is needed. getFormattedProjectInfo returns the display-keyed
         // properties that parse sorts and prints.
         if (arg.getLongName().equalsIgnoreCase(Args.GetProjectProperties.getLongName())) {
                report.setOperation(DeployerCLIMessages.getString("5.31"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.31"));
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName==null){
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                    else {
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                }
                paramMap.put("projectName", projectName);
                paramMap.put("project", projectName);
                paramMap.put("packageStr", "wm.deployer.gui.UIProject");
                paramMap.put("service", "getFormattedProjectInfo");
                paramMap.put("serviceParameters", "projectName");
                isValid = 0;
         }

         // Simulation calls deployToTargets with preDeployString true. Its serviceParameters name
         // project rather than projectName, which is why project is also stored.
         if (arg.getLongName().equalsIgnoreCase(Args.Simulate.getLongName())) {
                report.setOperation(DeployerCLIMessages.getString("5.21"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.21"));
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null){
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else {
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }
                String deploymentName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                if (deploymentName == null) {
                    deploymentName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                    if (deploymentName!=null){
                        this.addStatusRecordToReport(-966, "",true);
                        log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                        return -966;
                    }
                    else {
                        this.addStatusRecordToReport(-967, "",true);
                        log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967") );
                        return -967;
                    }
                }
                String reportFilePath = parser.getStringValue(Args.ReportFilePath.getShortName());
                if (reportFilePath == null) reportFilePath = parser.getStringValue(Args.ReportFilePath.getLongName());
                paramMap.put("projectName", projectName);
                paramMap.put("deploymentName", deploymentName);
                paramMap.put("preDeployString", "true");
                paramMap.put("project", projectName);
                paramMap.put("reportFilePath", reportFilePath);
                paramMap.put("packageStr", "wm.deployer.UIDeployer");
                paramMap.put("service", "deployToTargets");
                paramMap.put("serviceParameters", "project,deploymentName,preDeployString,reportFilePath");
                isValid = 0;
         }

         if (arg.getLongName().equalsIgnoreCase(Args.Deploy.getLongName())) {
                // Deploy uses the same deployToTargets service as Simulate; only preDeployString
                // and force differ.
                report.setOperation(DeployerCLIMessages.getString("5.23"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.23"));
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null) {
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else{
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }
                String deploymentName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                if (deploymentName == null) {
                    deploymentName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                    if (deploymentName!=null) {
                        this.addStatusRecordToReport(-966, "",true);
                        log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                        return -966;
                    }
                    else {
                        this.addStatusRecordToReport(-967, "",true);
                        log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967") );
                        return -967;
                    }
                }
                String reportFilePath = parser.getStringValue(Args.ReportFilePath.getShortName());
                if (reportFilePath == null) reportFilePath = parser.getStringValue(Args.ReportFilePath.getLongName());
                // The Force option sets force to true and is logged; without it force is false.
                // Either way force is listed in serviceParameters.
                if (parser.containsOption(Args.Force.getShortName())) {
                            log.info(DeployerCLIMessages.getString("5.62"));
                            paramMap.put("force","true");
                } else paramMap.put("force", "false");
                paramMap.put("projectName", projectName);
                paramMap.put("deploymentName", deploymentName);
                paramMap.put("preDeployString", "false");
                paramMap.put("project", projectName);
                paramMap.put("reportFilePath", reportFilePath);
                paramMap.put("packageStr", "wm.deployer.UIDeployer");
                paramMap.put("service", "deployToTargets");
                paramMap.put("serviceParameters", "project,deploymentName,preDeployString,force,reportFilePath");
                isValid = 0;
         }

        // Extraction needs a repository server (-977) and an extraction set (-976), both read by
        // short name only. The project name is fixed to ExtractorProject.
        if (arg.getLongName().equalsIgnoreCase(Args.Extract.getLongName())) {
                report.setOperation(DeployerCLIMessages.getString("5.65"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.65"));
                String reposerverName = parser.getStringValue(Args.RepoServer.getShortName());
                if (reposerverName == null) {
                    this.addStatusRecordToReport(-977,"",true);
                    log.info("[5.59 - " + -977+"]" + DeployerCLIMessages.getString("-977"));
                    return -977;
                }
                String extSetName = parser.getStringValue(Args.ExtractionSet.getShortName());
                if (extSetName == null) {
                     this.addStatusRecordToReport(-976,"",true);
                     log.info("[5.59 - " + -976+"]" + DeployerCLIMessages.getString("-976"));
                     return -976;
                }

                paramMap.put("projectName", "ExtractorProject");
                paramMap.put("bundleName", extSetName);
                paramMap.put("csAliasName", reposerverName);
                paramMap.put("packageStr", "wm.deployer.gui.UICSExtractor");
                paramMap.put("service", "extractAssetsToRepository");
                paramMap.put("serviceParameters", "runtimeServerAlias,projectName,bundleName,csAliasName");
                isValid = 0;
        }

         // Checkpointing needs a project and a deployment candidate. createCheckpoint receives
         // both plus the optional report path.
         if (arg.getLongName().equalsIgnoreCase(Args.Checkpoint.getLongName())) {
                report.setOperation(DeployerCLIMessages.getString("5.22"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.22"));
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null) {
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else {
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }

                String deploymentName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                if (deploymentName == null) {
                    deploymentName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                    if (deploymentName!=null) {
                        this.addStatusRecordToReport(-966, "",true);
                        log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                        return -966;
                    }
                    else {
                        this.addStatusRecordToReport(-967, "",true);
                        log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967") );
                        return -967;
                    }
                }

                String reportFilePath = parser.getStringValue(Args.ReportFilePath.getShortName());
                if (reportFilePath == null) reportFilePath = parser.getStringValue(Args.ReportFilePath.getLongName());

                paramMap.put("projectName", projectName);
                paramMap.put("deploymentName", deploymentName);
                paramMap.put("project", projectName);
                paramMap.put("reportFilePath", reportFilePath);
                paramMap.put("packageStr", "wm.deployer.gui.UICheckpoint");
                paramMap.put("service","createCheckpoint");
                paramMap.put("serviceParameters", "projectName,deploymentName,reportFilePath");
                isValid = 0;

         }

        // Rollback needs the same options as checkpointing. rollbackToCheckpoint receives
        // projectName, deploymentName and reportFilePath.
        if (arg.getLongName().equalsIgnoreCase(Args.Rollback.getLongName())) {
                report.setOperation(DeployerCLIMessages.getString("5.24"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.24"));
                String projectName = parser.getStringValue(Args.Project.getShortName());
                if (projectName == null) {
                    projectName = parser.getStringValue(Args.Project.getLongName());
                    if (projectName!=null) {
                        this.addStatusRecordToReport(-960, "",true);
                        log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                        return -960;
                    }
                    else {
                        this.addStatusRecordToReport(-961, "",true);
                        log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                        return -961;
                    }
                }
                String deploymentName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                if (deploymentName == null) {
                    deploymentName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                    if (deploymentName!=null) {
                        this.addStatusRecordToReport(-966, "",true);
                        log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                        return -966;
                    }
                    else {
                        this.addStatusRecordToReport(-967, "",true);
                        log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967") );
                        return -967;
                    }
                }
                String reportFilePath = parser.getStringValue(Args.ReportFilePath.getShortName());
                if (reportFilePath == null) reportFilePath = parser.getStringValue(Args.ReportFilePath.getLongName());
                paramMap.put("projectName", projectName);
                paramMap.put("deploymentName", deploymentName);
                paramMap.put("project", projectName);
                paramMap.put("reportFilePath", reportFilePath);
                paramMap.put("packageStr", "wm.deployer.gui.UICheckpoint");
                paramMap.put("service","rollbackToCheckpoint");
                paramMap.put("serviceParameters", "projectName,deploymentName,reportFilePath");
                isValid = 0;
         }

         // A deployment candidate, a build or a build file must be named. When all three
         // short-name lookups are null, long-name lookups in that order pick the code: -966, -964
         // or -950 for the first one found, and -943 when none is found.
         if (arg.getLongName().equalsIgnoreCase(Args.Describe.getLongName())) {
                String deploymentName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                String buildName = parser.getStringValue(Args.Build.getShortName());
                String buildFile = parser.getStringValue(Args.BuildFile.getShortName());
                if (deploymentName == null && buildName == null && buildFile == null) {
                    deploymentName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                    if (deploymentName!=null) {
                        this.addStatusRecordToReport(-966, "",true);
                        log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                        return -966;
                    }else{
                        buildName = parser.getStringValue(Args.Build.getLongName());
                        if (buildName!=null) {
                            this.addStatusRecordToReport(-964, "",true);
                            log.info("[5.59 - " + -964+"]" + DeployerCLIMessages.getString("-964") );
                            return -964;
                        }else{
                            buildFile = parser.getStringValue(Args.BuildFile.getLongName());
                            if (buildFile!=null) {
                                        this.addStatusRecordToReport(-950, "",true);
                                        log.info("[5.59 - " + -950+"]" + DeployerCLIMessages.getString("-950") );
                                        return -950;
                            }else {
                                    this.addStatusRecordToReport(-943, "",true);
                                    log.info("[5.59 - " + -943+"]" + DeployerCLIMessages.getString("-943") );
                                    return -943;
                                }
                             }
                    }

                }
                // The three describe targets are separate ifs. When more than one is named, each
                // later branch overwrites candidate, service and serviceParameters, so buildFile
                // wins over build, and build over a deployment candidate.
                if (deploymentName != null){
                        report.setOperation(DeployerCLIMessages.getString("5.36"));
                        log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.36"));
                        String projectName = parser.getStringValue(Args.Project.getShortName());
                        if (projectName == null) {
                            projectName = parser.getStringValue(Args.Project.getLongName());
                            if (projectName!=null) {
                                this.addStatusRecordToReport(-960, "",true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                                return -960;
                            }
                            else {
                                this.addStatusRecordToReport(-961, "",true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                                return -945;
                            }
                        }

                        paramMap.put("candidate", "dc");
                        paramMap.put("projectName",projectName);
                        paramMap.put("deploymentName", deploymentName);
                        paramMap.put("project", projectName);
                        paramMap.put("packageStr", "wm.deployer.gui.UIDeployment");
                        paramMap.put("service","getDeployment");
                        paramMap.put("serviceParameters", "projectName,deploymentName");
                        isValid = 0;

                }
                if (buildName != null){
                        String projectName = parser.getStringValue(Args.Project.getShortName());
                        if (projectName == null) {
                            projectName = parser.getStringValue(Args.Project.getLongName());
                            if (projectName!=null) {
                                this.addStatusRecordToReport(-960, "",true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                                return -960;
                            }
                            else {
                                this.addStatusRecordToReport(-961, "",true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                                return -961;
                            }
                        }

                        // VarSub adds varsub true, puts varsub in serviceParameters and changes
                        // the report title. Without VarSub, no varsub entry is added.
                        boolean varsub = parser.containsOption(Args.VarSub.getShortName());
                        paramMap.put("candidate", "build");
                        paramMap.put("projectName", projectName);
                        paramMap.put("buildName",buildName);
                        paramMap.put("project", projectName);
                        paramMap.put("describeType", "build");
                        paramMap.put("packageStr", "wm.deployer.gui.UIReplicate");
                        paramMap.put("service","describeBuild");
                        if (varsub) {
                                report.setOperation(DeployerCLIMessages.getString("5.28"));
                                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.28"));
                                paramMap.put("varsub", "true");
                                paramMap.put("serviceParameters", "projectName,buildName,describeType,varsub");
                        } else {
                                report.setOperation(DeployerCLIMessages.getString("5.27"));
                                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.27"));
                                paramMap.put("serviceParameters", "projectName,buildName,describeType");
                        }
                        isValid = 0;

                }
                if (buildFile != null){
                        String projectName = parser.getStringValue(Args.Project.getShortName());
                        if (projectName == null) {
                            projectName = parser.getStringValue(Args.Project.getLongName());
                            if (projectName!=null) {
                                this.addStatusRecordToReport(-960, "",true);
                                log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                                return -960;
                            }
                            else {
                                this.addStatusRecordToReport(-961, "",true);
                                log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                                return -961;
                            }
                        }

                        report.setOperation("Describe Build Archive File");
                        paramMap.put("candidate", "buildFile");
                        paramMap.put("projectName", projectName);
                        paramMap.put("project", projectName);
                        // The build file path is stored as buildName, the same key describeBuild
                        // receives for a named build. describeType tells the two cases apart.
                        paramMap.put("buildName", buildFile);
                        paramMap.put("describeType", "buildFile");
                        paramMap.put("packageStr", "wm.deployer.gui.UIReplicate");
                        paramMap.put("service","describeBuild");
                        boolean varsub = parser.containsOption(Args.VarSub.getShortName());
                        if (varsub) {
                                report.setOperation(DeployerCLIMessages.getString("5.30"));
                                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.30"));
                                paramMap.put("varsub", "true");
                                paramMap.put("serviceParameters", "projectName,buildName,describeType,varsub");
                        } else {
                                report.setOperation(DeployerCLIMessages.getString("5.29"));
                                log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.29"));
                                paramMap.put("serviceParameters", "projectName,buildName,describeType");
                        }
                        isValid = 0;

                }
         }
         if (arg.getLongName().equalsIgnoreCase(Args.Import.getLongName())) {
                // The import kinds are independent ifs keyed on BuildFile, DeleteSpec, MapFile and
                // VarSub; the last one present sets the service.
                if (parser.containsOption(Args.BuildFile.getShortName())) {
                    String buildFile = parser.getStringValue(Args.BuildFile.getShortName());
                    if (buildFile == null) {
                        buildFile = parser.getStringValue(Args.BuildFile.getLongName());
                        if (buildFile!=null) {
                            this.addStatusRecordToReport(-950, "",true);
                            log.info("[5.59 - " + -950+"]" + DeployerCLIMessages.getString("-950") );
                            return -950;
                        }
                        else {
                            this.addStatusRecordToReport(-951, "",true);
                            log.info("[5.59 - " + -951+"]" + DeployerCLIMessages.getString("-951") );
                            return -951;
                        }
                    }
                    report.setOperation(DeployerCLIMessages.getString("5.18"));
                    log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.18"));
                    // importBuild needs only the file, stored under buildName.
                    paramMap.put("buildName",buildFile);
                    paramMap.put("packageStr", "wm.deployer.gui.UIReplicate");
                    paramMap.put("service","importBuild");
                    paramMap.put("serviceParameters", "buildName");
                    isValid = 0;
                }

                if (parser.containsOption(Args.DeleteSpec.getShortName())) {
                    String deleteSpecFile = parser.getStringValue(Args.DeleteSpec.getShortName());
                    if (deleteSpecFile == null) {
                        deleteSpecFile = parser.getStringValue(Args.DeleteSpec.getLongName());
                        if (deleteSpecFile!=null) {
                            this.addStatusRecordToReport(-608, "",true);
                            log.info("[5.59 - " + -608+"]" + DeployerCLIMessages.getString("-608") );
                            return -608;
                        }
                        else {
                            this.addStatusRecordToReport(-609, "",true);
                            log.info("[5.59 - " + -609+"]" + DeployerCLIMessages.getString("-609") );
                            return -609;
                        }
                    }
                    String project = parser.getStringValue(Args.Project.getShortName());
                    // A project is required only when the delete-spec file name is non-empty and
                    // the project's short-name value is null or empty.
                    if (deleteSpecFile != null && !deleteSpecFile.equals("") && (project == null || project.equals(""))) {
                        project = parser.getStringValue(Args.Project.getLongName());
                        if (project!=null){
                            this.addStatusRecordToReport(-960,"", true);
                            log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                            return -960;
                        }
                        else {
                            this.addStatusRecordToReport(-961,"", true);
                            log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                            return -961;
                        }

                    }

                    report.setOperation(DeployerCLIMessages.getString("6.04"));
                    log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("6.04"));
                    paramMap.put("projectName",project);
                    paramMap.put("fileName",deleteSpecFile);
                    paramMap.put("packageStr", "wm.deployer.gui.UIProject");
                    paramMap.put("service","importDeleteBundles");
                    paramMap.put("serviceParameters", "fileName,projectName");
                    isValid = 0;

                }
                if (parser.containsOption(Args.MapFile.getShortName())) {
                    // overwrite is sent as the text true or false, according to whether the
                    // Overwrite option is present.
                    String overwrite = "false";
                    if (parser.containsOption(Args.Overwrite.getLongName())) {
                        log.debug("[Deployer] Export operation overwrite flag is true");
                        overwrite = "true";
                    }
                    String mapFile = parser.getStringValue(Args.MapFile.getShortName());
                    if (mapFile == null) {
                        mapFile = parser.getStringValue(Args.MapFile.getLongName());
                        if (mapFile!=null) {
                            this.addStatusRecordToReport(-608, "",true);
                            log.info("[5.59 - " + -608+"]" + DeployerCLIMessages.getString("-608") );
                            return -608;
                        }
                        else {
                            this.addStatusRecordToReport(-609, "",true);
                            log.info("[5.59 - " + -609+"]" + DeployerCLIMessages.getString("-609") );
                            return -609;
                        }
                    }
                    String project = parser.getStringValue(Args.Project.getShortName());
                    if (mapFile != null && !mapFile.equals("") && (project == null || project.equals(""))) {
                        project = parser.getStringValue(Args.Project.getLongName());
                        if (project!=null) {
                            this.addStatusRecordToReport(-960,"", true);
                            log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                            return -960;
                        }
                        else {
                            this.addStatusRecordToReport(-961,"", true);
                            log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                            return -961;
                        }

                    }


                    report.setOperation(DeployerCLIMessages.getString("5.19"));
                    log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.19"));
                    paramMap.put("projectName",project);
                    paramMap.put("importFileName",mapFile);
                    paramMap.put("overwrite",overwrite);
                    paramMap.put("packageStr", "wm.deployer.gui.UITarget");
                    paramMap.put("service","importMap");
                    paramMap.put("serviceParameters", "importFileName,projectName,overwrite");
                    isValid = 0;

                }
                // Variable-substitution import needs the file, the map set and, once both are
                // non-empty, a project. mapSetName is also stored as deploymentMapName.
                boolean varsub = parser.containsOption(Args.VarSub.getLongName());
                if (varsub) {
                    String varSubFile = parser.getStringValue(Args.VarSubFile.getShortName());
                    if (varSubFile == null) {
                        varSubFile = parser.getStringValue(Args.MapFile.getLongName());
                        if (varSubFile!=null){
                            this.addStatusRecordToReport(-608, "",true);
                            log.info("[5.59 - " + -973+"]" + DeployerCLIMessages.getString("-973") );
                            return -608;
                        }
                        else {
                            this.addStatusRecordToReport(-609, "",true);
                            log.info("[5.59 - " + -973+"]" + DeployerCLIMessages.getString("-973") );
                            return -609;
                        }
                    }
                    String mapSetName = parser.getStringValue(Args.Map.getShortName());
                    if (mapSetName == null) {
                        mapSetName = parser.getStringValue(Args.Map.getLongName());
                        if (mapSetName!=null) {
                            this.addStatusRecordToReport(-608, "",true);
                            log.info("[5.59 - " + -610+"]" + DeployerCLIMessages.getString("-610") );
                            return -608;
                        }
                        else {
                            this.addStatusRecordToReport(-609, "",true);
                            log.info("[5.59 - " + -611+"]" + DeployerCLIMessages.getString("-611") );
                            return -609;
                        }
                    }
                    String project = parser.getStringValue(Args.Project.getShortName());
                    if (varSubFile != null && !varSubFile.equals("") && mapSetName != null && !mapSetName.equals("") && (project == null || project.equals(""))) {
                        project = parser.getStringValue(Args.Project.getLongName());
                        if (project!=null){
                            this.addStatusRecordToReport(-960, "",true);
                            log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                            return -960;
                        }
                        else {
                            this.addStatusRecordToReport(-961, "",true);
                            log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                            return -961;
                        }
                    }


                    report.setOperation(DeployerCLIMessages.getString("5.20"));
                    log.info("["+DeployerCLIMessages.getString("5.56")+ "] " +DeployerCLIMessages.getString("5.20"));
                    paramMap.put("projectName",project);
                    paramMap.put("project",project);
                    paramMap.put("importFileName",varSubFile);
                    paramMap.put("mapSetName",mapSetName);
                    paramMap.put("deploymentMapName",mapSetName);
                    paramMap.put("packageStr", "wm.deployer.gui.UIVarsub");
                    paramMap.put("service","importVarsub1");
                    paramMap.put("serviceParameters", "importFileName,projectName,mapSetName");
                    isValid = 0;

                }
         }
         // Needs the project and the path of the properties file. The path is stored as
         // projectFile for parse to load. serviceParameters starts as projectName, and parse
         // extends it with the file's keys.
         if (arg.getLongName().equalsIgnoreCase(Args.SetProjectProperties.getLongName())) {

                    report.setOperation(DeployerCLIMessages.getString("5.32"));
                    log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.32"));
                    String projectName = parser.getStringValue(Args.Project.getShortName());
                    if (projectName == null){
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName!=null){
                            this.addStatusRecordToReport(-960, "",true);
                            log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                            return -810;
                        }
                        else {
                            this.addStatusRecordToReport(-961, "",true);
                            log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                            return -811;
                        }
                    }
                    String projectFile = parser.getStringValue(Args.ProjectFile.getShortName());
                    if (projectFile == null) {
                        projectFile = parser.getStringValue(Args.Project.getLongName());
                        if (projectFile!=null){
                            this.addStatusRecordToReport(-812, "",true);
                            log.info("[5.59 - " + -812+"]" + DeployerCLIMessages.getString("-812") );
                            return -812;
                        }
                        else {
                            this.addStatusRecordToReport(-813, "",true);
                            log.info("[5.59 - " + -813+"]" + DeployerCLIMessages.getString("-813") );
                            return -813;
                        }
                    }
                    paramMap.put("projectFile",projectFile);
                    paramMap.put("packageStr", "wm.deployer.gui.UIProject");
                    paramMap.put("service","updateProject");
                    paramMap.put("projectName", projectName);
                    paramMap.put("serviceParameters", "projectName");
                    isValid = 0;
         }

         // The candidate must be deploymentreport or buildreport, compared without case.
         // buildreport adds a build-name requirement; deploymentreport adds a deployment-candidate
         // requirement.
         if (arg.getLongName().equalsIgnoreCase(Args.ShowReport.getLongName())) {
            String candidateValue = parser.getStringValue(Args.Candidate.getShortName());
            boolean isBuild = false;
            if (candidateValue == null) {
                this.addStatusRecordToReport(-959,"",true);
                log.info("[5.59 - " + -959+"]" + DeployerCLIMessages.getString("-959"));
                return -959;
            }
            if (!candidateValue.equalsIgnoreCase("deploymentreport") && !candidateValue.equalsIgnoreCase("buildreport")) {
                this.addStatusRecordToReport(-969,"",true);
                log.info("[5.59 - " + -969+"]" + DeployerCLIMessages.getString("-969"));
                return -969;
            }
            if (candidateValue.equalsIgnoreCase("buildreport")) isBuild = true;

            String projectName = parser.getStringValue(Args.Project.getShortName());
            if (projectName == null) {
                projectName = parser.getStringValue(Args.Id.getLongName());
                if (projectName!=null) {
                    this.addStatusRecordToReport(-960,"", true);
                    log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                    return -960;
                }
                else {
                    this.addStatusRecordToReport(-961,"", true);
                    log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                    return -961;
                }
            }

            String id = parser.getStringValue(Args.Id.getShortName());
            if (id == null) {
                id = parser.getStringValue(Args.Id.getLongName());
                if (id!=null) {
                    this.addStatusRecordToReport(-962,"", true);
                    log.info("[5.59 - " + -962+"]" + DeployerCLIMessages.getString("-962") );
                    return -962;
                }
                else  {
                    this.addStatusRecordToReport(-963,"", true);
                    log.info("[5.59 - " + -963+"]" + DeployerCLIMessages.getString("-963") );
                    return -963;
                }
            }

            /* the id given on the command line is 1-based; the service expects it 0-based */
            int i_id = -1;
            try {
                // For example, "3" becomes 2, and "0" becomes -1 because the value is not
                // range-checked. Text such as "x", or a number outside the int range, throws and
                // gives -975.
                i_id = Integer.parseInt(id);
                i_id--;
            } catch (NumberFormatException ne) {
                this.addStatusRecordToReport(-975, "",true);
                log.info("[5.59 - " + -975+"]" + DeployerCLIMessages.getString("-975"));
                return -975;
            }
            // The id is stored as text so it can sit in paramMap alongside the other String
            // values.
            paramMap.put("id", "" + i_id);

            if (isBuild) {
                String buildName = parser.getStringValue(Args.Build.getShortName());
                if (buildName == null) {
                        buildName = parser.getStringValue(Args.Build.getLongName());
                        if (buildName!=null){
                            this.addStatusRecordToReport(-964, "",true);
                            log.info("[5.59 - " + -964+"]" + DeployerCLIMessages.getString("-964") );
                            return -964;
                        }
                        else {
                            this.addStatusRecordToReport(-965, "",true);
                            log.info("[5.59 - " + -965+"]" + DeployerCLIMessages.getString("-965") );
                            return -965;
                        }
                }

                report.setOperation(DeployerCLIMessages.getString("5.34"));
                log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.34"));
                // Build reports are sent as candidate build, with the build name as candidateName.
                // Deployment reports are sent as candidate deployment, with the candidate name.
                paramMap.put("candidate", "build");
                paramMap.put("candidateName", buildName);
                paramMap.put("serviceParameters", "candidate,candidateName,projectName,id");
                isValid = 0;
            }

            else {
                String deploymentName = parser.getStringValue(Args.DeploymentCandidate.getShortName());
                if (deploymentName == null) {
                        deploymentName = parser.getStringValue(Args.DeploymentCandidate.getLongName());
                        if (deploymentName!=null){
                            this.addStatusRecordToReport(-966, "",true);
                            log.info("[5.59 - " + -966+"]" + DeployerCLIMessages.getString("-966") );
                            return -966;
                        }
                        else{
                            this.addStatusRecordToReport(-967, "",true);
                            log.info("[5.59 - " + -967+"]" + DeployerCLIMessages.getString("-967") );
                            return -967;
                        }
                }

                 report.setOperation(DeployerCLIMessages.getString("5.35"));
                 log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("5.35"));
                 paramMap.put("candidate", "deployment");
                 paramMap.put("candidateName", deploymentName);
                 paramMap.put("serviceParameters", "candidate,candidateName,projectName,id");
                 isValid = 0;
            }
            // getReportForCLI serves both report kinds. projectName is stored after the branch so
            // both paths get it.
            paramMap.put("packageStr", "wm.deployer.gui.CLIReporting");
            paramMap.put("service", "getReportForCLI");
            paramMap.put("projectName", projectName);
            paramMap.put("project", projectName);
         }

        // Locking needs only the project. The UIAuthorization lockProject service receives
        // projectName.
        if (arg.getLongName().equalsIgnoreCase(Args.LockProject.getLongName())) {
            report.setOperation(DeployerCLIMessages.getString("6.01"));
            log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("6.01"));
            String projectName = parser.getStringValue(Args.Project.getShortName());
            if (projectName == null){
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName!=null){
                            this.addStatusRecordToReport(-960, "",true);
                            log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                            return -960;
                        }
                        else {
                            this.addStatusRecordToReport(-961, "",true);
                            log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                            return -961;
                        }
            }
            paramMap.put("projectName", projectName);
            paramMap.put("project", projectName);
            paramMap.put("packageStr", "wm.deployer.UIAuthorization");
            paramMap.put("service", "lockProject");
            paramMap.put("serviceParameters", "projectName");
            isValid = 0;
        }

        // Unlocking needs only the project. The UIAuthorization unlockProject service receives
        // projectName.
        if (arg.getLongName().equalsIgnoreCase(Args.UnlockProject.getLongName())) {
            report.setOperation(DeployerCLIMessages.getString("6.02"));
            log.info("[" + DeployerCLIMessages.getString("5.56") + "] " + DeployerCLIMessages.getString("6.02"));
            String projectName = parser.getStringValue(Args.Project.getShortName());
            if (projectName == null){
                        projectName = parser.getStringValue(Args.Project.getLongName());
                        if (projectName!=null){
                            this.addStatusRecordToReport(-960, "",true);
                            log.info("[5.59 - " + -960+"]" + DeployerCLIMessages.getString("-960") );
                            return -960;
                        }
                        else {
                            this.addStatusRecordToReport(-961, "",true);
                            log.info("[5.59 - " + -961+"]" + DeployerCLIMessages.getString("-961") );
                            return -961;
                        }
            }
            paramMap.put("projectName", projectName);
            paramMap.put("project", projectName);
            paramMap.put("packageStr", "wm.deployer.UIAuthorization");
            paramMap.put("service", "unlockProject");
            paramMap.put("serviceParameters", "projectName");
            isValid = 0;
        }

        log.debug("[Deployer] Exiting validateCommandLineParametersForAction(Args arg,\tCommandLineParser parser)");
        // Reaching this point with no action branch matched returns -1 and adds no status record,
        // leaving parse to record -700.
        return isValid;
    }

    /**
     * Builds one status record carrying the given code, with a single column that has an empty
     * name and the message as its text. isUsageRecord also marks the record as a usage record. It
     * is called for success as well as failure.
     */
    public void addStatusRecordToReport(int errorCode, String message, boolean isUsageRecord){
        log.debug("[Deployer] Entering addStatusRecordToReport(int errorCode, String message, boolean isUsageRecord) Method");
        Record errorRecord = new Record();
        errorRecord.setStatusRecord(true);
        errorRecord.setErrorCode(errorCode);
        if (isUsageRecord) errorRecord.setUsageRecord(true);
        Column errorColumn = new Column("", message);
        errorRecord.addColumnToRecord(errorColumn);
        report.addRecordToReport(errorRecord);
        log.debug("[Deployer] Exiting addStatusRecordToReport(int errorCode, String message, boolean isUsageRecord) Method");
    }

    /**
     * Logs every paramMap entry at debug level. For the Password, privKey, senderCert and caCert
     * short-name keys, a fixed notice replaces the value. Values are cast to String, so every
     * paramMap value must be a String or null.
     */
    private void printParamMap(HashMap paramMap) {
        Set entries = paramMap.entrySet();
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            Map.Entry element = (Map.Entry) iter.next();
            String key = (String) element.getKey();
            Object value = (String) element.getValue();

            if (key.equals(Args.Password.getShortName()) || key.equals(Args.privKey.getShortName())
                   || key.equals(Args.senderCert.getShortName()) || key.equals(Args.caCert.getShortName()) )
                    log.debug("[Deployer][ParamMap] Key = " + key + ".Value present but not shown.");
            else log.debug("[Deployer][ParamMap] Key = " + key + " Value = " + value);
        }
    }
}
