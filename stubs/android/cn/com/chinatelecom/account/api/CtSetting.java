// Stand-in for the China Telecom login SDK's request timeouts (cn.com.chinatelecom.account.api.CtSetting), in ms. The
// stand-in opens no connection, so it keeps only the total timeout (CtAuth logs it).
package cn.com.chinatelecom.account.api;

public class CtSetting {

    int totalTimeout;

    public void setConnTimeout(int connTimeout) {
    }

    public void setReadTimeout(int readTimeout) {
    }

    public void setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
    }
}
