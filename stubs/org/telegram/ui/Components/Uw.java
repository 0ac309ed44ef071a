package org.telegram.ui.Components;

/** Stand-in for the host messenger's size pair: a is the width, b the height, in pixels. */
public class Uw {
    public int a;
    public int b;

    public Uw(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
