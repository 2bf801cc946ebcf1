/*
 * Turns the CLI's parsed options into remote service calls and flattens each answer into a map.
 * Every call builds its input from the comma-separated serviceParameters names, connects through
 * connect, invokes the service and converts the output with toMap. A new Context is made and
 * disconnected on every call, so no connection is kept between actions. The plain action methods
 * read their route from paramMap, so the caller must fill packageStr, service and
 * serviceParameters first; printAbout and checkAuthorization name their own service.
 */
package com.wm.deployer.CLI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.log4j.Logger;

import com.softwareag.net.IPAddressUtil;
import com.wm.app.b2b.client.Context;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

/**
 * Calls the deployer server's services for ParseDeployerParams. Each action invokes the service
 * packageStr:service named in the paramMap, sending the paramMap value of each name listed in
 * serviceParameters, and returns the answer as a HashMap that always holds status and message.
 * A failed call gives status error with the failure's text; nothing is thrown.
 */
public class DeployerServiceUtils {
    private final static Logger log = Logger.getLogger(DeployerServiceUtils.class);

    private DeployerServiceUtils() {
    }

    /** The server's String fields, from wm.deployer.Util:getServerInfo. */
    public static HashMap printAbout(HashMap paramMap) {
        HashMap returnMap = invokeService(paramMap, "wm.deployer.Util", "getServerInfo", "");
        // Only String values survive, so nested maps and the data list that toMap may add are
        // dropped before the server info is shown.
        returnMap.values().removeIf(value -> !(value instanceof String));
        return returnMap;
    }

    /** True when the login user may do taskName on projectName. */
    public static boolean checkAuthorization(HashMap paramMap) {
        HashMap returnMap = invokeService(paramMap, "wm.deployer.UIAuthorization", "isAuthorized", "projectName,taskName");
        // Only the String "true" counts as allowed; a failed call leaves no isAuthorized entry, so
        // it reads as refused.
        return "true".equals(returnMap.get("isAuthorized"));
    }

    public static HashMap listAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap describeAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap deleteAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap createAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap extractAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap exportAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap importAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    /** Deploy, simulate, checkpoint and rollback: status is success, warning or error. */
    public static HashMap deployAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap getProjectPropertiesAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap setProjectPropertiesAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap showReportAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap lockProjectAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    public static HashMap unlockProjectAction(HashMap paramMap) {
        return invokeService(paramMap);
    }

    private static HashMap invokeService(HashMap paramMap) {
        // The route is whatever paramMap holds under these three keys; the actions add no checks
        // of their own.
        return invokeService(paramMap, (String) paramMap.get("packageStr"), (String) paramMap.get("service"),
                (String) paramMap.get("serviceParameters"));
    }

    private static HashMap invokeService(HashMap paramMap, String packageStr, String service, String serviceParameters) {
        log.debug("[Deployer] Invoking " + packageStr + ":" + service + " with " + serviceParameters);
        // The map starts empty so that the catch block can still fill in status and message when
        // the failure comes before toMap runs.
        HashMap returnMap = new HashMap();
        Context context = new Context();
        try {
            IData input = IDataFactory.create();
            IDataCursor inputCursor = input.getCursor();
            // A null list sends an empty input. Blank names are skipped: printAbout passes "",
            // which splits into one empty name, and "a,,b" would send only a and b, while
            // "projectName,taskName" sends those two entries.
            if (serviceParameters != null) {
                for (String name : serviceParameters.split(",")) {
                    // A listed name that paramMap lacks is still put, with the null value that
                    // paramMap.get returns.
                    if (!name.equals("")) IDataUtil.put(inputCursor, name, paramMap.get(name));
                }
            }
            // Connecting inside the try, after the input is built, turns a refused or failed login
            // into status error; the tests expect Connection refused to appear in the output for a
            // closed port.
            connect(context, paramMap);
            IData output = context.invoke(packageStr, service, input);
            returnMap = toMap(output);
            // Defaults make every answer carry both keys: no String status counts as success, and
            // no String message becomes empty text.
            if (!(returnMap.get("status") instanceof String)) returnMap.put("status", "success");
            if (!(returnMap.get("message") instanceof String)) returnMap.put("message", "");
        } catch (Exception e) {
            log.error("[Deployer] " + packageStr + ":" + service + " failed", e);
            returnMap.put("status", "error");
            // getMessage may be null, and toString then still gives at least the exception's class
            // name.
            returnMap.put("message", e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            // Runs on every path, including when connect itself threw.
            context.disconnect();
        }
        return returnMap;
    }

    /** Over SSL without a user and password, the login is by the client certificate. */
    private static void connect(Context context, HashMap paramMap) {
        // Host and port are read under their short names and joined by IPAddressUtil into one
        // server string.
        String server = IPAddressUtil.concatHostAndPortString((String) paramMap.get(Args.Host.getShortName()),
                (String) paramMap.get(Args.Port.getShortName()));
        // Only the String "true" switches SSL on; an absent value or any other value gives a plain
        // connection.
        if ("true".equals(paramMap.get("useSSL"))) {
            context.setSecure(true);
            String caCert = (String) paramMap.get(Args.caCert.getShortName());
            // An empty or absent caCert sets no trusted certificate.
            if (caCert != null && !caCert.equals("")) context.setTrustedCertificate(caCert);
            String privKey = (String) paramMap.get(Args.privKey.getShortName());
            if (privKey != null && !privKey.equals("")) {
                // With a private key, the login is by certificate, with senderCert as a
                // one-element chain, and the return skips the user and password login. Without a
                // key, the code falls through to user and password even over SSL.
                context.connect(server, privKey, new String[] {(String) paramMap.get(Args.senderCert.getShortName())});
                return;
            }
        }
        context.connect(server, (String) paramMap.get(Args.User.getShortName()), (String) paramMap.get(Args.Password.getShortName()));
    }

    /** String fields as they are, a nested IData as a HashMap, an array as an ArrayList under data. */
    private static HashMap toMap(IData data) {
        HashMap map = new HashMap();
        IDataCursor cursor = data.getCursor();
        // first() and next() both return false once no entry is left, so an empty IData gives an
        // empty map.
        for (boolean on = cursor.first(); on; on = cursor.next()) {
            Object value = cursor.getValue();
            // Nested IData becomes a nested map. Every array goes under the key data whatever its
            // own key was, so if an output holds two arrays, the later one replaces the earlier.
            if (value instanceof IData) map.put(cursor.getKey(), toMap((IData) value));
            else if (value instanceof Object[]) map.put("data", new ArrayList(Arrays.asList((Object[]) value)));
            else map.put(cursor.getKey(), value);
        }
        return map;
    }
}
