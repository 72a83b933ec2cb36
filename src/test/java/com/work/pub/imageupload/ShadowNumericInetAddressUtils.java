/*
 * Replaces libcore's numeric-address parser. Only dotted quads and strings that contain a colon
 * reach InetAddress.getByName, and every host name yields null.
 */
package com.work.pub.imageupload;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Robolectric's own shadow of libcore's InetAddressUtils parses an address with
 * InetAddress.getByName, so a host name that resolves ("localhost") counts as a numeric address.
 * The OSS SDK asks android.net.InetAddresses.isNumericAddress whether its endpoint is an IP and, if
 * so, sends ClientConfiguration's ipWithHeader (null here) as the Host header, which OkHttp refuses.
 * As on a device, only IPv4 and IPv6 literals are numeric here. Registered in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowNumericInetAddressUtils {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        // Anything without a colon that is not four dot-separated groups of one to three digits,
        // such as localhost, is reported as not numeric.
        if (address.indexOf(':') < 0 && !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return null;
        }
        try {
            // A literal is parsed without any lookup.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            // A string that passes the pattern but does not parse is also treated as not numeric.
            return null;
        }
    }
}
