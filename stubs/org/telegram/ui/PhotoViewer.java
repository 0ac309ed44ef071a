package org.telegram.ui;

import android.app.Activity;
import android.view.View;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for the host messenger's PhotoViewer: opens a photo that a screen's provider places; one viewer for the app. */
public class PhotoViewer {
    /** What a screen tells the viewer about the photos it opens. */
    public interface X0_2 {
        int Z();

        boolean c0();

        Y0_2 Y(MessageObject messageObject, TLRPC.S_2 fileLocation, int index, boolean needPreview, boolean closing);

        boolean f0(int index);

        void h0(int index);

        ArrayList B();

        boolean w();

        boolean x();

        boolean X();

        void g0(int index);

        void w0(int index);

        void E(String name1, String name2, boolean locked);

        void i0();

        boolean U();

        void k0(CharSequence caption);

        boolean G();

        boolean o0();

        void T();

        void J(boolean show);

        void j();

        int n();

        int u(Object item);

        boolean N(int index);

        boolean i();

        long a();

        int M(int index);

        HashMap q0();

        void x0(MessageObject messageObject, TLRPC.S_2 fileLocation, int index);

        ImageReceiver.BitmapHolder g(MessageObject messageObject, TLRPC.S_2 fileLocation, int index);

        void o(boolean show);

        void s0();

        void l0(int index, VideoEditedInfo videoEditedInfo);

        int m0(int index, VideoEditedInfo videoEditedInfo);

        void n0(int index, VideoEditedInfo videoEditedInfo, boolean notify, int scheduleDate, int options, boolean keepCaption);

        MessageObject d0();

        String z();

        boolean D0(int index);

        boolean F();

        boolean V(int index);

        boolean v0();

        void onClose();

        boolean s();

        boolean t();

        boolean L();

        boolean h();

        void p();
    }

    /** Where a photo sits on screen: a image, b/c position, d view, e bitmap, f dialog id, g index, h corner radii, k scale. */
    public static class Y0_2 {
        public ImageReceiver a;
        public int b;
        public int c;
        public View d;
        public ImageReceiver.BitmapHolder e;
        public long f;
        public int g;
        public int[] h;
        public float k;
    }

    private static final PhotoViewer instance = new PhotoViewer();
    private Activity parentActivity;
    private TLRPC.S_2 openedLocation;
    private X0_2 provider;

    /** The viewer. */
    public static PhotoViewer gc() {
        return instance;
    }

    /** Sets the activity the viewer shows in. */
    public void Eh(Activity activity) {
        parentActivity = activity;
    }

    /** Opens a photo by its file location, placed by the provider. */
    public boolean Eg(TLRPC.S_2 fileLocation, X0_2 provider) {
        if (parentActivity == null || fileLocation == null) {
            return false;
        }
        this.provider = provider;
        openedLocation = fileLocation;
        provider.Y(null, fileLocation, 0, true, false);
        return true;
    }

    public boolean isVisible() {
        return openedLocation != null;
    }

    public void closePhoto() {
        if (provider != null) {
            provider.onClose();
        }
        openedLocation = null;
        provider = null;
    }
}
