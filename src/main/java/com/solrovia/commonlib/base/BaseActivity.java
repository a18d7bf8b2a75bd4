/*
 * Ties each subclass's lifetime to AppManager's list: the activity is added after the framework's
 * onCreate and removed before the framework's onDestroy.
 */
package com.solrovia.commonlib.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solrovia.commonlib.app.AppManager;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.add(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.remove(this);
        super.onDestroy();
    }
}
