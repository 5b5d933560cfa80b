/*
 * Lazily created singleton around a first-in, first-out list of pending requests. peek returns the
 * oldest entry, or null when the list is empty, and remove drops one given request by equals. Each
 * method shown synchronizes on the instance.
 */
package cc.selvozo.linkaccount.net.http;

import android.content.Context;

import java.util.LinkedList;

/**
 * 待发送请求的缓存队列
 */
public class ResultCache {

    public static ResultCache instance;
    public final LinkedList<ApiResult> queue = new LinkedList<>();

    public static ResultCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResultCache();
        }
        return instance;
    }

    public synchronized int getSize() {
        return queue.size();
    }

    public synchronized ApiResult peek() {
        return queue.peek();
    }

    public synchronized boolean remove(ApiResult result) {
        return queue.remove(result);
    }
}
