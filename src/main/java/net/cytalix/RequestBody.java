/*
 * Abstract request body with a factory that encodes a string using the charset named by its media
 * type, falling back to UTF-8. The result is wrapped in a ByteArrayRequestBody.
 */
package net.cytalix;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import stream.ByteSink;
import util.Util;

public abstract class RequestBody {

    public static RequestBody create(@Nullable MediaType contentType, String content) {
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            try {
                // Charset.forName throws IllegalArgumentException for a null, malformed or
                // unsupported name, which covers every fallback case here.
                charset = Charset.forName(contentType.charset);
            } catch (IllegalArgumentException e) {
                charset = null;
            }
            // 字符集缺失或无法识别时改用utf-8
            if (charset == null) {
                charset = Util.UTF_8;
                // Appends the UTF-8 parameter to the media type's string form so the declared
                // charset matches the encoded bytes; a null content type keeps UTF-8 and stays
                // null.
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        int byteCount = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, byteCount);
        return new ByteArrayRequestBody(contentType, byteCount, bytes);
    }

    @Nullable public abstract MediaType contentType();
    public abstract void writeTo(ByteSink sink) throws IOException;
    public abstract long contentLength() throws IOException;
}
