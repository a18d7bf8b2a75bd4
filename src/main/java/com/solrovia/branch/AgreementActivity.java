/*
 * Shows the agreement text as the screen's only view, a plain TextView built in code; extending
 * BaseActivity puts it in AppManager's list.
 */
package com.solrovia.branch;

import android.os.Bundle;
import android.widget.TextView;

import com.solrovia.commonlib.base.BaseActivity;
import com.solrovia.wifiseeker.R;

public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.agreement_text);
        setContentView(textView);
    }
}
