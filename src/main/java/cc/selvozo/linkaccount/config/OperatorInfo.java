/*
 * Collects one result string per carrier for a log report. isAllFailed only checks that all three
 * fields are non-null, so any recorded value counts, whatever it says. reset sets all three back
 * to null so that the next round starts empty.
 */
package cc.selvozo.linkaccount.config;

/**
 * 上报日志的各运营商取号结果
 */
public class OperatorInfo {

    public String cmccResult;
    public String cuccResult;
    public String ctccResult;

    public String getCmccResult() {
        return cmccResult;
    }

    public void setCmccResult(String cmccResult) {
        this.cmccResult = cmccResult;
    }

    public String getCuccResult() {
        return cuccResult;
    }

    public void setCuccResult(String cuccResult) {
        this.cuccResult = cuccResult;
    }

    public String getCtccResult() {
        return ctccResult;
    }

    public void setCtccResult(String ctccResult) {
        this.ctccResult = ctccResult;
    }

    /**
     * 三个运营商都已返回（失败）结果
     */
    public boolean isAllFailed() {
        return cmccResult != null && cuccResult != null && ctccResult != null;
    }

    public void reset() {
        cmccResult = null;
        cuccResult = null;
        ctccResult = null;
    }
}
