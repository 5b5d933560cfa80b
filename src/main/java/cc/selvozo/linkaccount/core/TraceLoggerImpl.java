/*
 * Forwards CtAuth's debug, info and warn logs to Logger.log. All three levels go through the same
 * call, and only warn passes a throwable.
 */
package cc.selvozo.linkaccount.core;

import cc.selvozo.linkaccount.device.Logger;

import cn.com.chinatelecom.account.api.TraceLogger;

/**
 * 电信日志接口
 */
public class TraceLoggerImpl implements TraceLogger {
    @Override
    public void debug(String tag, String msg) {
        Logger.log(tag, msg, null);
    }

    @Override
    public void info(String tag, String msg) {
        Logger.log(tag, msg, null);
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        Logger.log(tag, msg, tr);
    }
}
