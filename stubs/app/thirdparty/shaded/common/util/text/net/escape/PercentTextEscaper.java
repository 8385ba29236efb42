package app.thirdparty.shaded.common.util.text.net.escape;

import com.google.common.net.PercentEscaper;

/**
 * Replacement for a shaded copy of Guava's PercentEscaper: hands on to Guava's own.
 */
public class PercentTextEscaper extends TextEscaper {

    private final PercentEscaper escaper;

    public PercentTextEscaper(String safeChars, boolean plusForSpace) {
        escaper = new PercentEscaper(safeChars, plusForSpace);
    }

    @Override
    public String escape(String string) {
        return escaper.escape(string);
    }
}
