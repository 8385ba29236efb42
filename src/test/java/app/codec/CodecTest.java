/*
 * Tests UrlCodec and ObjectStack: plus signs and percent escapes in decoding, strict UTF-8
 * decoding, which characters encode leaves as they are, and stack order with its empty case.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CodecTest {

    @Test
    public void urlCodecDecodesAndEncodes() throws Exception {
        assertEquals("a b/\u00fc", UrlCodec.urlDecode("a+b%2F%C3%BC"));
        assertEquals("h\u00e9", UrlCodec.decodeUtf8(ByteBuffer.wrap("h\u00e9".getBytes(StandardCharsets.UTF_8))));
        // A space becomes %20, not a plus. The ? is escaped while the listed punctuation, / and @
        // stay literal, and ü becomes its two UTF-8 bytes C3 BC.
        assertEquals("a%20b-_.!~*'()@:$&,;=[]/%3F%C3%BC", UrlCodec.encode("a b-_.!~*'()@:$&,;=[]/?\u00fc"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void urlDecodeRejectsMalformedPercent() {
        UrlCodec.urlDecode("%zz");
    }

    @Test(expected = CharacterCodingException.class)
    public void decodeUtf8RejectsMalformedBytes() throws Exception {
        // 0xC3 opens a two-byte sequence, but 0x28 is not a continuation byte, so strict decoding
        // must throw instead of substituting.
        UrlCodec.decodeUtf8(ByteBuffer.wrap(new byte[] {(byte) 0xC3, 0x28}));
    }

    @Test
    public void objectStackIsLastInFirstOut() {
        ObjectStack<String> stack = new ObjectStack<>(2);
        stack.push("a");
        stack.push("b");
        assertEquals("b", stack.pop());
        assertEquals("a", stack.pop());
        assertTrue(stack.isEmpty());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void popOnEmptyStackThrows() {
        new ObjectStack<String>(1).pop();
    }
}
