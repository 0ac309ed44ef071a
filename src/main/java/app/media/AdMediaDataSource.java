/*
 * Serves media bytes to the Android media framework by wrapping an a_2 source in a Context2 reader
 * and forwarding reads and size queries to it. create registers each instance in the static
 * SOURCES map under the source's yt() key, and close removes that entry after releasing the
 * reader. Instances made through create must therefore be closed to leave the map.
 */
package app.media;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.io.IOException;

import app.mediacache.Context2;
import app.mediacache.MediaReader;

public class AdMediaDataSource extends MediaDataSource {

    public static final ConcurrentHashMap SOURCES = new ConcurrentHashMap();

    private final Context context;
    private final com.bykv.vk.openvk.qdl.qdl.qdl.lnr.a_2 source;
    private final MediaReader reader;
    /**
     * Integer.MIN_VALUE means the size has not been read yet; the -1 returned for a missing
     * context or an empty jtx() is not cached, so later calls retry.
     */
    private long cachedSize = Integer.MIN_VALUE;

    public AdMediaDataSource(Context context, com.bykv.vk.openvk.qdl.qdl.qdl.lnr.a_2 source) {
        this.context = context;
        this.source = source;
        this.reader = new Context2(context, source);
    }

    public static AdMediaDataSource create(final Context context, final com.bykv.vk.openvk.qdl.qdl.qdl.lnr.a_2 source) {
        final AdMediaDataSource dataSource = new AdMediaDataSource(context, source);
        // ConcurrentHashMap rejects null keys, so a null yt() throws here.
        SOURCES.put(source.yt(), dataSource);

        return dataSource;
    }

    @Override
    public void close() {
        source.jtx();
        final MediaReader reader = this.reader;
        if (reader != null) {
            reader.release();
        }

        SOURCES.remove(source.yt());
    }

    @Override
    public long getSize() throws IOException {
        if (cachedSize == Integer.MIN_VALUE) {
            if ((context == null) || TextUtils.isEmpty(source.jtx()))
                return -1;
            cachedSize = reader.getLength();
        }
        return cachedSize;
    }

    public com.bykv.vk.openvk.qdl.qdl.qdl.lnr.a_2 getSource() {
        return source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        final int bytesRead = reader.readAt(position, buffer, offset, size);
        int length = buffer.length;
        Objects.toString((Object) Thread.currentThread());
        return bytesRead;
    }
}
