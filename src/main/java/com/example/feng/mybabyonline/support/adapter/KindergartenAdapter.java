/*
 * Backs the kindergarten tab's grid with a plain RecyclerView.Adapter over the ArrayList of
 * LayoutBean cells passed to the constructor. onCreateViewHolder sizes each cell to a third of the
 * parent's height, onBindViewHolder fills icon, title and red dot and wires the tap to
 * OnItemClick, and setData swaps one cell and refreshes only that position.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.LayoutBean;

import java.util.ArrayList;

/**
 * Grid of the kindergarten tab: one cell per LayoutBean (icon, title, red dot when isShow).
 */
public class KindergartenAdapter extends RecyclerView.Adapter<KindergartenAdapter.ViewHolder> {

    /**
     * Stored by reference from the constructor, so the caller's own changes to this list show up
     * on a later bind but need their own notify call.
     */
    private ArrayList<LayoutBean> data;
    private OnItemClick onItemClick;

    public KindergartenAdapter(ArrayList<LayoutBean> data) {
        this.data = data;
    }

    public interface OnItemClick {
        void onClick(LayoutBean data, int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 替换一格（如通知公告的红点）
     */
    public void setData(int position, LayoutBean bean) {
        // set replaces rather than inserts, so the item count never changes here; a position
        // outside 0..size-1 throws IndexOutOfBoundsException.
        data.set(position, bean);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kindergarten, parent, false);
        // 宫格是正方形，三行平分高度
        if (parent.getHeight() > 0) {
            view.getLayoutParams().height = parent.getHeight() / 3;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LayoutBean bean = data.get(position);
        // Copied into a final local so the anonymous listener can capture the position seen at
        // bind time.
        final int index = position;
        holder.ivIcon.setImageResource(bean.layoutRes);
        holder.tvTitle.setText(bean.titiles);
        // GONE, not INVISIBLE, so a hidden dot takes no space; both states are set because holders
        // are reused.
        holder.ivRed.setVisibility(bean.isShow ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onClick(bean, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so it holds no reference to the adapter; the three views are looked up once per
     * inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        ImageView ivRed;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivRed = (ImageView) itemView.findViewById(R.id.iv_red);
        }
    }
}
