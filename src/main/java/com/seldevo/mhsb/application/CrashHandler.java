/*
 * A process-wide singleton uncaught-exception handler. init records whatever default handler is
 * installed and installs itself in its place. On a crash it logs the thread name, the package name
 * when init was given a context, and the stack trace. It then passes the crash on to the recorded
 * handler, or kills the process when there was none.
 */
package com.seldevo.mhsb.application;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃捕获：记录未捕获的异常，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不把自己当作原来的处理器，免得递归
        if (current != this) {
            defaultHandler = current;
            // Installed only when the recorded handler differs from this one, so a repeated init
            // keeps the first recorded handler.
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName()
                + (context != null ? " (" + context.getPackageName() + ")" : ""), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the process is killed here; System.exit(1) is a second way
            // to end the process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
