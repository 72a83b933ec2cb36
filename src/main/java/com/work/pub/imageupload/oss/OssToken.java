/*
 * Reply carrying temporary storage credentials. It holds a string status code and message, with
 * the key id, key secret, security token and expiration nested under data.response.
 */
package com.work.pub.imageupload.oss;

/**
 * STS token reply of the upload server. Its code is the string "200" on success.
 */
public class OssToken {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Only wraps response, matching the nesting of the JSON.
     */
    public static class DataEntity {

        private ResponseEntity response;

        public ResponseEntity getResponse() {
            return response;
        }
    }

    public static class ResponseEntity {

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Kept as the raw string from the reply; nothing here parses it.
         */
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
