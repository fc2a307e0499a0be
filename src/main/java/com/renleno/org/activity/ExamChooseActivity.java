/*
 * Displays the activity_exam_choose layout and nothing else: no views are bound, and there are no
 * listeners, extras or network requests.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;

public class ExamChooseActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_choose);
    }

}
