/*
 * Stand-in for the outside class com.softwareag.net.IPAddressUtil: only the member the deployer
 * CLI calls.
 */
package com.softwareag.net;

public class IPAddressUtil {

    private IPAddressUtil() {
    }

    /** host:port, with an IPv6 literal host put in brackets. */
    public static String concatHostAndPortString(String host, String port) {
        if (host != null && host.indexOf(':') >= 0 && !host.startsWith("[")) host = "[" + host + "]";
        return host + ":" + port;
    }
}
