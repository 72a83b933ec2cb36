package com.work.pub.imageupload;

/**
 * Result of the server-side file upload (comm/file/uploadFile); no caller reads a field of it.
 */
public class UploadFilePoJo {
}
