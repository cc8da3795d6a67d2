/*
 * Wraps android.util.Log with a global switch, a per-tag allow list, a tag prefix and the name of
 * the calling class and method. Each level method logs when logging is enabled or when its tag was
 * registered through setModelTags. It builds its text with buildMessage, which reads the stack to
 * find the caller. json and printLog pretty-print JSON text between two border lines and split
 * long output into chunks. All settings are static and shared by every caller.
 */
package com.lanvora;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final int JSON_INDENT = 4;
    private static final String DEFAULT_MESSAGE = "execute";
    /**
     * Defaults to true, so every tag logs until setLogEnabled(false) is called; after that, only
     * tags in modelTags still log.
     */
    private static boolean logEnabled = true;
    private static String prefix = "Log** ";

    /**
     * In the shown code this list only grows: setModelTags appends and nothing removes. Duplicate
     * tags are kept, which does not change the result of checkModelTag.
     */
    private static List<String> modelTags = new ArrayList<>();

    /**
     * 添加 需要打印的model
     *
     * @param tags
     */
    public static void setModelTags(String... tags) {
        // Arrays.asList wraps the varargs array, and addAll copies its elements, so later changes
        // to the caller's array do not reach the list.
        List<String> list = Arrays.asList(tags);
        modelTags.addAll(list);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setPrefix(String _prefix) {
        prefix = _prefix;
    }

    public static String getPrefix() {
        return prefix;
    }

    /**
     * Labels the message with the first stack frame outside LogUtil. For example, a d(tag, "hi")
     * call from com.app.Foo.bar on thread 2 gives "call thread id:[2] ,call
     * method:com.app.Foo#bar: hi". If every frame belongs to LogUtil, the label is just "#".
     */
    private static String buildMessage(String msg) {
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "";
        String callerClazzName = "";
        String callerMethodName = "";
        // Starting at 2 skips this method's own frame and the level method's frame. The class test
        // still skips deeper LogUtil frames, as when printLog reports a JSON error through e,
        // where printLog and json are passed over.
        for (int i = 2; i < elements.length; i++) {
            if (elements[i].getClassName().equals(LogUtil.class.getName())) {
            } else {
                callerClazzName = elements[i].getClassName();
                callerMethodName = elements[i].getMethodName();
                break;
            }
        }
        caller = callerClazzName + "#" + callerMethodName;
        return String.format(Locale.US, "call thread id:[%d] ,call method:%s: %s", Thread.currentThread().getId(), caller, msg);
    }

    public static void v(String tag, String msg) {
        // Every level method shares this gate. checkModelTag runs only when logging is globally
        // disabled.
        if (logEnabled || checkModelTag(tag))
            Log.v(prefix + tag, buildMessage(msg));
    }

    /**
     * The Throwable-only overloads pass an empty message, so the text ends after the caller label
     * and Log appends the stack trace.
     */
    public static void v(String tag, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.v(prefix + tag, buildMessage(""), tr);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.v(prefix + tag, buildMessage(msg), tr);
    }

    public static void d(String tag, String msg) {
        if (logEnabled || checkModelTag(tag))
            Log.d(prefix + tag, buildMessage(msg));
    }

    public static void d(String tag, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.d(prefix + tag, buildMessage(""), tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.d(prefix + tag, buildMessage(msg), tr);
    }


    public static void i(String tag, String msg) {
        if (logEnabled || checkModelTag(tag))
            Log.i(prefix + tag, buildMessage(msg));
    }

    public static void i(String tag, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.i(prefix + tag, buildMessage(""), tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.i(prefix + tag, buildMessage(msg), tr);
    }


    public static void w(String tag, String msg) {
        if (logEnabled || checkModelTag(tag))
            Log.w(prefix + tag, buildMessage(msg));
    }


    public static void w(String tag, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.w(prefix + tag, buildMessage(""), tr);
    }


    public static void w(String tag, String msg, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.w(prefix + tag, buildMessage(msg), tr);
    }


    public static void e(String tag, String msg) {
        if (logEnabled || checkModelTag(tag))
            Log.e(prefix + tag, buildMessage(msg));
    }


    public static void e(String tag, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.e(prefix + tag, buildMessage(""), tr);
    }


    public static void e(String tag, String msg, Throwable tr) {
        if (logEnabled || checkModelTag(tag))
            Log.e(prefix + tag, buildMessage(msg), tr);
    }

    /**
     * json长json字符串.
     *
     * @param tag      tag
     * @param jsonText json文本.
     */
    public static void json(String tag, String jsonText) {
        // The gate is checked here because printLog has no check of its own; calling printLog
        // directly always logs.
        if (logEnabled || checkModelTag(tag))
            printLog(tag, "", jsonText);
    }

    /**
     * json长json字符串,用Info输出。
     *
     * @param tag      tag
     * @param url      请求 url
     * @param jsonText json文本.
     */
    public static void json(String tag, String url, String jsonText) {
        if (logEnabled || checkModelTag(tag))
            printLog(tag, url, jsonText);
    }

    /**
     * Exact, case-sensitive match against the registered tags; an empty list gives false.
     */
    private static boolean checkModelTag(String tag) {
        for (String modelTag : modelTags) {
            if (tag.equals(modelTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The call site is read from stack index 4, so the file, method and line reported depend on
     * how many frames lie between the caller and this method. Reaching it by another path, such as
     * a direct call, reports a different frame.
     */
    public static void printLog(String tag, String url, Object data) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String fileName = stackTraceElements[4].getFileName();
        String methodName = stackTraceElements[4].getMethodName();
        int methodLine = stackTraceElements[4].getLineNumber();

        // A null tag falls back to that frame's file name.
        if (tag == null) {
            tag = fileName;
        }

        // Only the first letter is upper-cased, so onCreate becomes OnCreate and the header reads
        // like "[ (Foo.java:42)#OnCreate ] ".
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ (").append(fileName).append(":").append(methodLine).append(")#").append(methodName).append(" ] ");
        if (!TextUtils.isEmpty(url)) {
            stringBuilder.append("url:").append(url).append("\n");
        }

        String jsonFormat = null;
        // A null object becomes fixed placeholder text, so the empty check below fires only when
        // toString returns an empty string.
        String logData = data == null ? "Log with null Object" : data.toString();
        String message = stringBuilder.toString();

        // Output from here on uses the raw tag, with no prefix and no caller label. The exception
        // is the JSON error path through e, which adds both.
        if (TextUtils.isEmpty(logData)) {
            Log.d(tag, "Empty or Null json content");
            return;
        }

        try {
            // Only text starting with "{" or "[" is parsed. Other text is logged as it is.
            if (logData.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(logData);
                // Re-serialises with JSON_INDENT spaces of indentation and one member per line.
                jsonFormat = jsonObject.toString(JSON_INDENT);
            } else if (logData.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(logData);
                jsonFormat = jsonArray.toString(JSON_INDENT);
            } else {
                jsonFormat = logData;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged at error level with the parser message and the raw text,
            // and no border lines are printed.
            e(tag, e.getMessage() + "\n" + logData);
            return;
        }

        printLine(tag, true);
        // The header and the formatted JSON are joined and then split into lines, so that every
        // line gets the same prefix.
        message += LINE_SEPARATOR + jsonFormat;
        String[] lines = message.split(LINE_SEPARATOR);
        StringBuilder jsonContent = new StringBuilder();
        for (String line : lines) {
            jsonContent.append("\u2551 ").append(line).append(LINE_SEPARATOR);
        }
        //超长内容按 3200 字符分段输出
        if (jsonContent.toString().length() > 3200) {
            Log.i(tag, "jsonContent.length = " + jsonContent.toString().length());
            // For example, 7000 characters give chunkCount 2 and three passes: 0 to 3200, 3200 to
            // 6400, then 6400 to the end, because 9600 is past the length.
            int chunkCount = jsonContent.toString().length() / 3200;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = 3200 * (i + 1);
                if (max >= jsonContent.toString().length()) {
                    Log.i(tag, jsonContent.toString().substring(3200 * i));
                } else {
                    Log.i(tag, jsonContent.toString().substring(3200 * i, max));
                }
            }
        } else {
            Log.i(tag, jsonContent.toString());
        }
        // The bottom border is printed only after all chunks, matching the top border printed
        // before the content.
        printLine(tag, false);
    }

    /**
     * Logs one of two fixed border strings at info level, chosen by isTop.
     */
    private static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.i(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } else {
            Log.i(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }
    }
}
