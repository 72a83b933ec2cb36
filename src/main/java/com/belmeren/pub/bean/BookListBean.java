/*
 * List item that groups several DataPoJo records into one multi-type row, always reporting item
 * type 2 so an adapter can pick its layout.
 */
package com.belmeren.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

public class BookListBean implements MultiItemEntity {

    private List<DataPoJo> dataPoJoList;

    public List<DataPoJo> getDataPoJoList() {
        return dataPoJoList;
    }

    public void setDataPoJoList(List<DataPoJo> dataPoJoList) {
        this.dataPoJoList = dataPoJoList;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
