package cc.selvozo.linkaccount.callback;

/**
 * AccurateId 结果回调，失败时 accurateId 为空串，msg 为错误信息
 */
public interface AccurateResultListener {
    /**
     * On success msg is empty. On failure accurateId is empty.
     */
    void accurateId(String accurateId, String msg);
}
