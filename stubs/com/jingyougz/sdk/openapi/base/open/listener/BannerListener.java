// Stand-in for a listener of the jingyougz game SDK, which no registry serves.
package com.jingyougz.sdk.openapi.base.open.listener;

public interface BannerListener {
    void onError(int errorCode, String errorMsg);
    void onShow();
    void onClick();
    void onClose();
}
