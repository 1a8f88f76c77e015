/*
 * GBK-based helpers for the netty message codec: fixed-width padding, string and byte conversion,
 * byte length and asset loading. Errors are printed and turned into null, zero or an empty result
 * instead of being thrown.
 */
package com.belnofen.gold.util.netty;

import android.content.Context;

import java.io.InputStream;

public class CommUtil {
	/**
	 * Pads to v_iLen GBK bytes with v_cFill, on the left for 'L' and on the right otherwise; input
	 * that is already that long or longer is returned as is. E.g. fill("7", '0', 4, 'L') gives
	 * "0007".
	 */
	public static String fill(String v_sSrc, char v_cFill, int v_iLen,char v_cDire) {
		try {
			int iSrcLen = v_sSrc.getBytes("GBK").length;
			
			if (iSrcLen <= v_iLen){
				String sFile = "";
				for (int i = 0; i < v_iLen - iSrcLen; i++)
					sFile += v_cFill;

				if (v_cDire == 'L')
					v_sSrc = sFile + v_sSrc;
				else
					v_sSrc += sFile;
			}
		} catch (Exception e) {
			e.printStackTrace();
			v_sSrc = null;
		}
		
		return v_sSrc;
	}
	
	public static String convertString(byte[] v_bMsg) {
		try {
		    if (v_bMsg == null)
		    	v_bMsg = "".getBytes();
		    
			return new String(v_bMsg, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
		    return null;
		}
	}
	
	public static byte[] convertBytes(String v_sMsg) {
		byte[] bytes = null;
		
		try {		    
		    if (v_sMsg == null)
		    	v_sMsg = "";				
			bytes = v_sMsg.getBytes("GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	public static int getBytesLen(String v_sMsg) {
		int iLength = 0;
		
		try {		    
		    if (v_sMsg != null) {
		    	iLength = v_sMsg.getBytes("GBK").length;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return iLength;
	}
	
	/**
	 * Zero-pads to at least eight digits, e.g. 123 becomes "00000123".
	 */
	public String ciphertextLength(long ciphertextLen) {
		return String.format("%08d", ciphertextLen);
	}
	
	public static byte[] getFromAssets(Context context, String fileName) {
		byte[] temp = null;
		
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			int lenght = in.available();
			temp = new byte[lenght];
			in.read(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return temp;
	}

}
