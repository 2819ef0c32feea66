// Stand-in for a listener of the jingyougz game SDK, which no registry serves.
package com.jingyougz.sdk.openapi.base.open.listener;

/** Receives init (1000-1001), login (2000-2002), logout (3000-3001) and payment (4000-4003) results. */
public interface SDKGlobalListener {
    void onResult(int code, Object data, Error error);

    class Error {
        private final int errorCode;
        private final String errorMsg;

        public Error(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() { return errorCode; }
        public String getErrorMsg() { return errorMsg; }
    }
}
