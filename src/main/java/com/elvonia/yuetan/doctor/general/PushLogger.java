/*
 * Routes log output from the push SDK into the app's Logger under the push category and reports
 * every line as an error; tags set by the SDK are dropped.
 */
package com.elvonia.yuetan.doctor.general;

import com.elvonia.yuetan.doctor.util.LogCategory;
import com.elvonia.yuetan.doctor.util.Logger;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

class PushLogger implements LoggerInterface {

    final PushManager pushManager;


    PushLogger(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void setTag(String tag) {
        // ignore
    }

    @Override
    public void log(String content) {
        Logger.logError(LogCategory.LOG_PUSH, content);
    }

    @Override
    public void log(String data, Throwable t) {
        Logger.logError(LogCategory.LOG_PUSH, data, t);
    }


}
