/*
 * Declares a decode and an encode step, both driven by a Charset and a ValueType, each taking a
 * Completion and returning Object.
 */
package app.codec;

import app.features.Feature;

import io.ktor.utils.io.g_2;

import java.nio.charset.Charset;

import types.ValueType;

import coroutines.Completion;

public interface BodyCodec {
    Object decode(Feature feature, Charset charset, ValueType type, Object obj, Completion continuation);
    Object encode(Charset charset, ValueType type, g_2 input, Completion continuation);
}
