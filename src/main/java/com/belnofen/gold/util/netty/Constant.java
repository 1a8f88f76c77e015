/*
 * Fixed field widths and the default 3DES key and IV for the framed socket messages, shared by the
 * code that builds and parses them.
 */
package com.belnofen.gold.util.netty;

/**
 * 报文格式常量（TripleDes）：
 * [MSG_LEN length of the rest, '0'-padded left][ENCRYPT_MODEL_LEN mode][CODE_LEN code]
 * [SESSION_LEN session id][body]; 3DES keys are SESSION_KEY_DEFAULT_Len bytes, the IV 8 bytes.
 */
public class Constant {
    /**
     * Example: when the rest of the message is 123 bytes long, this field is written as 00000123.
     */
    public static final int MSG_LEN = 8;
    public static final int ENCRYPT_MODEL_LEN = 1;
    public static final int CODE_LEN = 8;
    /** Not shorter than CODE_LEN: the code is padded to this length before CODE_LEN bytes are copied. */
    public static final int SESSION_LEN = 32;
    public static final int SESSION_KEY_DEFAULT_Len = 24;

    public static final String SESSION_KEY_DEFAULT = "gbanker-default-3des-key";
    /**
     * Another name for the default key, not a separate value.
     */
    public static final String SESSION_KEYS = SESSION_KEY_DEFAULT;
    public static final String IV_DEFAULT = "gbank-iv";
}
