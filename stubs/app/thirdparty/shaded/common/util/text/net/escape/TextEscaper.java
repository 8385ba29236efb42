package app.thirdparty.shaded.common.util.text.net.escape;

/**
 * Replacement for a shaded copy of Guava's escaper: an escaper of whole strings.
 */
public abstract class TextEscaper {

    public abstract String escape(String string);
}
