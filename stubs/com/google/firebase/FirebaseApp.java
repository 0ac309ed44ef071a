package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's FirebaseApp (an analytics SDK, not rebuilt): no Firebase app is ever set
 * up here, so getApps answers an empty list.
 */
public class FirebaseApp {
    public static List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>();
    }
}
