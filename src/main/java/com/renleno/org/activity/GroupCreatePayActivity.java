package com.renleno.org.activity;

/**
 * The paid way into group creation: the same form, with paid chosen when no "fee" extra says
 * otherwise.
 */
public class GroupCreatePayActivity extends GroupCreateActivity {

    @Override
    protected int defaultFee() {
        return 2;
    }
}
