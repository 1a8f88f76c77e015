/*
 * Holds temporary object-storage upload credentials: endpoint, bucket, key id, key secret,
 * security token and expiry, each a string behind a plain getter and setter.
 */
package com.belnofen.gold.model;

/**
 * OSS 上传凭证 (STS). Only endpoint is read in the activities; the upload helper reads the rest.
 */
public class OssToken {

    private String endpoint;   //OSS 地址
    private String bucketName;   //bucket
    /**
     * The key id, secret and security token only work together, so set all three from the same
     * response.
     */
    private String accessKeyId;   //临时 AccessKeyId
    private String accessKeySecret;   //临时 AccessKeySecret
    private String securityToken;   //STS token
    /**
     * Kept as an unparsed string that nothing here checks, so any expiry test must parse it first.
     */
    private String expiration;   //过期时间

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
