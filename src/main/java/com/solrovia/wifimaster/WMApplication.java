/*
 * Sets up process-wide state once, when the application starts. It stores the application context
 * and any saved device id in static fields that other classes can read without a Context. It then
 * initialises the crash, logging, support, image and Wi-Fi receiver helpers, starts the analytics
 * SDKs with version code 210 and starts WMService. It asks for a device id when none is stored,
 * configures the shared image loader and starts the toolbox manager. exitApp, called from the main
 * screen, finishes the given activity and then asks AppManager and Toolbox to exit.
 */
package com.solrovia.wifimaster;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.solrovia.commonlib.app.AppManager;
import com.solrovia.commonlib.log.MLog;
import com.solrovia.commonlib.util.ImageLoadController;
import com.solrovia.commonlib.util.Logger;
import com.solrovia.commonlib.util.PreferenceUtil;
import com.solrovia.mobo.sdk.MoboSDK;
import com.solrovia.mobo.sdk.stats.StatsAgent;
import com.solrovia.toolbox.Toolbox;
import com.solrovia.toolbox.manager.ToolboxManager;
import com.solrovia.wifi.receiver.WifiReceiverManager;
import com.solrovia.wifi.service.WMService;
import com.solrovia.wifimaster.startup.AppInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wifi.support.CrashHandler;
import com.wifi.support.DeviceRegistration;
import com.wifi.support.core.SupportCore;

public class WMApplication extends Application {

    /**
     * Set in onCreate from getApplicationContext, so it stays null until the application has been
     * created.
     */
    public static Context applicationContext = null;
    /**
     * Holds the value stored under the "DHID" preference key at start-up; when it is empty,
     * onCreate starts a device registration.
     */
    public static String deviceHashId = null;

    /**
     * Created on the main thread while the application is constructed, so image display callbacks
     * given this handler run on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before MoboSDK.init below, which is passed this same version string.
        Logger.versionCode = String.valueOf(210);
        applicationContext = getApplicationContext();

        CrashHandler.initialize(applicationContext);
        Logger.init(applicationContext);
        SupportCore.init(applicationContext);
        ImageLoadController.init();
        MLog.init();
        WifiReceiverManager.init();

        MoboSDK.init(this, Logger.versionCode, true);
        StatsAgent.init(this, 210);
        StatsAgent.onEvent(this, "application");

        startService(new Intent(this, WMService.class));

        AppInitializer.init();
        deviceHashId = PreferenceUtil.getString(applicationContext, "DHID");
        // No stored device id yet: request one
        if (TextUtils.isEmpty(deviceHashId))
            DeviceRegistration.getInstance(applicationContext).register();

        initImageLoader(applicationContext);

        ToolboxManager.getInstance(applicationContext).init();
        ToolboxManager.getInstance(applicationContext).start();
    }

    private void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisc(true).
                considerExifParams(true).
                handler(handler).
                build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .discCacheExtraOptions(0, 0, Bitmap.CompressFormat.PNG, 100, null)
                .build();

        ImageLoader.getInstance().init(config);
    }

    public void exitApp(Context context) {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).finish();
        }
        AppManager.exit();
        Toolbox.exit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
