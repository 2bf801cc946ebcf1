/*
 * Loads the message bundle once, when the class is first used, and serves every CLI text by key.
 * Missing keys come back wrapped in ! instead of throwing, which lets the tests spot absent keys
 * by the leading !.
 */
package com.wm.deployer.CLI.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The CLI's messages and labels, read from the DeployerCLIMessages bundle. */
public class DeployerCLIMessages {
    private static final String BUNDLE_NAME = "com.wm.deployer.CLI.resources.DeployerCLIMessages";
    /**
     * getBundle throws MissingResourceException if the bundle cannot be found, so the class then
     * fails to initialise and no text at all can be read.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private DeployerCLIMessages() {
    }

    /** The text of key, or !key! when the bundle lacks it. */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
