// Stand-in for the TradPlus SDK (outside code no registry serves): the error an adapter reports,
// a type (description) plus an optional network code and message.
package com.tradplus.ads.base.common;

public class TPError {
    private final String errorType;
    private String errorCode;
    private String errorMsg;

    public TPError(String errorType) {
        this.errorType = errorType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "TPError{type=" + errorType + ", code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
