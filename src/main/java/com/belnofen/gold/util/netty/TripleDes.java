/*
 * Frames outgoing messages and undoes the payload transform on incoming ones. encryptMsg changes
 * the payload by a numeric mode: RSA (1), 3DES-CBC with the session key (2) or the default key
 * (3), zip (4), or zip and then 3DES (5, 6). It then passes the result to addLenByte, which puts a
 * fixed-width header in front. decryptMsg reads a mode byte and applies the reverse steps in
 * reverse order, decrypting before unzipping. The 3DES helpers log any exception and return null
 * instead of throwing.
 */
package com.belnofen.gold.util.netty;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDes
{
	/**
	 * JCA algorithm name used both for the key spec and as the prefix of each cipher
	 * transformation.
	 */
	private final static String DES3 = "DESede";
	private final static String TAG = "DES3Util";
	
	/**
	 * Delegates to RSAUtil, which takes the payload first and the key string second.
	 */
	public static byte[] RSAEncrypt(String rsaPublicKey,byte[] sSrcMsgBuff) {
		return RSAUtil.rsaEncrypt(sSrcMsgBuff, rsaPublicKey);
	}
	public static String RSADecrypt(String rsaPublicKey,byte[] recvMsgBody) {
		// The decrypted bytes are turned into a String by CommUtil.convertString.
		return CommUtil.convertString(RSAUtil.rsaDecrypt(recvMsgBody, rsaPublicKey));
	}

	public static byte[] encrypt(byte[] key,byte[] ivByte,byte[] value){
		return des3EncodeCBC(key, ivByte, value);
	}

	public static byte[] decrypt(byte[] key,byte[] ivByte,byte[] value){
		return des3DecodeCBC(key, ivByte, value);
	}

	public static byte[] encryptMsg(int iEncryptMode, byte[] bSrcMsgBuff,
								  String code, String sessionId, String sessionKey) {
		// The caller's session key is padded with spaces on the right to SESSION_KEY_DEFAULT_Len,
		// so key length depends on that constant rather than on the input string.
		byte[] arrSession = CommUtil.convertBytes(CommUtil.fill(sessionKey, ' ', Constant.SESSION_KEY_DEFAULT_Len, 'R'));
		byte[] arrDefault = CommUtil.convertBytes(CommUtil.fill(Constant.SESSION_KEY_DEFAULT, ' ', Constant.SESSION_KEY_DEFAULT_Len, 'R'));
		// The same default IV is used for every mode and every message.
		byte[] arrIv = CommUtil.convertBytes(Constant.IV_DEFAULT);
		
		switch (iEncryptMode) {
		case 1: {
			// The key argument is a PEM certificate block written inline; the same string is used
			// again in decryptMsg.
			bSrcMsgBuff = RSAEncrypt("-----BEGIN CERTIFICATE-----\nMIICRzCCAbACCQCEwTrLj/zDfTANBgkqhkiG9w0BAQUFADBoMQswCQYDVQQGEwJD\nTjELMAkGA1UEChMCSVQxEzARBgNVBAMTCkdlc3NTZXJ2ZXIxEDAOBgNVBAgTB0d1\nYW5nWGkxEDAOBgNVBAcTB05hbk5pbmcxEzARBgNVBAsTCkdlc3NTZXJ2ZXIwHhcN\nMTYwNzI5MDk0NjE5WhcNMjYwNzI3MDk0NjE5WjBoMQswCQYDVQQGEwJDTjELMAkG\nA1UEChMCSVQxEzARBgNVBAMTCkdlc3NTZXJ2ZXIxEDAOBgNVBAgTB0d1YW5nWGkx\nEDAOBgNVBAcTB05hbk5pbmcxEzARBgNVBAsTCkdlc3NTZXJ2ZXIwgZ8wDQYJKoZI\nhvcNAQEBBQADgY0AMIGJAoGBAOvuj7sEV9ebMEKL2zA5/p5dKn3nyQLLfkecJJs1\n3Sl3lf5EMbLN66eYyhO35+TfRdnr898zhn4qkJVIsBHyjNK9NC83hDAE/8Xi99kW\nEZDvc6dv+VYCLku4SOnXbG8v4QJyvKYagFCOt3WMZT4DNrWHJ+oTi3QDJF0AcpQg\nMKAvAgMBAAEwDQYJKoZIhvcNAQEFBQADgYEAtMnsa2plmGFyTamtqZeGdratOlVx\nfTh5QrPdUppTq3h1wWW1jZeUPwJGHdpnBlSW22t/PJK+R68NlnuCHzhvXQ+P6RVS\nIjN3xpvERgufEVIywe1FuZPVcxLRaNUyhlKPR64XI3FtEaK+iNrpP7VZkDd24sjO\nE5rqUrop2hWyJqI=\n-----END CERTIFICATE-----", bSrcMsgBuff);
			break;
		}
		case 2:
			bSrcMsgBuff = encrypt(arrSession,arrIv, bSrcMsgBuff);
			break;
		case 3:
			bSrcMsgBuff = encrypt(arrDefault,arrIv, bSrcMsgBuff);
			break;
		case 4:
			bSrcMsgBuff = ZipUtil.zip(bSrcMsgBuff);
			break;
		case 5:
			bSrcMsgBuff = ZipUtil.zip(bSrcMsgBuff);
			bSrcMsgBuff = encrypt(arrSession,arrIv, bSrcMsgBuff);
			break;
		case 6:
			bSrcMsgBuff = ZipUtil.zip(bSrcMsgBuff);
			bSrcMsgBuff = encrypt(arrDefault,arrIv, bSrcMsgBuff);
			break;		
		// For an unknown mode the payload passes through unchanged, but it still gets a header
		// carrying that mode number.
		default:
			break;
		}
		
		// The header is added after the transform, so the length field covers the transformed
		// size, not the original size.
		bSrcMsgBuff = addLenByte(iEncryptMode, code, sessionId, bSrcMsgBuff);
		return bSrcMsgBuff;
	}

	public static byte[] addLenByte(int iEncryptMode, String code, String sessionId, byte[] bCryptBuff) {
		int index = 0;
		// Buffer size is the four fixed header widths plus the payload length.
		byte[] bFullBuff = new byte[Constant.MSG_LEN + Constant.ENCRYPT_MODEL_LEN + Constant.CODE_LEN + Constant.SESSION_LEN + bCryptBuff.length];
		
		// The stored length is the total size minus MSG_LEN, so it counts every byte after the
		// length field itself. For example, a 100-byte buffer with a MSG_LEN of 8 stores 92,
		// padded with '0' to MSG_LEN characters.
		byte[] bMsgLen = CommUtil.convertBytes(CommUtil.fill(bFullBuff.length - Constant.MSG_LEN + "", '0', Constant.MSG_LEN, 'L'));
		System.arraycopy(bMsgLen, 0, bFullBuff, index, Constant.MSG_LEN);
		index += Constant.MSG_LEN;
		
		// The mode is written as its decimal text, padded with spaces to ENCRYPT_MODEL_LEN.
		bMsgLen = CommUtil.convertBytes(CommUtil.fill(String.valueOf(iEncryptMode), ' ', Constant.ENCRYPT_MODEL_LEN, 'R'));
		System.arraycopy(bMsgLen, 0, bFullBuff, index, Constant.ENCRYPT_MODEL_LEN);
		index += Constant.ENCRYPT_MODEL_LEN;
		
		// Padding uses SESSION_LEN, but only CODE_LEN bytes are copied into the buffer.
		byte[] bEncryptMode = CommUtil.convertBytes(CommUtil.fill(code, ' ', Constant.SESSION_LEN, 'R'));
		System.arraycopy(bEncryptMode, 0, bFullBuff, index, Constant.CODE_LEN);
		index += Constant.CODE_LEN;
		
		byte[] bsessionMode = CommUtil.convertBytes(CommUtil.fill(sessionId, ' ', Constant.SESSION_LEN, 'R'));
		System.arraycopy(bsessionMode, 0, bFullBuff, index, Constant.SESSION_LEN);
		index += Constant.SESSION_LEN;
		
		// The payload always starts right after the last header field.
		System.arraycopy(bCryptBuff, 0, bFullBuff, index, bCryptBuff.length);

		return bFullBuff;
	}
	
	public static byte[] decryptMsg(byte[] bDecryptMsgBuff) {
		// The mode is taken from the byte at index ENCRYPT_MODEL_LEN - 1, and its raw numeric
		// value is compared with 1 to 6.
		byte decryptmodel = bDecryptMsgBuff[Constant.ENCRYPT_MODEL_LEN - 1];
		// Incoming session traffic uses Constant.SESSION_KEYS, not a key passed in by the caller.
		byte[] arrSession = CommUtil.convertBytes(CommUtil.fill(Constant.SESSION_KEYS, ' ', Constant.SESSION_KEY_DEFAULT_Len, 'R'));
		byte[] arrDefault = CommUtil.convertBytes(CommUtil.fill(Constant.SESSION_KEY_DEFAULT, ' ', Constant.SESSION_KEY_DEFAULT_Len, 'R'));
		byte[] arrIv = CommUtil.convertBytes(Constant.IV_DEFAULT);

		switch (decryptmodel) {
		case 1:
			bDecryptMsgBuff = RSAUtil.rsaDecrypt(bDecryptMsgBuff, "-----BEGIN CERTIFICATE-----\nMIICRzCCAbACCQCEwTrLj/zDfTANBgkqhkiG9w0BAQUFADBoMQswCQYDVQQGEwJD\nTjELMAkGA1UEChMCSVQxEzARBgNVBAMTCkdlc3NTZXJ2ZXIxEDAOBgNVBAgTB0d1\nYW5nWGkxEDAOBgNVBAcTB05hbk5pbmcxEzARBgNVBAsTCkdlc3NTZXJ2ZXIwHhcN\nMTYwNzI5MDk0NjE5WhcNMjYwNzI3MDk0NjE5WjBoMQswCQYDVQQGEwJDTjELMAkG\nA1UEChMCSVQxEzARBgNVBAMTCkdlc3NTZXJ2ZXIxEDAOBgNVBAgTB0d1YW5nWGkx\nEDAOBgNVBAcTB05hbk5pbmcxEzARBgNVBAsTCkdlc3NTZXJ2ZXIwgZ8wDQYJKoZI\nhvcNAQEBBQADgY0AMIGJAoGBAOvuj7sEV9ebMEKL2zA5/p5dKn3nyQLLfkecJJs1\n3Sl3lf5EMbLN66eYyhO35+TfRdnr898zhn4qkJVIsBHyjNK9NC83hDAE/8Xi99kW\nEZDvc6dv+VYCLku4SOnXbG8v4QJyvKYagFCOt3WMZT4DNrWHJ+oTi3QDJF0AcpQg\nMKAvAgMBAAEwDQYJKoZIhvcNAQEFBQADgYEAtMnsa2plmGFyTamtqZeGdratOlVx\nfTh5QrPdUppTq3h1wWW1jZeUPwJGHdpnBlSW22t/PJK+R68NlnuCHzhvXQ+P6RVS\nIjN3xpvERgufEVIywe1FuZPVcxLRaNUyhlKPR64XI3FtEaK+iNrpP7VZkDd24sjO\nE5rqUrop2hWyJqI=\n-----END CERTIFICATE-----");
			break;
		case 2:
			bDecryptMsgBuff = decrypt(arrSession, arrIv,bDecryptMsgBuff);
			break;
		case 3:
			bDecryptMsgBuff = decrypt(arrDefault,arrIv, bDecryptMsgBuff);
			break;
		case 4:
			bDecryptMsgBuff = ZipUtil.unzip(bDecryptMsgBuff);
			break;
		case 5:
			// Decrypt comes before unzip, the reverse of the zip-then-encrypt order in encryptMsg.
			bDecryptMsgBuff = decrypt(arrSession, arrIv,bDecryptMsgBuff);
			bDecryptMsgBuff = ZipUtil.unzip(bDecryptMsgBuff);
			break;
		case 6:
			bDecryptMsgBuff = decrypt(arrDefault,arrIv, bDecryptMsgBuff);
			bDecryptMsgBuff = ZipUtil.unzip(bDecryptMsgBuff);
			break;
		// Any other mode value returns the buffer as it came in.
		default:
			break;
		}

		return bDecryptMsgBuff;
	}

	
	public static byte[] des3EncodeECB(byte[] key, byte[] data)
	{
		byte[] bOut = null;
		try {
			SecretKey deskey = new SecretKeySpec(key, DES3);
			// ECB takes no IV. PKCS5 padding makes the output the next multiple of 8 bytes above
			// the input length.
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			bOut = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		
	    return bOut;
	}

	public static byte[] des3DecodeECB(byte[] key,byte[] data)
	{
		byte[] bOut = null;
		try {
			SecretKey deskey = new SecretKeySpec(key, DES3);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			bOut = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		
	    return bOut;
	}

	public static byte[] des3EncodeCBC(byte[] key, byte[] iv, byte[] data)
	{
		byte[] bOut = null;
		try {
			SecretKey deskey = new SecretKeySpec(key, DES3);
			// CBC with PKCS5 padding rounds the output up to the next 8-byte block: 13 bytes
			// become 16, and 16 bytes become 24, because a full padding block is always added.
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// DESede needs an 8-byte IV. A key or IV of the wrong length makes init throw, which
			// is caught here and yields null.
			IvParameterSpec ips = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
			bOut = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		
	    return bOut;
	}

	public static byte[] des3DecodeCBC(byte[] key, byte[] iv, byte[] data)
	{
		byte[] bOut = null;
		try {
			SecretKey deskey = new SecretKeySpec(key, DES3);
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			IvParameterSpec ips = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
			// Fails with a padding or block-size exception if the data was not made with the same
			// key and IV, and the caller gets null.
			bOut = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		
	    return bOut;
	}

	private static byte[] build3DesKey(String keyStr)
	{
		byte[] bOut = null;
		
		try {
			// The key is always 24 bytes, the three-key DESede length.
			byte[] key = new byte[24];

			byte[] temp = keyStr.getBytes("UTF-8");
			// Shorter input is copied and the rest stays zero, so "abc" gives 3 bytes followed by
			// 21 zero bytes. Input of 24 bytes or more is cut to its first 24 bytes.
			if (key.length > temp.length) {
				System.arraycopy(temp, 0, key, 0, temp.length);
			} else {
				System.arraycopy(temp, 0, key, 0, key.length);
			}
			
			bOut = key;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}

		return bOut;
		
	}
}
