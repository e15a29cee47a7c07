// Stand-in for the analytics SDK's device info: the device model and the OS version.
package com.analytics.player.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;

    public DeviceInfo(Context context) {
    }
}
