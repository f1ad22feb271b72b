/*
 * Binds ParentRelationtBean rows, reading the baby's details from the nested BabyInfo returned by
 * getChild and the default flag from getStatue. A missing child still produces a row: the name and
 * birthday are blank, and the head URL is just the base address, which Glide loads with the
 * baby-head placeholder. The head image, the set-default button, the delete button and the whole
 * row each report to their own method of one optional OnItemClick listener. Each call carries the
 * bound item and position.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 家长的宝宝列表：头像（点击预览）、名字、生日；默认宝宝（statue 0）显示“默认”，
 * 其余显示“设为默认”按钮；每行可删除，点击整行编辑。
 */
public class BabyListAdapter extends BaseAdapter<ParentRelationtBean> {
    /**
     * Null until setOnItemClick is called; each of the four click handlers checks it before
     * calling.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The head, change and delete views have their own click listeners, so tapping them calls
     * their own method instead of onItemClick.
     */
    public interface OnItemClick {
        void onItemClick(ParentRelationtBean data, int position);

        //点击头像，imageInfo 为头像的地址
        void onImageClick(ParentRelationtBean data, ImageInfo imageInfo, int position);

        void onChangeDefaultClick(ParentRelationtBean data, int position);

        void onDeleteClick(ParentRelationtBean data, int position);
    }

    @Override
    public BaseViewHolder<ParentRelationtBean> initViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_baby_list, so viewType is ignored.
        return new BabyHolder(parent);
    }

    class BabyHolder extends BaseViewHolder<ParentRelationtBean> {
        ImageView headIv;
        TextView nameTv;
        TextView birthdayTv;
        TextView defaultTv;
        TextView changeBtn;
        TextView deleteBtn;

        BabyHolder(ViewGroup parent) {
            super(parent, R.layout.item_baby_list);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            birthdayTv = (TextView) itemView.findViewById(R.id.tv_birthday);
            defaultTv = (TextView) itemView.findViewById(R.id.tv_default);
            changeBtn = (TextView) itemView.findViewById(R.id.change_btn);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete_btn);
        }

        @Override
        public void setData(final ParentRelationtBean data, final int position) {
            try {
                BabyInfo child = data.getChild();
                // The URL is the base head address plus the child's icon name. With no child the
                // suffix is empty and only the base address remains. The head preview below reuses
                // the same string.
                final String headUrl = Constants.GET_BABY_HEAD_ADDRESS + (child == null ? "" : child.getUserIcon());
                nameTv.setText(child == null ? "" : MyCommonUtil.getTextString(child.getBabyName()));
                birthdayTv.setText(child == null ? "" : MyCommonUtil.getTextString(child.getBirthDate()));
                // The placeholder shows until the head image loads, and it stays if the load
                // fails.
                Glide.with(getContext())
                        .load(headUrl)
                        .placeholder(R.mipmap.ic_baby_head)
                        .into(headIv);
                // Status 0 marks the default baby and shows the 默认 label. Any other value, for
                // example 1, hides that label and shows the set-default button instead.
                boolean isDefault = data.getStatue() == 0;
                defaultTv.setVisibility(isDefault ? View.VISIBLE : View.GONE);
                changeBtn.setVisibility(isDefault ? View.GONE : View.VISIBLE);
                // The head URL is set as both the thumbnail and the big image, so the preview
                // shows the same picture that is in the row.
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setThumbnailUrl(headUrl);
                            imageInfo.setBigImageUrl(headUrl);
                            onItemClick.onImageClick(data, imageInfo, position);
                        }
                    }
                });
                // This view is visible only on non-default rows, so the callback fires only for
                // babies that are not already the default.
                changeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onChangeDefaultClick(data, position);
                        }
                    }
                });
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onDeleteClick(data, position);
                        }
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Binding errors are only logged; the row may stay partly filled.
                LogUtil.e("BabyListAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}
