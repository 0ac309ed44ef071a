package org.telegram.ui;

/** Stand-in for the host messenger's defaults of PhotoViewer's provider methods: each does nothing and answers no. */
public class A20 {
    public static boolean a(PhotoViewer.X0_2 provider) {
        return false;
    }

    public static boolean b(PhotoViewer.X0_2 provider) {
        return false;
    }

    public static boolean c(PhotoViewer.X0_2 provider) {
        return false;
    }

    public static long d(PhotoViewer.X0_2 provider) {
        return 0;
    }

    public static boolean e(PhotoViewer.X0_2 provider) {
        return false;
    }

    public static boolean f(PhotoViewer.X0_2 provider) {
        return false;
    }

    public static boolean g(PhotoViewer.X0_2 provider) {
        return false;
    }

    public static void h(PhotoViewer.X0_2 provider, boolean show) {
    }

    public static boolean i(PhotoViewer.X0_2 provider, int index) {
        return false;
    }

    public static void j(PhotoViewer.X0_2 provider, boolean show) {
    }

    public static void k(PhotoViewer.X0_2 provider) {
    }

    public static void l(PhotoViewer.X0_2 provider) {
    }

    public static void m(PhotoViewer.X0_2 provider, int index) {
    }
}
