/*
 * Runs one background thread that takes requests from a priority queue and starts a fresh thread
 * with a RequestTask for each one not already canceled, so the queue orders only when requests
 * start, not when they finish. Cookie clearing also lives here, wiping both the stored preferences
 * and the in-memory copy in RequestTask.
 */
package com.jalmelin.sword.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import com.jalmelin.sword.logging.AppLogger;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

class RequestDispatcher extends Thread {

    private PriorityBlockingQueue<Request<?>> queue;
    private boolean quitting = false;
    private Context context;

    public RequestDispatcher(Context context) {
        this.context = context;
        queue = new PriorityBlockingQueue<Request<?>>(10);
    }

    /**
     * 取消所有
     */
    private void cancelAll() {
        Request<?> request;
        final Iterator<Request<?>> iterator = queue.iterator();
        while (iterator.hasNext()) {
            request = iterator.next();
            if (!request.isCanceled())
                request.setCanceled(true);
        }
        // Every queued request is marked canceled first, so anyone still holding one sees it as
        // canceled.
        queue.clear();
    }

    /**
     * 清除cookie
     */
    public void clearCookies() {
        synchronized (this) {
            SharedPreferences sp = context
                    .getSharedPreferences("cookie",
                            Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            // Emptying the static copy stops later tasks from sending the old cookie; the next
            // RequestTask constructor then reloads from the now empty preferences.
            RequestTask.cookie = "";
        }
    }

    public void enqueue(Request<?> request) {
        queue.add(request);
    }

    @Override
    public void run() {
        super.run();
        quitting = false;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Request<?> request;
        while (true) {
            try {
                // Blocks until a request arrives; an interrupt ends the loop only when quitting is
                // set, otherwise the wait resumes.
                request = queue.take();
            } catch (InterruptedException e) {
                if (quitting) {
                    AppLogger
                            .logWithDefaultTag(Log.DEBUG, "sword is over");
                    cancelAll();
                    return;
                }
                continue;
            }
            if (!request.isCanceled()) {
                RequestTask task = new RequestTask(context, request);
                new Thread(task).start();
            }
        }
    }

}
