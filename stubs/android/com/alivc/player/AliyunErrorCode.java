// Stand-in for the Aliyun player SDK's AliyunErrorCode: the error codes the players report (code values are this stand-in's own).
package com.alivc.player;

public enum AliyunErrorCode {
    /**
     * Only one code exists here; the SDK enum has many.
     */
    ALIVC_ERR_INVALID_INPUTFILE(4003);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
