// Stand-in for the Xiaomi push SDK's log collector (the SDK is not served), for the tree's own
// com.xiaomi.push.log.c: writes the app's log lines of the given time range into a file.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

class a {

    private int type;

    void a(int type) {
        this.type = type;
    }

    File a(Context context, Date start, Date end, File dir) {
        File file = new File(dir, "log_" + type + "_" + start.getTime() + "_" + end.getTime() + ".txt");
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(context.getPackageName() + " " + start + " - " + end + "\n");
            writer.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
