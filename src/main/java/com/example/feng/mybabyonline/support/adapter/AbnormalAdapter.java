/*
 * Shows each Label as a tappable tag. A tap flips the Label's own select flag in place and
 * recolours only that tag. The selection therefore lives in the Label objects the adapter shows,
 * not in the adapter, and callers read it back from those objects.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.tag.cloudtag.Label;

/**
 * 健康记录里的异常情况标签，选中的标签填色；setSelectEnable(false) 时只显示不能点选。
 */
public class AbnormalAdapter extends BaseAdapter<Label> {

    /**
     * This flag is read at tap time, not bind time, so changing it affects rows already on screen
     * without rebinding.
     */
    private boolean selectEnable = true;

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    @Override
    public BaseViewHolder<Label> initViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(parent);
    }

    class LabelHolder extends BaseViewHolder<Label> {
        LabelHolder(ViewGroup parent) {
            super(parent, R.layout.item_abnormal);
        }

        @Override
        public void setData(final Label data, int position) {
            // The cast requires the root of item_abnormal to be a TextView itself.
            TextView labelTv = (TextView) itemView;
            labelTv.setText(data.getText());
            show(labelTv, data.isSelect());
            // Each bind replaces the previous listener, so a recycled row toggles the label it now
            // shows.
            labelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectEnable) {
                        data.setSelect(!data.isSelect());
                        show((TextView) v, data.isSelect());
                    }
                }
            });
        }

        private void show(TextView labelTv, boolean isSelect) {
            // Selected tags get the accent background with white text; unselected tags get light
            // gray with the normal text colour.
            labelTv.setBackgroundColor(getContext().getResources().getColor(isSelect ? R.color.colorAccent : R.color.light_gray));
            labelTv.setTextColor(getContext().getResources().getColor(isSelect ? R.color.white : R.color.text_show));
        }
    }
}
