/*
 * Shows a baby's family members as a grid, binding each ParentRelationtBean through InviteHolder
 * either to a relation name and the parent's head image or to the invite cell when its parentsType
 * falls outside the R.array.Relation names. The names are read once in the constructor and shared
 * by all holders. Taps on any cell, invite cell included, go to the single OnItemClick set by
 * setOnItemClick, with the bean and the position it was bound at.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;

import java.util.List;

/**
 * 宝宝资料页的家庭成员格子：每个关系显示家长头像和关系名（R.array.Relation，parentsType 从 1 开始）；
 * 没有关系的占位条目（parentsType 0，放在最后）显示“邀请”。
 */
public class InviteAdapter extends BaseAdapter<ParentRelationtBean> {
    /**
     * Relation names indexed by parentsType - 1; their count is the upper bound that separates
     * real relations from the invite placeholder.
     */
    private String[] relations;
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemClick onItemClick;

    public InviteAdapter(Context context) {
        relations = context.getResources().getStringArray(R.array.Relation);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(ParentRelationtBean data, int position);
    }

    /**
     * 在 position 处插入一组关系（放在“邀请”占位条目前面）
     */
    public synchronized void addData(int position, List<ParentRelationtBean> data) {
        try {
            // List.addAll throws IndexOutOfBoundsException for a position below 0 or above the
            // list size; the catch then logs it and notifyDataSetChanged is skipped.
            mData.addAll(position, data);
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.e("InviteAdapter.java", "addData-->>[position, data]" + e);
        }
    }

    @Override
    public BaseViewHolder<ParentRelationtBean> initViewHolder(ViewGroup parent, int viewType) {
        return new InviteHolder(parent);
    }

    class InviteHolder extends BaseViewHolder<ParentRelationtBean> {
        ImageView headIv;
        TextView relationTv;

        InviteHolder(ViewGroup parent) {
            super(parent, R.layout.item_baby_info_detail);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            relationTv = (TextView) itemView.findViewById(R.id.tv_relation);
        }

        @Override
        public void setData(final ParentRelationtBean data, final int position) {
            try {
                int type = data.getParentsType();
                // Example: with five relation names, type 0 or 6 shows the invite cell, while type
                // 3 shows relations[2].
                if (type < 1 || type > relations.length) {
                    //占位：邀请
                    headIv.setImageResource(R.mipmap.invite);
                    relationTv.setText(R.string.invite);
                } else {
                    relationTv.setText(relations[type - 1]);
                    String icon = data.getParents() == null ? null : data.getParents().getUserIcon();
                    // The head image URL is the fixed server prefix plus the parent's icon name;
                    // ic_baby_head shows while Glide loads it.
                    Glide.with(getContext())
                            .load(Constants.GET_PARENT_HEAD_ADDRESS + icon)
                            .placeholder(R.mipmap.ic_baby_head)
                            .into(headIv);
                }
                // Set on every bind because the holder is reused; the listener captures this
                // bind's data and position and also fires for the invite cell, so the callback
                // must tell the two apart by parentsType.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while binding, such as a null bean, is only logged, and the reused
                // views keep whatever an earlier bind left in them.
                LogUtil.e("InviteAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}
