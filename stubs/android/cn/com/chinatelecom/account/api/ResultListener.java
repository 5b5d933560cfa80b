// Stand-in for the China Telecom login SDK's result callback (cn.com.chinatelecom.account.api.ResultListener).
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
