/*
 * Registers and unregisters this app with the MiPush service through a lazily built singleton.
 * initPush sets up push with debug off, so only the main process registers and SDK file logging is
 * switched off. unregisterPush unbinds the current account id and then unregisters.
 */
package com.elvonia.yuetan.doctor.general;

import android.app.ActivityManager;
import android.content.Context;

import com.elvonia.yuetan.doctor.constant.AppKeys;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 推送管理类
 */
public class PushManager {

    private static PushManager instance;

    private YueTanApplication app;

    /**
     * The application is read once here, so the first getInstance call must come after
     * YueTanApplication.onCreate has set its instance.
     */
    private PushManager() {
        app = YueTanApplication.getInstance();
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param debug 设置debug模式，输出LOG到文件
     */
    private void setupPush(boolean debug) {
        if (isMainProcess()) {
            AppKeys miKeys = new AppKeys();
            MiPushClient.registerPush(app, miKeys.getAppId(), miKeys.getAppKey());
        }
        if (debug) {
            //可使用自定义log类，以便插入调试信息
            LoggerInterface newLogger = new PushLogger(this);
            Logger.setLogger(app, newLogger);
            //将小米推送日志也输出到文件
            Logger.enablePushFileLog(app);
        } else {
            //debug is close 不输出到文件
            Logger.disablePushFileLog(app);
        }
    }


    /**
     * Matches this process's pid and the package name against the running processes; a secondary
     * process has a different name, so this returns false there.
     */
    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = app.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动PUSH
     */
    public void initPush() {
        setupPush(false);
    }

    public void unregisterPush() {
        Account account = app.getAccount();
        //取消绑定账号
        if (account != null) {
            // The id is sent as a string, e.g. 42 becomes "42". getAccount builds an account from
            // storage when none is cached, so with no saved user this sends "-1".
            MiPushClient.unsetUserAccount(app, account.getId()+"", null);
        }
        //反注册
        MiPushClient.unregisterPush(app);
    }
}
