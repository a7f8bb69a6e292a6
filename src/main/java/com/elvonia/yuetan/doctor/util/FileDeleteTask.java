/*
 * Deletes a file or a whole directory tree at a path when run, then reports through the callback.
 * Whether it succeeded is judged only by whether the path still exists afterwards.
 */
package com.elvonia.yuetan.doctor.util;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.callback.ResultCallback;
import com.elvonia.yuetan.doctor.general.YueTanApplication;
import com.jalmelin.sword.http.RequestException;

import java.io.File;

public class FileDeleteTask implements Runnable{

    private String filePath = null;
    private final YueTanApplication app = YueTanApplication.getInstance();
    /**
     * Receives the outcome on the thread that executes run.
     */
    private final ResultCallback<String> callback;

    public FileDeleteTask(String filePath, ResultCallback<String> callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    /**
     * Children are deleted first because File.delete cannot remove a directory that still has
     * entries. A path that is neither a file nor a directory is left untouched.
     */
    public void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File [] files = file.listFiles();
            // listFiles returns null if the directory cannot be read. In that case only the
            // directory itself is attempted.
            if (files != null && files.length != 0) {
                for (File f: files) {
                    deleteRecursively(f);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }


    @Override
    public void run() {
        File file = new File(filePath);
        deleteRecursively(file);
        // A path that never existed also counts as success here.
        if (!file.exists()) {
            callback.onResult(app.getString(R.string.file_delete_success));
        } else {
            // The failure is reported with code -1 and the localized delete-failed text.
            RequestException exception = new RequestException(-1,app.getString(R.string.file_delete_fail) );
            callback.onFailure(exception);
        }
    }

}
