/*
 * Static helpers for URL text that percent-decode strings, strictly decode UTF-8 byte buffers and
 * percent-escape strings while keeping a fixed set of punctuation literal.
 */
package app.codec;

import app.error.WrappedException;

import com.google.common.escape.Escaper;
import com.google.common.net.PercentEscaper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public abstract class UrlCodec {
    /**
     * Malformed bytes are reported rather than replaced, so decodeUtf8 throws
     * CharacterCodingException instead of inserting replacement characters.
     */
    private static final CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT);
    // Characters listed here are left as they are by the escaper.
    private static final Escaper safeEncoder = new PercentEscaper("-_.!~*'()@:$&,;=[]/", false);

    public static String urlDecode(String value) {
        try {
            // URLDecoder also turns '+' into a space; UTF-8 is always supported, so the catch only
            // satisfies the checked exception.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new WrappedException(e);
        }
    }

    public static String decodeUtf8(ByteBuffer buffer) throws CharacterCodingException {
        return utf8Decoder.decode(buffer).toString();
    }

    public static String encode(String value) {
        // Spaces become %20 rather than '+', because the escaper was built with plusForSpace set
        // to false.
        return safeEncoder.escape(value);
    }
}
