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
        // If no parties are registered, the loop does nothing.
        SparseArray<IThirdParty> many = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < many.size(); i++) {
            try {
                // The cast throws for parties that are not IBugManager. The catch skips them and
                // the loop continues with the rest.
                IBugManager t = (IBugManager)many.valueAt(i);
                t.postException(e);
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
        // This overload forwards to the three-argument printError, not to postException.
        SparseArray<IThirdParty> many = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < many.size(); i++) {
            try {
                IBugManager t = (IBugManager)many.valueAt(i);
                t.printError(LogTag, msg, details);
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
        SparseArray<IThirdParty> many = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < many.size(); i++) {
            try {
                IBugManager bm = (IBugManager)many.valueAt(i);
                // A null logType throws inside the try, so every party skips the call. Each
                // LogType maps to exactly one printer.
                switch (logType)
                {
                    case Info:
                        bm.printInfo(log);
                        break;
                    case Debug:
                        bm.printDebug(log);
                        break;
                    case Warning:
                        bm.printWarn(log);
                        break;
                    case Error:
                        bm.printError(log);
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
        // Every party receives the same context, id and debug flag.
        SparseArray<IThirdParty> many = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < many.size(); i++) {
            try {
                IBugManager t = (IBugManager)many.valueAt(i);
                t.initSdk(context, id, debug);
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
        // True turns collection on and false turns it off, for all parties at once.
        SparseArray<IThirdParty> many = ThirdPartyManager.getAllThirdPartys();
        for (int i = 0; i < many.size(); i++) {
            try {
                IBugManager t = (IBugManager)many.valueAt(i);
                t.enableBuyCollect(isEnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
