package com.applovin.sdk;

/** Stand-in for AppLovin's SDK configuration handed to the init listener. */
public class AppLovinSdkConfiguration {
}
