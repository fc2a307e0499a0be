/*
 * Declares a BaseActivity subclass that adds no behaviour of its own.
 */
package com.renleno.org.activity;

import com.renleno.org.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
}
