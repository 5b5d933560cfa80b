/*
 * Lazily created singleton that loads a provider class by reflection and calls its
 * getOAID(Context). The listener runs on the caller's thread before getOAID returns. Any failure
 * is logged and delivered as an empty string. With a null listener the lookup still runs, but the
 * result is discarded.
 */
package cc.selvozo.linkaccount.v4.aid;

import android.content.Context;

import cc.selvozo.linkaccount.device.Logger;

/**
 * 读取系统提供的 OAID（com.android.id.impl.IdProviderImpl），不可用时返回空串
 */
public class CommonIdHelper {

    public static CommonIdHelper instance;

    public static CommonIdHelper getInstance() {
        if (instance == null) {
            instance = new CommonIdHelper();
        }
        return instance;
    }

    public void getOAID(Context context, CommonIdObtainListener listener) {
        String oaid = readSystemOaid(context);
        if (listener != null) {
            listener.OnIdObtain(oaid == null ? "" : oaid);
        }
    }

    private String readSystemOaid(Context context) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Object impl = provider.newInstance();
            return (String) provider.getMethod("getOAID", Context.class).invoke(impl, context);
        } catch (Throwable e) {
            Logger.debugException(e);
        }
        return null;
    }
}
