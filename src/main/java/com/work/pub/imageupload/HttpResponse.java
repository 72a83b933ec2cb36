/*
 * Generic reply envelope read from JSON: an int status code, a typed payload nested under data,
 * and a list of messages, each holding one text.
 */
package com.work.pub.imageupload;

import java.util.List;

/**
 * Reply envelope of the upload server:
 * {"code":200,"data":{"response":…},"messages":[{"message":…}]}.
 */
public class HttpResponse<T> {

    private int code;
    private Data<T> data;
    private List<Message> messages;

    public int getCode() {
        return code;
    }

    public Data<T> getData() {
        return data;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public static class Data<T> {

        private T response;

        public T getResponse() {
            return response;
        }
    }

    public static class Message {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
