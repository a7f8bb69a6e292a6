package com.elvonia.yuetan.doctor.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * acquire file size tool
 */
public class FileSizeUtil {


    /**
     * get file folder size
     * @return long Type
     */
    public static long getSize(File f) {
        long size = 0;
        if (!f.exists()){
            return 0;
        }else if (f.isFile()) {
            return f.length();
        }
        // listFiles returns null when the directory cannot be read; it then counts as empty.
        File flist[] = f.listFiles();
        if (flist == null) {
            return 0;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isFile()) {
                size = size + flist[i].length();
            } else {
                size = size + getSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * Format file size output
     */
    public static String formatSize(File file) {
        // Held as a float, so very large totals lose precision; 1536 bytes gives "1.50K".
        float fileSize = getSize(file);
        String fileSizeString = "";
        if (fileSize == 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileSize < 1024) {
            fileSizeString = df.format(fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format(fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format(fileSize / 1024 / 1024) + "M";
        } else {
            fileSizeString = df.format(fileSize / 1024 / 1024 / 1024) + "G";
        }
        return fileSizeString;
    }
}
