/*
 * Tests TaggedHolder in two roles. As a parsed HTTP status line, value holds the version, code the
 * status and key the message, and toString prints the line back. As a typed flag, resolveValue
 * reads through FlagRegistry.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.ProtocolException;

import org.junit.After;
import org.junit.Test;

import app.ads.FlagRegistry;
import app.ads.FlagSource;
import http.HttpVersion;

public class TaggedHolderTest {
    @After
    public void clearRegistry() {
        // FlagRegistry's source and monitor are static holders; resetting them after each test
        // keeps one test's registration out of the next.
        FlagRegistry.source.set(null);
        FlagRegistry.monitor.set(null);
    }

    @Test
    public void statusLinesParseAndPrintBack() throws ProtocolException {
        TaggedHolder notFound = TaggedHolder.parseStatusLine("HTTP/1.1 404 Not Found");
        assertEquals(HttpVersion.HTTP_1_1, notFound.value);
        assertEquals(404, notFound.code);
        assertEquals("Not Found", notFound.key);
        assertEquals("HTTP/1.1 404 Not Found", notFound.toString());

        // A line with no message still prints a trailing space after the code.
        assertEquals("HTTP/1.0 200 ", TaggedHolder.parseStatusLine("HTTP/1.0 200").toString());
        // An "ICY" line is taken as HTTP/1.0 and prints back with that version.
        TaggedHolder icy = TaggedHolder.parseStatusLine("ICY 200 OK");
        assertEquals(HttpVersion.HTTP_1_0, icy.value);
        assertEquals("HTTP/1.0 200 OK", icy.toString());
    }

    @Test
    public void malformedStatusLinesAreRejected() {
        // Each line breaks a different part of the format: the version, the space before the code,
        // truncation, a code of the wrong length or with a non-digit, and an unknown protocol.
        for (String line : new String[]{"HTTP/1.2 200 OK", "HTTP/1.1200 OK", "HTTP/1.", "HTTP/1.1 20",
                "HTTP/1.1 2x0 OK", "HTTP/1.1 2000", "ICY 20", "SPDY/3 200 OK"}) {
            assertEquals("Unexpected status line: " + line,
                    assertThrows(ProtocolException.class, () -> TaggedHolder.parseStatusLine(line)).getMessage());
        }
    }

    @Test
    public void flagsReturnTheirDefaultWithoutASourceAndTellTheMonitor() {
        int[] told = new int[1];
        // No source is registered, so the default comes back. The monitor is set only after this
        // read, so only the second read counts, leaving told at 1.
        assertEquals(true, TaggedHolder.ofBoolean("flag", true).resolveValue());
        FlagRegistry.monitor.set(() -> told[0]++);
        assertEquals(7L, TaggedHolder.ofLong("flag", 7L).resolveValue());
        assertEquals(1, told[0]);
    }

    @Test
    public void flagsResolveThroughARegisteredSourceByType() {
        // Each getter changes its default in its own way, showing which typed getter served each
        // flag: true becomes false, 7 becomes 8, 1.5 becomes 3.0, and key "s" with "v" gives
        // "s=v".
        FlagRegistry.source.set(new FlagSource() {
            @Override public Boolean getBoolean(String key, Boolean defaultValue) { return !defaultValue; }
            @Override public Long getLong(String key, Long defaultValue) { return defaultValue + 1; }
            @Override public Double getDouble(String key, Double defaultValue) { return defaultValue * 2; }
            @Override public String getString(String key, String defaultValue) { return key + "=" + defaultValue; }
        });
        assertEquals(false, TaggedHolder.ofBoolean("b", true).resolveValue());
        assertEquals(8L, TaggedHolder.ofLong("l", 7L).resolveValue());
        assertEquals(3.0, TaggedHolder.ofDouble("d", 1.5).resolveValue());
        assertEquals("s=v", TaggedHolder.ofString("s", "v").resolveValue());
    }
}
