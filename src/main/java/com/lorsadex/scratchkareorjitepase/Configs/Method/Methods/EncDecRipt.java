/*
 * Decodes the server's Base64 settings payload and derives a device id from the build properties.
 */
package com.lorsadex.scratchkareorjitepase.Configs.Method.Methods;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class EncDecRipt {

    /** The config answer's "data": Base64 of the settings' UTF-8 JSON text. */
    public static String DecriptStrValu(String value) {
        // Android's Base64 decoder throws IllegalArgumentException on malformed input, so a caller
        // must handle a bad payload.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** An id of this device, the same at each launch. */
    public static String GetDeviceID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // nameUUIDFromBytes makes a name-based UUID, so equal build strings always give the same
        // id.
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
