package com.solravan.picart;

import android.app.Activity;

/**
 * The screen that the home screen's start button opens.
 */
public class MainActivity extends Activity {
}
