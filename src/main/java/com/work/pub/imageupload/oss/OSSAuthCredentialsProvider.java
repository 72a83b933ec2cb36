/*
 * Supplies temporary OSS credentials by fetching them synchronously from the token endpoint
 * through the shared Retrofit service. A reply whose code is the string "200" and that carries
 * data becomes an OSSFederationToken built from its key id, secret, security token and expiration.
 * Every other outcome, including thrown exceptions, ends in null.
 */
package com.work.pub.imageupload.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.work.pub.imageupload.IUploadHttpService;
import com.work.pub.imageupload.UploadHttpClient;

import retrofit2.Response;

public class OSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() {
        try {
            // execute() blocks the calling thread until the token reply arrives.
            Response<OssToken> response = UploadHttpClient.getXsHttpService()
                    .getOssToken(IUploadHttpService.OSS_TOKEN_URL)
                    .execute();
            if (response.isSuccessful()) {
                OssToken ossToken = response.body();
                // The code is compared as a string here, unlike the envelope code that
                // SswgCallback compares as a number.
                if (ossToken != null && "200".equals(ossToken.getCode())) {
                    OssToken.DataEntity dataEntity = ossToken.getData();
                    if (dataEntity != null) {
                        OssToken.ResponseEntity responseEntity = dataEntity.getResponse();

                        return new OSSFederationToken(
                                responseEntity.getAccessKeyId(),
                                responseEntity.getAccessKeySecret(),
                                responseEntity.getSecurityToken(),
                                responseEntity.getExpiration());
                    }
                } else {
                    // The catch below takes this exception, so it only logs the code and message
                    // before null is returned.
                    throw new ClientException("ErrorCode: " + ossToken.getCode() + "| ErrorMessage: " + ossToken.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
