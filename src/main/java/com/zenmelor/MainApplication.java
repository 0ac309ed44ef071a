package com.zenmelor;

/**
 * The app's concrete base Application: the per-account databases and the static accessors that
 * callers reach as MainApplication.getDaoSession / getApplicationLoader live in
 * ZenmelorApplication.
 */
public class MainApplication extends ZenmelorApplication {
}
