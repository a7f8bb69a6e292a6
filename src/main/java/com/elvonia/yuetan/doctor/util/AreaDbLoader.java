/*
 * Opens the area SQLite database kept in the app's data directory. When that file is not there
 * yet, it first copies the file from the bundled asset of the same name.
 */
package com.elvonia.yuetan.doctor.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AreaDbLoader {
    private static String areaDbPath;
    private static String appDataDir;

    public SQLiteDatabase  openAreaDb(Context context) {
        SQLiteDatabase sqLiteDatabase = null;

        System.out.println("filePath:" + areaDbPath);
        String AREA_DB = "area_new.db";
        // Each call stores the database file path and its directory in static fields.
        areaDbPath = context.getApplicationInfo().dataDir +"/"+ AREA_DB;
        appDataDir = context.getApplicationInfo().dataDir;
        File sqlFile = new File(areaDbPath);
        if (sqlFile.exists()) {
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(sqlFile, null);
        } else {
            File path = new File(appDataDir);
            Logger.logInfo("AssetsHelper", "pathStr=" + path);
            // Creates the data directory if it is missing; mkdir returns false without error when
            // the directory already exists.
            path.mkdir();
            try (InputStream is = context.getAssets().open(AREA_DB);
                 FileOutputStream fos = new FileOutputStream(sqlFile)) {
                // Copies in 1024-byte chunks until read returns no more bytes.
                byte[] buffer = new byte[1024];
                int count = 0;
                //2、开始复制sqlite文件
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                //3、关闭文件流
                fos.flush();
                fos.close();
                is.close();

            } catch (IOException e) {

                e.printStackTrace();

                // A failed copy returns null and removes the partly written file, so the next
                // call copies again.
                sqlFile.delete();
                return sqLiteDatabase;

            }
            // 复制完成后重新打开
            sqLiteDatabase = openAreaDb(context);
        }
        return sqLiteDatabase;
    }
}
