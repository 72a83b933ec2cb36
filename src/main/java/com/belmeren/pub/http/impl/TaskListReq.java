/*
 * Describes a parameterless call to /task/list whose result type is a list of TaskPoJo.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.TaskPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 任务列表
 */
public class TaskListReq extends BaseRequest<List<TaskPoJo>> {

    @Override
    public String getUrlPath() {
        return "/task/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
    }

    /**
     * Reports a list result to agree with the List<TaskPoJo> type argument; SigninListReq, which
     * has a single-object result, does not override this.
     */
    @Override
    protected boolean isList() {
        return true;
    }
}
