// Stand-in for the China Unicom login SDK's result callback (com.unicom.xiaowo.account.shield.ResultListener).
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
