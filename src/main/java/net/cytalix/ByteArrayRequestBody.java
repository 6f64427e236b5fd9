/*
 * Request body backed by a byte array. It reports a fixed media type and length, and each writeTo
 * call writes the same bytes, starting at offset zero, into the given sink.
 */
package net.cytalix;

import javax.annotation.Nullable;

import stream.ByteSink;

/**
 * 字节数据的请求体
 */
public final class ByteArrayRequestBody extends RequestBody {
    private final MediaType mediaType;//数据格式类型
    private final byte[] bytes; //请求体数据
    private final int byteCount; //请求体数据长度
    private final int offset;//写入数据的偏移

    /**
     * 设置数据格式类型、数据长度、请求体数据
     * @param mediaType
     * @param byteCount
     * @param bytes
     */
    public ByteArrayRequestBody(MediaType mediaType, int byteCount, byte[] bytes) {
        this.mediaType = mediaType;
        // byteCount must not exceed bytes.length; RequestBody.create passes exactly bytes.length.
        this.byteCount = byteCount;
        this.bytes = bytes;
        this.offset = 0;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    /**
     * 把请求体数据写入sink
     * @param sink
     */
    @Override
    public void writeTo(ByteSink sink) {
        // Writes the whole range in one call and keeps no position, so repeated writes send
        // identical data.
        sink.write(bytes, offset, byteCount);
    }
}
