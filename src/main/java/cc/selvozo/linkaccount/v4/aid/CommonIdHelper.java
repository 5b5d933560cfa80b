package cc.selvozo.linkaccount.v4.aid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cc.selvozo.linkaccount.device.Logger;

/**
 * 读取系统提供的 OAID（小米系统接口、vivo 内容提供者），都不可用时返回空串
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
        String oaid = readXiaomi(context);
        if (oaid == null || oaid.length() == 0) {
            oaid = readVivo(context);
        }
        if (listener != null) {
            listener.OnIdObtain(oaid == null ? "" : oaid);
        }
    }

    private String readXiaomi(Context context) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Object impl = provider.newInstance();
            return (String) provider.getMethod("getOAID", Context.class).invoke(impl, context);
        } catch (Throwable e) {
            Logger.debugException(e);
        }
        return null;
    }

    private String readVivo(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Throwable e) {
            Logger.debugException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
