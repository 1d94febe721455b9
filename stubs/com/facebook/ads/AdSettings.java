// Stand-in for Audience Network's AdSettings (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): only remembers the test devices it is given.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> testDevices = new ArrayList<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
