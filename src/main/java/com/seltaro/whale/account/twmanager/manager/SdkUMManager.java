/*
 * Wraps the Umeng SDK. init turns its logging off, pre-initialises it and then initialises it
 * under the "whaleaccount" channel, and onError sends an exception's stack trace, prefixed with a
 * caller tag, as an error report. Failures inside reporting are printed and not thrown.
 */
package com.seltaro.whale.account.twmanager.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.seltaro.whale.account.twmanager.TwManager;

/**
 * 友盟
 */
public class SdkUMManager {

    private static final String APPKEY = "YOUR_UMENG_APP_KEY";

    public static void init(Context context) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, APPKEY, "whaleaccount");

        //真正初始化友盟sdk组件
        UMConfigure.init(context, APPKEY, "whaleaccount", 1, null);

    }

    /**
     * @Explain 数据统计上报错误
     */
    public static void onError(Exception exception, String className) {
        try {
            MobclickAgent.reportError(TwManager.getAppContext(), className + "：" + getStackMsg(exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取错误的信息
     */
    public static String getStackMsg(Exception e) {
        try {
            // Writes one frame per line with a newline after each; the exception's type and
            // message are not included, and "" is returned if reading the trace throws.
            StringBuffer sb = new StringBuffer();
            StackTraceElement[] stackArray = e.getStackTrace();
            for (int i = 0; i < stackArray.length; i++) {
                StackTraceElement element = stackArray[i];
                sb.append(element.toString() + "\n");
            }
            return sb.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
            return "";
        }
    }

}
