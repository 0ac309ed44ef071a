package app.features;

public abstract class OptionsBuilderFactory {
    public static final OptionsBuilder create(int i) {
        return new OptionsBuilderImpl(i);
    }

    // Falls back to a capacity of 8 when bit 0 of the mask is set.
    public static OptionsBuilder createDefault(int i, int mask, Object marker) {
        // Only bit 0 is checked; other bits and the marker are ignored, so without bit 0 the
        // caller's value is used as given.
        if ((mask & 1) != 0) {
            i = 8;
        }
        OptionsBuilder create = create(i);
        return create;
    }
}
