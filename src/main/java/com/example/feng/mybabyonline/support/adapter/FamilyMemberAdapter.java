/*
 * Binds ParentRelationtBean cells, mapping each parentsType to a name from the Relation string
 * array and picking one status text per cell. The adapter keeps a single selected position. A tap
 * stores it, redraws every cell so only that one is marked, and then tells the listener.
 * setNewData clears the selection, and getSelectBean reads it after a range check. getItemType
 * splits the cells into two view types by parentsType.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;

import java.util.List;

/**
 * 家庭成员的关系格子（每个关系一格）：关系名和状态（管理员 / 已加入 / 邀请中 / 未邀请）。
 * 点击一格即选中它（getSelectBean），邀请发给选中的关系；爸爸、妈妈两格（类型 1）各占半行。
 */
public class FamilyMemberAdapter extends BaseAdapter<ParentRelationtBean> {
    /**
     * Loaded once from resources; a parentsType of n maps to element n-1.
     */
    private String[] relations;
    //选中的格子，-1 为没有选中
    private int selectPosition = -1;
    private OnItemClick onItemClick;

    public FamilyMemberAdapter(Context context) {
        relations = context.getResources().getStringArray(R.array.Relation);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(ParentRelationtBean data, int position);
    }

    /**
     * 类型 1：前两个关系（爸爸、妈妈），占半行；其余为 0，占四分之一行
     */
    @Override
    public int getItemType(int position) {
        // A parentsType of 1 or 2 gives type 1, and 3 gives 0; values of 0 or below also give 1
        // because of the <= test.
        return mData.get(position).getParentsType() <= 2 ? 1 : 0;
    }

    /**
     * 选中的关系，没有选中时为 null
     */
    public ParentRelationtBean getSelectBean() {
        // The range check also covers an index from an earlier, longer list, returning null
        // instead of throwing.
        if (selectPosition < 0 || selectPosition >= mData.size()) {
            return null;
        }
        return mData.get(selectPosition);
    }

    @Override
    public synchronized void setNewData(List<ParentRelationtBean> data) {
        //换了数据，之前的选中不再有效
        selectPosition = -1;
        super.setNewData(data);
    }

    @Override
    public BaseViewHolder<ParentRelationtBean> initViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same holder and layout, so viewType is ignored.
        return new MemberHolder(parent);
    }

    class MemberHolder extends BaseViewHolder<ParentRelationtBean> {
        TextView relationTv;
        TextView stateTv;

        MemberHolder(ViewGroup parent) {
            super(parent, R.layout.item_family_member);
            relationTv = (TextView) itemView.findViewById(R.id.tv_relation);
            stateTv = (TextView) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void setData(final ParentRelationtBean data, final int position) {
            try {
                int type = data.getParentsType();
                // For example, type 3 shows relations[2], while 0 or a value past the end of the
                // array shows a blank name.
                relationTv.setText(type >= 1 && type <= relations.length ? relations[type - 1] : "");
                // The checks run in order, so a master who has also joined shows 管理员, and 邀请中
                // shows only when no parent has joined.
                if (data.isMaster()) {
                    stateTv.setText("管理员");
                } else if (data.getParents() != null) {
                    stateTv.setText("已加入");
                } else if (data.isInviting()) {
                    stateTv.setText("邀请中");
                } else {
                    stateTv.setText("未邀请");
                }
                // Recomputed on every bind, so only the cell at selectPosition is drawn as
                // selected.
                itemView.setSelected(position == selectPosition);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition = position;
                        // Rebinding every cell clears the mark from the cell selected before this
                        // tap.
                        notifyDataSetChanged();
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Errors are only logged, so a bad cell leaves its texts partly filled.
                LogUtil.e("FamilyMemberAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}
