// Stand-in for the China Telecom login SDK's request timeouts (cn.com.chinatelecom.account.api.CtSetting), in ms.
package cn.com.chinatelecom.account.api;

public class CtSetting {

    int connTimeout;
    int readTimeout;
    int totalTimeout;

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
    }
}
