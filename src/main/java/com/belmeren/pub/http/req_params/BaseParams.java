package com.belmeren.pub.http.req_params;

/**
 * 作用描述:描述类实体用于拼接 params
 */
public class BaseParams {
}
