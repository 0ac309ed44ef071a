/*
 * values(count) builds the numbers 1 to count, so values(3) gives {1, 2, 3}, and fromCode
 * subtracts one, so type 3 maps back to index 2. A count of 0 gives an empty array, and a negative
 * count makes the array allocation throw.
 */
package com.evlazo.ads.model;

/**
 * The video play types as numbers from 1: the server sends an index from 0, and reports send that
 * index back.
 */
public abstract class VideoPlayTypes {
    public static int[] values(int count) {
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = i + 1;
        }
        return types;
    }

    public static int fromCode(int type) {
        return type - 1;
    }
}
