/*
 * Binds each ShareItemBean to one item_share_menu row, putting the bean's drawable into the image
 * view and its title into the title text view.
 */
package com.work.pub.share;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmeren.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareItemBean, BaseViewHolder> {

    private Context mContext;

    public ShareAdapter(Context context, @Nullable List<ShareItemBean> data) {
        super(R.layout.item_share_menu, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItemBean item) {
        helper.setImageResource(R.id.iv_img, item.getDrawableId());
        // The title view id comes from the com.cynetix.core R class, not the app's own R, so the
        // row layout must hold a view with that id.
        helper.setText(com.cynetix.core.R.id.tv_title, item.getTitle());
    }
}
