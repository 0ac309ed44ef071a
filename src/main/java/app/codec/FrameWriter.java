/*
 * Declares one write step that takes a Feature, a BodyCodec and a configure function.
 */
package app.codec;

import app.features.Feature;

import kotlin.jvm.functions.Function1;

public interface FrameWriter {
    void write(Feature feature, BodyCodec body, Function1 configure);
}
