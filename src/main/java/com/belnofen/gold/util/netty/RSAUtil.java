package com.belnofen.gold.util.netty;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    private static final String TAG = "RSAUtil";

    /**
     * RSA/ECB/PKCS1 encryption with a public key given as a PEM certificate ("BEGIN CERTIFICATE")
     * or as a Base64 X.509 public key (with or without PEM lines). Data longer than one block is
     * encrypted block by block. null on any error.
     */
    public static byte[] rsaEncrypt(byte[] data, String publicKey) {
        return rsa(Cipher.ENCRYPT_MODE, data, publicKey);
    }

    /**
     * Undoes the server's RSA/ECB/PKCS1 encryption with its private key, block by block, using the
     * public key given as for rsaEncrypt. null on any error.
     */
    public static byte[] rsaDecrypt(byte[] data, String publicKey) {
        return rsa(Cipher.DECRYPT_MODE, data, publicKey);
    }

    private static byte[] rsa(int mode, byte[] data, String publicKey) {
        try {
            PublicKey key;
            if (publicKey.contains("CERTIFICATE")) {
                key = CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(publicKey.getBytes("US-ASCII"))).getPublicKey();
            } else {
                String base64 = publicKey.replaceAll("-----[A-Z ]+-----", "");
                key = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            // An encrypted block is the modulus' length; its plain text is 11 bytes shorter (padding).
            int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - (mode == Cipher.ENCRYPT_MODE ? 11 : 0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, mode == Cipher.ENCRYPT_MODE ? "rsaEncrypt" : "rsaDecrypt", e);
            return null;
        }
    }
}
