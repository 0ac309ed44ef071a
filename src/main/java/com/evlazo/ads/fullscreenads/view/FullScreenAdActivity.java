/*
 * Concrete activity that FullScreenAdHandle.show() starts; all of its behaviour comes from
 * FullScreenAdActivityBase.
 */
package com.evlazo.ads.fullscreenads.view;

import android.os.Bundle;

public class FullScreenAdActivity extends FullScreenAdActivityBase {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
