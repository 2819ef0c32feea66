// Stand-in for a listener of the jingyougz game SDK, which no registry serves.
package com.jingyougz.sdk.openapi.base.open.listener;

public interface RewardVideoListener {
    void onError(int errorCode, String errorMsg);
    void onComplete();
    void onClick();
    void onClose();
    void onRewardVerify();
}
