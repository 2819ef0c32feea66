// Stand-in for a listener of the jingyougz game SDK, which no registry serves.
package com.jingyougz.sdk.openapi.base.open.listener;

public interface PreLoadADListener {
    void onPreWillLoad();
    void onPreError(int errorCode, String errorMsg);
    void onPerLoadSuccess();
    void onPerLoadFailure(int errorCode, String errorMsg);
    void onError(int code, String msg);
}
