/*
 * Shows attached file images together with an add placeholder entry. Each entry has a minus button
 * that is shown while its bean is in modify mode.
 */
package com.belmeren.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmeren.R;
import com.belmeren.pub.bean.FileBean;
import com.cynetix.baselib.util.ImageLoader;

import java.util.List;

public class FileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {


    /**
     * This adapter's own copy of the context, set in the constructor and used only to load images.
     */
    private Context mContext;


    public FileAdapter(@Nullable List<FileBean> data, Context context) {
        super(R.layout.item_file, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {

        // Taps on the image and on the minus button are registered on every bind, whatever the
        // entry's state.
        helper.addOnClickListener(R.id.cl_img);

        helper.addOnClickListener(R.id.iv_sub);
        //减号显示隐藏
        if (item.isModify()) {
            helper.setGone(R.id.iv_sub, true);
        } else {
            helper.setGone(R.id.iv_sub, false);
        }

        // A real file shows its image and hides the add icon, then returns early so the
        // placeholder settings below never apply to it.
        if (!item.isAdd()) {
            helper.setGone(R.id.iv_add, false);
            helper.setVisible(R.id.iv_img, true);
            ImageLoader.loadImage(mContext, item.getImg(), helper.getView(R.id.iv_img));
            return;
        }

        // The add placeholder shows the add icon and makes the image invisible, keeping its space.
        helper.setGone(R.id.iv_add, true);
        helper.setVisible(R.id.iv_img, false);

    }
}
