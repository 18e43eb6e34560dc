package com.ellanor.supply.ui.activity;

/**
 * Preview of the user's own cloud store: the web screen on the store page of the "url" extra (the
 * store link with "&ispreview=1"), opened with the session so the page knows whose store it is;
 * the page sets the title.
 */
public class ViewStoreActivity extends WebViewActivity {
}
