/*
 * Robolectric tests that run the real application and drive MainActivity through startup, the
 * agreement link, the tabs, back-to-quit and the Wi-Fi screens. The Wi-Fi manager is Robolectric's
 * shadow, so the tests set scan results and connection info on it and send the system broadcasts
 * themselves. The runner gives each test a freshly created application.
 */
package com.solrovia.wifimaster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.*;
import android.provider.Settings;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.solrovia.branch.AgreementActivity;
import com.solrovia.commonlib.util.PreferenceUtil;
import com.solrovia.wifi.service.WMService;
import com.solrovia.wifimaster.main.MainActivity;
import com.solrovia.wifiseeker.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The application under test, already created by the runner.
     */
    private final WMApplication app = (WMApplication) RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system Wi-Fi manager, whose scan results and connection info are what
     * WifiDataManager and ToolboxManager read.
     */
    private final ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(WMApplication.WIFI_SERVICE));

    /**
     * Takes MainActivity through create, start, resume and visible; with enter true it also
     * presses the enter button, as a first start requires.
     */
    private static ActivityController<MainActivity> start(boolean enter) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        if (enter)
            controller.get().findViewById(R.id.enterBtn).performClick();
        return controller;
    }

    private static void back(Activity activity) {
        // Delivers the back key straight to onKeyDown, with no KeyEvent object.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    /**
     * Checks what startup leaves behind, then that DHID is written only once and that a crash is
     * logged and then passed on.
     */
    @Test
    public void startRegistersDeviceOnceAndLogsCrashesBeforeHandingThemOn() throws Exception {
        // Startup stores this version code, and the crash line below carries the same prefix.
        assertEquals("210", PreferenceUtil.getString(app, "VERSION_CODE"));
        assertTrue(ImageLoader.getInstance().isInited());
        // Startup must have started WMService.
        assertEquals(WMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Throwable[] handedOn = new Throwable[1];
        // Installed as the handler in place before the onCreate calls below, so the crash handler
        // set up after it must pass crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        PreferenceUtil.putString(app, "DHID", "");
        // Runs onCreate under two different Android IDs and expects the same DHID after both, so
        // only the first run may write it.
        for (String androidId : new String[] {"abc", "other"}) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
            app.onCreate();
            assertEquals("900150983cd24fb0d6963f7d28e17f72", PreferenceUtil.getString(app, "DHID"));
        }

        RuntimeException crash = new IllegalStateException("boom");
        // Raises an uncaught crash by calling the current default handler directly.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The first line of the log holds the bracketed version code followed by the stack trace's
        // opening line, with the exception class and message.
        assertEquals("[210] java.lang.IllegalStateException: boom", new Scanner(app.openFileInput("log.txt")).nextLine());
        // The very same exception object must reach the earlier handler.
        assertSame(crash, handedOn[0]);
    }

    /**
     * On a first start, the agreement link opens AgreementActivity, enter stores the first-start
     * flag and builds the tabs, visiting the second tab clears its dot, and sharing clears the red
     * dot and sends plain text.
     */
    @Test
    public void firstStartLinksAgreementThenEnterBuildsTabsAndShareWorks() {
        MainActivity activity = start(false).get();
        assertTrue(activity.findViewById(R.id.enterBtn).isShown());
        TextView agreementTV = activity.findViewById(R.id.agreementTV);
        Spanned text = (Spanned) agreementTV.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The clickable span covers exactly the text after loading_tip, from that string's length
        // to the end.
        assertEquals(app.getString(R.string.loading_tip).length(), text.getSpanStart(link));
        assertEquals(text.length(), text.getSpanEnd(link));
        link.onClick(agreementTV);
        // The intent the link click started, used below to build the agreement screen.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        ViewGroup content = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get().findViewById(android.R.id.content);
        // The agreement screen's content holds the agreement text as its first child.
        assertEquals(app.getText(R.string.agreement_text), ((TextView) content.getChildAt(0)).getText());

        activity.findViewById(R.id.enterBtn).performClick();
        // Entering marks the app as past its first start.
        assertTrue(PreferenceUtil.getFlag(app, "IS_NOT_FIRST_START"));
        // The yellow dot in the second tab's view.
        View dot = ((SmartTabLayout) activity.findViewById(R.id.viewpagertab)).getTabAt(1).findViewById(R.id.yellowPointIV);
        assertTrue(dot.isShown());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertFalse(dot.isShown());
        assertTrue(PreferenceUtil.getFlag(app, "isentertoolbox"));

        View redDot = activity.findViewById(R.id.redPointIV);
        assertTrue(redDot.isShown());
        // Tapping share hides the red dot.
        activity.findViewById(R.id.wifi_share).performClick();
        assertFalse(redDot.isShown());
        // The started activity wraps the share intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }

    /**
     * On a returning start there is no enter button, the tabs appear between 1400 and 1500 ms, and
     * quitting needs two back presses in a row.
     */
    @Test
    public void returningStartShowsTabsAbout1500msLaterAndSecondBackWithin2sQuits() {
        PreferenceUtil.putBoolean(app, "IS_NOT_FIRST_START", true);
        ActivityController<MainActivity> controller = start(false);
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        assertFalse(controller.get().findViewById(R.id.enterBtn).isShown());
        // Advances the main looper's clock: at 1400 ms the pager has no adapter yet, and 100 ms
        // later it has both tabs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(pager.getAdapter());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, pager.getAdapter().getCount());

        // A second BaseActivity, to check that quitting finishes it too.
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        back(controller.get());
        // The first back press only shows the press-again toast.
        assertEquals(app.getString(R.string.press_again_to_quit), ShadowToast.getTextOfLatestToast());
        // A pause and resume between presses makes the next back count as a first press again, so
        // the activity keeps running.
        controller.pause().resume();
        back(controller.get());
        assertFalse(controller.get().isFinishing());
        // A third back right after the second quits, and both MainActivity and the agreement
        // screen must be finishing.
        back(controller.get());
        assertTrue(controller.get().isFinishing() && agreement.isFinishing());
    }

    /**
     * The Wi-Fi tab lists results after the scan broadcast, the toolbox tab shows the connection
     * after a network change and a resume, and quitting leaves no network receiver.
     */
    @Test
    public void tabsListNetworksAndShowConnectionThenQuitStopsToolbox() {
        ActivityController<MainActivity> controller = start(true);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter();
        ListFragment wifiPage = (ListFragment) pages.getPage(0);
        TextView empty = (TextView) wifiPage.getListView().getEmptyView();
        // With no results yet, the list shows its empty text.
        assertTrue(empty.isShown());
        assertEquals(app.getText(R.string.wifi_empty), empty.getText());
        ScanResult result = new ScanResult();
        result.SSID = "Home";
        result.level = -40;
        // Two identical results, expected to give two rows.
        wifi.setScanResults(Arrays.asList(result, result));
        // The scan-results broadcast is what reloads WifiDataManager and so the list.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        TextView toolboxPage = (TextView) pages.getPage(1).getView();
        assertEquals(app.getText(R.string.toolbox_none), toolboxPage.getText());
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        // Any network ID other than -1 counts as connected for ToolboxManager.
        shadowInfo.setNetworkId(3);
        shadowInfo.setSSID("Home");
        shadowInfo.setLinkSpeed(72);
        shadowInfo.setRssi(-45);
        wifi.setConnectionInfo(info);
        Intent networkChange = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // ToolboxManager re-reads the connection when this broadcast arrives.
        app.sendBroadcast(networkChange);
        // Runs the queued broadcasts on the main looper before anything is checked.
        shadowOf(getMainLooper()).idle();
        // A second row exists, so identical results are not merged.
        assertEquals("Home (-40 dBm)", wifiPage.getListAdapter().getItem(1));
        // ToolboxFragment reads the connection only on resume, hence the pause and resume.
        controller.pause().resume();
        // No IP was set, so the address 0 formats as 0.0.0.0.
        assertEquals("Network: \"Home\"\nIP: 0.0.0.0\nSpeed: 72 Mbps\nSignal: -45 dBm", toolboxPage.getText().toString());

        // Two back presses in a row quit.
        back(controller.get());
        back(controller.get());
        // After quitting nothing is registered for network changes, matching ToolboxManager.stop
        // unregistering itself.
        assertTrue(shadowOf(app).getReceiversForIntent(networkChange).isEmpty());
    }
}
