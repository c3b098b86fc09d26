/*
 * Stand-in for ActionBarSherlock's ActionBar (com.actionbarsherlock.app), whose served apklib does
 * not compile against this SDK: the type alone, as the app's CustomActionBar interface only names
 * it and nothing implements that interface.
 */
package com.actionbarsherlock.app;

/**
 * Unlike the library's ActionBar, this one declares no members at all.
 */
public abstract class ActionBar {
}
