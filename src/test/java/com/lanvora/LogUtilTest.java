/*
 * Checks LogUtil through Robolectric's captured log. With logging off, only tags registered
 * through setModelTags are written, matched case-sensitively, under getPrefix() plus the tag, with
 * the calling class and method before the message. json frames pretty-printed JSON between
 * box-drawing lines under the bare tag, reports bad JSON as an error under the prefixed tag and
 * splits long output into chunks of at most 3200 characters. Logs are cleared before each test,
 * and logging is switched back on after it so the next test starts enabled.
 */
package com.lanvora;

import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Before
    public void clear() {
        ShadowLog.clear();
    }

    @After
    public void enable() {
        LogUtil.setLogEnabled(true);
    }

    private static List<ShadowLog.LogItem> logs(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    @Test
    public void logsWhenEnabledOrForARegisteredTagOnly() {
        LogUtil.setLogEnabled(false);
        LogUtil.setModelTags("LogUtilTest-on");
        LogUtil.d("LogUtilTest-off", "hidden");
        // The same tag in another case is not matched and stays hidden.
        LogUtil.i("logutiltest-ON", "hidden");
        LogUtil.w("LogUtilTest-on", "shown");
        assertTrue(logs(LogUtil.getPrefix() + "LogUtilTest-off").isEmpty());
        assertTrue(logs(LogUtil.getPrefix() + "logutiltest-ON").isEmpty());
        List<ShadowLog.LogItem> on = logs(LogUtil.getPrefix() + "LogUtilTest-on");
        assertEquals(1, on.size());
        // The level of the call is kept: w logs at WARN.
        assertEquals(Log.WARN, on.get(0).type);
        assertTrue(on.get(0).msg, on.get(0).msg.endsWith(
                "call method:com.lanvora.LogUtilTest#logsWhenEnabledOrForARegisteredTagOnly: shown"));

        LogUtil.setLogEnabled(true);
        Throwable tr = new IllegalStateException();
        // With logging on, an unregistered tag is written too, and the throwable is passed through
        // as the same object.
        LogUtil.e("LogUtilTest-off", tr);
        assertSame(tr, logs(LogUtil.getPrefix() + "LogUtilTest-off").get(0).throwable);
    }

    @Test
    public void jsonPrintsObjectsAndArraysIndentedInAFrame() {
        LogUtil.json("LogUtilTest-json", "http://h/p", "{\"a\":1}");
        LogUtil.json("LogUtilTest-json", "[1,2]");
        List<ShadowLog.LogItem> items = logs("LogUtilTest-json");
        // Each call writes three items, top border, body and bottom border, so two calls give six.
        assertEquals(6, items.size());
        assertTrue(items.get(0).msg.startsWith("\u2554"));
        assertTrue(items.get(2).msg.startsWith("\u255a"));
        String object = items.get(1).msg;
        // The url line appears only when a url is passed; body lines start with the border
        // character and indentation.
        assertTrue(object, object.contains("] url:http://h/p\n"));
        assertTrue(object, object.contains("\u2551     \"a\": 1\n"));
        String array = items.get(4).msg;
        assertFalse(array, array.contains("url:"));
        assertTrue(array, array.contains("\u2551     1,\n\u2551     2\n"));
    }

    @Test
    public void badOrEmptyJsonIsReportedWithoutAFrame() {
        LogUtil.json("LogUtilTest-bad", "{\"a\":");
        List<ShadowLog.LogItem> errors = logs(LogUtil.getPrefix() + "LogUtilTest-bad");
        assertEquals(1, errors.size());
        assertEquals(Log.ERROR, errors.get(0).type);
        assertTrue(errors.get(0).msg, errors.get(0).msg.contains(
                "call method:com.lanvora.LogUtilTest#badOrEmptyJsonIsReportedWithoutAFrame: "));
        // The error ends with a newline and the raw input, and nothing is framed under the bare
        // tag.
        assertTrue(errors.get(0).msg.endsWith("\n{\"a\":"));
        assertTrue(logs("LogUtilTest-bad").isEmpty());

        LogUtil.json("LogUtilTest-empty", "");
        List<ShadowLog.LogItem> empty = logs("LogUtilTest-empty");
        assertEquals(1, empty.size());
        // Empty input gives one plain line under the bare tag.
        assertEquals("Empty or Null json content", empty.get(0).msg);
    }

    @Test
    public void longJsonIsLoggedIn3200CharChunks() {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < 7000; i++) {
            value.append('x');
        }
        LogUtil.json("LogUtilTest-long", "{\"v\":\"" + value + "\"}");
        List<ShadowLog.LogItem> items = logs("LogUtilTest-long");
        String header = items.get(1).msg;
        // The second item gives the length of the pretty-printed text.
        int length = Integer.parseInt(header.substring("jsonContent.length = ".length()));
        // The items are top border, length line, the chunks and bottom border. For a length just
        // over 7000, length/3200 is 2, so 6 items means three chunks: two full and one partial.
        assertEquals(length / 3200 + 4, items.size());
        StringBuilder joined = new StringBuilder();
        // The sublist skips the border, the length line and the closing border, leaving only
        // chunks.
        for (ShadowLog.LogItem chunk : items.subList(2, items.size() - 1)) {
            assertTrue(chunk.msg.length() <= 3200);
            joined.append(chunk.msg);
        }
        assertEquals(length, joined.length());
        // Joined back together, the chunks rebuild the pretty-printed text with the value whole.
        assertTrue(joined.toString().contains("\"v\": \"" + value + "\""));
    }
}
