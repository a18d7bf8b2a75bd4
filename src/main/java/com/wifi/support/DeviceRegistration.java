/*
 * Derives a device ID from SupportCore.androidId and stores it in preferences as DHID. getInstance
 * builds a new object on each call, and register writes the MD5 digest as lower-case hex.
 */
package com.wifi.support;

import android.content.Context;

import com.solrovia.commonlib.util.PreferenceUtil;
import com.wifi.support.core.SupportCore;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DeviceRegistration {

    private final Context context;

    private DeviceRegistration(Context context) {
        this.context = context;
    }

    public static DeviceRegistration getInstance(Context context) {
        return new DeviceRegistration(context);
    }

    public void register() {
        try {
            // String.valueOf turns an unset androidId into the text null, which is hashed like any
            // other ID; any failure, such as MD5 being unavailable, is rethrown as
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(SupportCore.androidId).getBytes());
            // %032x pads with leading zeros, so a digest whose first byte is zero still gives 32
            // digits.
            PreferenceUtil.putString(context, "DHID", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
