/*
 * Command-line entry point that configures log4j from a classpath properties file, passes the
 * arguments to ParseDeployerParams, and maps its integer result to a process exit code.
 */
package com.wm.deployer.CLI;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class MainClass {

    static final String LOG_PROPERTIES_FILE = "log4j.properties";
    static final Category log = Logger.getLogger(MainClass.class);
	
	/**
	 * Does nothing: it neither sets up logging nor parses arguments.
	 */
	public MainClass(){
		
	}
	
	/**
	 * The three checks together cover every int, so the process always exits once parse returns: 0
	 * exits 0, 3 exits 4, and -1 exits 8.
	 */
	public MainClass(String[] args){
	        initializeLogger();
	        ParseDeployerParams deployerCLIParser = new ParseDeployerParams();
	        int returnValue = deployerCLIParser.parse(args);
	        if (returnValue == 0)
	           	System.exit(0);
	        if (returnValue > 0)
	        	System.exit(4);
	        if (returnValue < 0)
	        	System.exit(8);
	}

    public static void main(String[] args) {
        new MainClass(args);
    }

	private void initializeLogger() {
        Properties logProperties = new Properties();
        InputStream logPropertiesStream = null;

        try {
			// log4j.properties is read as a resource of the system classpath, from a folder or a
			// jar; if it is absent, logging stays unconfigured and the command still runs.
			logPropertiesStream = ClassLoader.getSystemResourceAsStream(LOG_PROPERTIES_FILE);
			if (logPropertiesStream == null)
				return;
            logProperties.load(logPropertiesStream);
            PropertyConfigurator.configure(logProperties);
            log.info("Logging initialized.");
        } catch (IOException ioe) {
            // A read failure becomes unchecked and ends the constructor before any parsing.
            throw new RuntimeException("Unable to load logging property " + LOG_PROPERTIES_FILE);
        } finally {
            // The stream is closed whether or not loading succeeded; a close failure reports the
            // same message as a load failure.
            if (logPropertiesStream != null) {
                try {
                    logPropertiesStream.close();
                } catch (IOException ioe) {
                    throw new RuntimeException("Unable to load logging property " + LOG_PROPERTIES_FILE);
                }
            }
        }
    }

}
