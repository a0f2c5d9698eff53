/*
 * Carries a single integer result code, stored in a field spelled ResultCode.
 */
package com.tortenix.uploadlibrary.bean;

public class AddHolterECGResponse {
    private int ResultCode;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }
}
