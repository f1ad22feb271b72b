/*
 * Lists a child's linked parents with head image, name and relation name, each row being a
 * SwipeMenuLayout whose menu holds a delete button. Relation names come from R.array.Relation,
 * read once in the constructor and indexed by parentsType - 1. Content taps and delete taps go to
 * the one OnItemClick, and the delete callback also receives the row's SwipeMenuLayout.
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
import com.example.feng.mybabyonline.bean.User;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 关系管理列表：家长头像、名字和关系（R.array.Relation，parentsType 从 1 开始），
 * 左滑露出“解除”按钮。
 */
public class RelationshipManageAdapter extends BaseAdapter<ParentRelationtBean> {
    /**
     * Shared by all holders; a parentsType outside 1..length gives an empty relation label.
     */
    private String[] relations;
    private OnItemClick onItemClick;

    public RelationshipManageAdapter(Context context) {
        relations = context.getResources().getStringArray(R.array.Relation);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(ParentRelationtBean data, int position);

        //swipeMenuLayout 为该行，取消时用来收起菜单
        void onDeleteClick(ParentRelationtBean data, int position, SwipeMenuLayout swipeMenuLayout);
    }

    @Override
    public BaseViewHolder<ParentRelationtBean> initViewHolder(ViewGroup parent, int viewType) {
        return new RelationHolder(parent);
    }

    class RelationHolder extends BaseViewHolder<ParentRelationtBean> {
        SwipeMenuLayout swipeMenuLayout;
        View contentView;
        ImageView headIv;
        TextView nameTv;
        TextView relationTv;
        TextView deleteBtn;

        RelationHolder(ViewGroup parent) {
            super(parent, R.layout.item_relationship_manage);
            // The layout root itself is the SwipeMenuLayout, so this cast throws
            // ClassCastException if item_relationship_manage uses any other root.
            swipeMenuLayout = (SwipeMenuLayout) itemView;
            // Row taps are taken from content_view, not itemView, which keeps them apart from the
            // delete button's own listener.
            contentView = itemView.findViewById(R.id.content_view);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            relationTv = (TextView) itemView.findViewById(R.id.tv_relation);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete_btn);
        }

        @Override
        public void setData(final ParentRelationtBean data, final int position) {
            try {
                User parents = data.getParents();
                int type = data.getParentsType();
                // Example: with four names, type 2 shows relations[1], while 0 or 5 shows an empty
                // string instead of indexing out of range.
                relationTv.setText(type >= 1 && type <= relations.length ? relations[type - 1] : "");
                // Null parents gives an empty name and, below, a URL of the bare prefix;
                // ic_baby_head shows while Glide loads.
                nameTv.setText(parents == null ? "" : MyCommonUtil.getTextString(parents.getUserName()));
                Glide.with(getContext())
                        .load(Constants.GET_PARENT_HEAD_ADDRESS + (parents == null ? "" : parents.getUserIcon()))
                        .placeholder(R.mipmap.ic_baby_head)
                        .into(headIv);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
                // Rebound on every bind so the delete tap carries this bind's bean and position,
                // not those of a row the holder showed earlier.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onDeleteClick(data, position, swipeMenuLayout);
                        }
                    }
                });
            } catch (Exception e) {
                // Binding failures are only logged; reused views may keep an earlier row's
                // content.
                LogUtil.e("RelationshipManageAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}
