/*
 * Stores Logger.versionCode in preferences under VERSION_CODE, so versionCode must be set before
 * init runs.
 */
package com.solrovia.wifimaster.startup;

import com.solrovia.commonlib.util.Logger;
import com.solrovia.commonlib.util.PreferenceUtil;
import com.solrovia.wifimaster.WMApplication;

public class AppInitializer {

    public static void init() {
        PreferenceUtil.putString(WMApplication.applicationContext, "VERSION_CODE", Logger.versionCode);
    }
}
