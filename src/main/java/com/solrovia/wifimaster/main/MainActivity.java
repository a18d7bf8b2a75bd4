/*
 * Main screen that first shows a loading view and then builds a two-tab pager holding the Wi-Fi
 * list and the toolbox. On the first start the loading view waits for an enter button next to a
 * clickable agreement link. On later starts it moves on after 1.5 seconds, and Wi-Fi data starts
 * loading in the meantime. Small dots mark the share button and the toolbox tab until each has
 * been used once, with those flags kept in preferences. Back needs two presses within two seconds
 * to quit through WMApplication.exitApp.
 */
package com.solrovia.wifimaster.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrovia.branch.AgreementActivity;
import com.solrovia.commonlib.base.BaseActivity;
import com.solrovia.commonlib.util.PreferenceUtil;
import com.solrovia.mobo.sdk.MoboSDK;
import com.solrovia.mobo.sdk.stats.StatsAgent;
import com.solrovia.toolbox.ui.ToolboxFragment;
import com.solrovia.wifi.manager.WifiDataManager;
import com.solrovia.wifi.ui.WiFiListFragment;
import com.solrovia.wifimaster.WMApplication;
import com.solrovia.wifiseeker.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    private Context context;
    /**
     * Time in milliseconds of the last unconfirmed back press. 0 means none, which makes the
     * difference in isDoubleBackPress the full clock value, so it is never under 2000.
     */
    private long lastBackPressTime = 0L;
    /**
     * The "press again" toast now showing, kept so quitApp can cancel it before exiting.
     */
    private Toast toast;

    private View loadingView, toolboxTabView, customTabView;
    /**
     * Main-thread handler for the delayed tab setup; onDestroy clears its pending callbacks.
     */
    private Handler handler = new Handler();

    private boolean needsLoadingScreen() {
        return true;
    }

    private void showLoadingScreen() {
        loadingView.setVisibility(View.VISIBLE);
        // On the first start the tabs wait for the enter button, so the agreement link is shown
        // first. The flag is written only when the button is tapped, so leaving before that shows
        // this screen again next time.
        if (!PreferenceUtil.getFlag(context, "IS_NOT_FIRST_START")) {
            Button button = (Button) loadingView.findViewById(R.id.enterBtn);
            TextView agreementTV = (TextView) loadingView.findViewById(R.id.agreementTV);
            button.setVisibility(View.VISIBLE);
            agreementTV.setVisibility(View.VISIBLE);
            String pre = getString(R.string.loading_tip);
            String suf = getString(R.string.loading_agreement);
            SpannableString spannableString = new SpannableString(pre + suf);
            // Only the agreement suffix is clickable: with a 12-character tip and a 4-character
            // agreement text, the span covers indexes 12 to 16 of the joined string.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, AgreementActivity.class));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.loading_agreement));
                    ds.setUnderlineText(true);
                }
            }, pre.length(), pre.length() + suf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementTV.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan;
            // the transparent highlight hides the pressed-state background.
            agreementTV.setMovementMethod(LinkMovementMethod.getInstance());
            agreementTV.setHighlightColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtil.putBoolean(context, "IS_NOT_FIRST_START", true);
                    setupTabs();
                }
            });
        } else {
            // Later starts keep the loading view up for 1500 ms. If the activity is destroyed
            // first, onDestroy removes this runnable and setupTabs does not run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupTabs();
                }
            }, 1500);
        }
    }

    /**
     * Hides the loading view, adds the custom tab view to the tab container and attaches the Wi-Fi
     * list and toolbox pages to the pager. It then logs the main-screen event and starts MoboSDK.
     */
    private void setupTabs() {
        setupShareButton();

        loadingView.setVisibility(View.GONE);
        ViewGroup tabGroup = (ViewGroup) findViewById(R.id.tab);
        customTabView = LayoutInflater.from(context).inflate(R.layout.custom_tab_text, tabGroup, false);
        tabGroup.addView(customTabView);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        FragmentPagerItems pages = new FragmentPagerItems(context);
        pages.add(FragmentPagerItem.of(context.getString(R.string.tab_item_title_wifi), WiFiListFragment.class));
        pages.add(FragmentPagerItem.of(context.getString(R.string.tab_item_title_tool), ToolboxFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

        // Index 1 is the toolbox page added above. Its dot, looked up inside this tab view, stays
        // until the stored flag shows the user has opened that tab.
        toolboxTabView = viewPagerTab.getTabAt(1);
        if (toolboxTabView != null && !PreferenceUtil.getBoolean(context, "isentertoolbox", false))
            toolboxTabView.findViewById(R.id.yellowPointIV).setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback and onPageSelected both clear the dot. Whichever first reports
                // page 1 writes the flag, and the other then finds it set and does nothing.
                if (position == 1)
                    if (!PreferenceUtil.getBoolean(context, "isentertoolbox", false)) {
                        if (toolboxTabView != null)
                            toolboxTabView.findViewById(R.id.yellowPointIV).setVisibility(View.GONE);
                        PreferenceUtil.putBoolean(context, "isentertoolbox", true);

                    }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1)
                    if (!PreferenceUtil.getBoolean(context, "isentertoolbox", false)) {
                        if (toolboxTabView != null)
                            toolboxTabView.findViewById(R.id.yellowPointIV).setVisibility(View.GONE);
                        PreferenceUtil.putBoolean(context, "isentertoolbox", true);
                    }
            }
        });

        StatsAgent.onEvent(context, "app_main");
        MoboSDK.start(context);

    }

    private void setupShareButton() {
        final View redPointView = findViewById(R.id.redPointIV);
        // The share dot shows until the share button has been tapped once; after that the stored
        // flag keeps it hidden each time setupTabs runs.
        if (PreferenceUtil.getFlag(context, "IS_SHARE_APP"))
            redPointView.setVisibility(View.GONE);
        else
            redPointView.setVisibility(View.VISIBLE);

        findViewById(R.id.wifi_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putBoolean(context, "IS_SHARE_APP", true);
                redPointView.setVisibility(View.GONE);
                StatsAgent.onEvent(context, "app_share");
                // A plain-text send intent wrapped in a chooser titled with the activity title, so
                // the user picks the app to share with.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                intent.putExtra(Intent.EXTRA_TEXT, "Example Hotspot https://play.google.com/store/apps/details?id=" + context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, getTitle()));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main_layout);
        loadingView = findViewById(R.id.loadingView);
        if (needsLoadingScreen()) {
            showLoadingScreen();
            // Wi-Fi data starts loading while the loading view is visible, so it runs during the
            // 1.5-second wait or the agreement prompt.
            WifiDataManager.getInstance(this).init();
        } else
            setupTabs();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed here. The first press records its time and shows a toast, and a
        // second press within two seconds quits; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDoubleBackPress()) {
                quitApp();
            } else {
                recordBackPress();
                toast = Toast.makeText(context.getApplicationContext(),
                        R.string.press_again_to_quit, Toast.LENGTH_SHORT);
                toast.show();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPause() {
        // Clearing the time here means a press before the activity pauses and a press after it
        // resumes never count as a pair.
        resetBackPress();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean isDoubleBackPress() {
        // Example: a press at 10000 ms and another at 11500 ms give 1500, under 2000, so the app
        // quits. A second press at 12500 ms instead would give 2500 and only start a new window.
        return (System.currentTimeMillis() - lastBackPressTime) < 2 * 1000;
    }

    private void quitApp() {
        // Cancels the pending toast first so it does not stay on screen after the app exits.
        dismissToast();
        ((WMApplication) getApplication()).exitApp(context);
    }

    private void dismissToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void recordBackPress() {
        lastBackPressTime = System.currentTimeMillis();
    }

    private void resetBackPress() {
        lastBackPressTime = 0L;
    }
}
