// Stand-in for the Xiaomi push SDK's log upload queue (the SDK is not served), for the tree's own
// com.xiaomi.push.log.c: keeps the log files that tasks queue; nothing is uploaded.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

class b extends TaskBase {

    final Context b;

    final ConcurrentLinkedQueue<TaskBase.b> a = new ConcurrentLinkedQueue<TaskBase.b>();

    b(Context context) {
        b = context;
    }

    /**
     * 延时 delay 毫秒后处理队列；替身不上传，队列保留
     */
    static void a(com.xiaomi.push.log.b queue, long delay) {
    }

    /**
     * 排队等待上传的日志文件
     */
    static class c extends TaskBase.b {

        final String title;
        final String title2;
        final File file;
        final boolean force;

        c(com.xiaomi.push.log.b queue, String title, String title2, File file, boolean force) {
            super(queue);
            this.title = title;
            this.title2 = title2;
            this.file = file;
            this.force = force;
        }

        @Override
        public void b() {
        }
    }
}
