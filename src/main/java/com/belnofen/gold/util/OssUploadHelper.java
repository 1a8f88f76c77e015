package com.belnofen.gold.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.belnofen.gold.model.OssToken;

import java.io.File;
import java.util.UUID;

/**
 * Uploads one local file to the OSS bucket named by an STS token (userQuery/getOssToken).
 */
public class OssUploadHelper {

    private final Context context;
    private final OssToken token;
    private final String localFilePath;

    public OssUploadHelper(Context context, OssToken token, String localFilePath) {
        this.context = context.getApplicationContext();
        this.token = token;
        this.localFilePath = localFilePath;
    }

    /**
     * Runs the PutObject on the SDK's worker thread and waits for it, so it blocks for the whole
     * upload and is called off the UI thread. Returns the public URL of the stored object, or ""
     * when there is no token or file, or the upload failed.
     */
    public String asyncPutObjectFromLocalFile() {
        if (token == null || TextUtils.isEmpty(localFilePath) || !new File(localFilePath).isFile()) {
            return "";
        }
        Uri endpoint = Uri.parse(token.getEndpoint());
        // For an IP endpoint the SDK puts to scheme://ip:port//key and sends this value as the Host
        // header (it throws without one); other endpoints ignore it.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(endpoint.getAuthority());
        OSS oss = new OSSClient(context, token.getEndpoint(), new OSSStsTokenCredentialProvider(
                token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken()), conf);
        String bucket = token.getBucketName();
        String name = new File(localFilePath).getName();
        String objectKey = "head/" + UUID.randomUUID().toString().replace("-", "")
                + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
        try {
            oss.asyncPutObject(new PutObjectRequest(bucket, objectKey, localFilePath), null).getResult();
            // The SDK's public URL (scheme://bucket.host/key) fits OSS hosts and CNAMEs; an IP
            // endpoint serves the object where the SDK put it.
            if (endpoint.getHost() != null && OSSUtils.isValidateIP(endpoint.getHost())) {
                return endpoint.getScheme() + "://" + endpoint.getAuthority() + "/" + objectKey;
            }
            return oss.presignPublicObjectURL(bucket, objectKey);
        } catch (Exception e) {
            LogUtil.e("OSS upload failed: " + e);
            return "";
        }
    }
}
