/*
 * Sends crash and log reporting to every third party that ThirdPartyManager holds. Each static
 * method walks the SparseArray by index, casts each entry to IBugManager and calls the matching
 * method. A try/catch around each entry means a failing entry, or one that is not an IBugManager,
 * only prints a stack trace before the loop moves to the next index. No state is kept here, so the
 * order between initSdk and the reporting calls is left to callers and implementations.
 */
package com.valtano.collect;

import android.content.Context;
import android.util.SparseArray;

import com.valtano.IThirdParty;
import com.valtano.ThirdPartyManager;

/**
 * 主要用来做bug统计/收集之类的，如bugly、firebase crash
 * 每个方法都会转发给所有第三方（按IBugManager处理），单个第三方出错不影响其他。
 */

public class BugCollectManager {
    public static final String TAG = BugCollectManager.class.getSimpleName();

    /**
     * Chooses which IBugManager print method print() calls; a constant added here without a case
     * falls to the default branch and prints nothing.
     */
    public enum LogType {
        Info,
        Debug,
        Warning,
        Error,
    }

    /**
     * 上报异常
     */
    public static void postException(Throwable e)
    {
        SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < thirdPartys.size(); i++) {
            try {
                // An entry that does not implement IBugManager makes this cast throw
                // ClassCastException, which the catch below prints before the next index is tried.
                IBugManager bugManager = (IBugManager)thirdPartys.valueAt(i);
                bugManager.postException(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 上报错误
     */
    public static void postException(String LogTag, String msg, String details)
    {
        // This overload is for errors without a Throwable; it maps to the three-argument
        // printError on each provider, not to its postException.
        SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < thirdPartys.size(); i++) {
            try {
                IBugManager bugManager = (IBugManager)thirdPartys.valueAt(i);
                bugManager.printError(LogTag, msg, details);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印日志（主要是收集用）
     * 如果想输出到CatLog，请继续使用Log
     */
    public static void print(LogType logType, String log)
    {
        // The same log string goes unchanged to every provider; only the level method called
        // differs.
        SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < thirdPartys.size(); i++) {
            try {
                IBugManager bugManager = (IBugManager)thirdPartys.valueAt(i);
                // A null logType makes this switch throw NullPointerException, which is caught for
                // each entry, so no provider prints anything.
                switch (logType)
                {
                    case Info:
                        bugManager.printInfo(log);
                        break;
                    case Debug:
                        bugManager.printDebug(log);
                        break;
                    case Warning:
                        bugManager.printWarn(log);
                        break;
                    case Error:
                        bugManager.printError(log);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动监听
     */
    public static void initSdk(Context context, String id, boolean debug){
        // Every provider receives the same id and debug flag.
        SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < thirdPartys.size(); i++) {
            try {
                IBugManager bugManager = (IBugManager)thirdPartys.valueAt(i);
                bugManager.initSdk(context, id, debug);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否关闭收集
     * @param isEnable true开启，false关闭
     */
    public static void enableBuyCollect(boolean isEnable)
    {
        // The flag goes to each provider unchanged; per the parameter doc, true turns collection
        // on and false turns it off.
        SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < thirdPartys.size(); i++) {
            try {
                IBugManager bugManager = (IBugManager)thirdPartys.valueAt(i);
                bugManager.enableBuyCollect(isEnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
