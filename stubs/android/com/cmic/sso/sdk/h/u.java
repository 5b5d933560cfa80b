// Stand-in for the China Mobile login SDK's task runner (com.cmic.sso.sdk.h.u): runs a request task off the caller's thread.
package com.cmic.sso.sdk.h;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class u {

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cmic-sso");
        thread.setDaemon(true);
        return thread;
    });

    public static void a(final a task) {
        executor.execute(task::a);
    }

    public abstract static class a {
        public final Context context;

        public a(Context context, com.cmic.sso.sdk.a params) {
            this.context = context;
        }

        public abstract void a();
    }
}
