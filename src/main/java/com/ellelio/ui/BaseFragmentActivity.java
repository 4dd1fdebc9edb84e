/*
 * A FragmentActivity that adds nothing of its own.
 */
package com.ellelio.ui;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
