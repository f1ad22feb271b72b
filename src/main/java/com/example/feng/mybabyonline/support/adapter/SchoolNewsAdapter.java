/*
 * Lists school news posts by reusing the class news row layout, hiding its video, like and comment
 * views once per holder. Each bind shows a fixed teacher head, the poster's name or 匿名, the text,
 * the photo grid through ClassNewsAdapter.showPhotos with the school news address prefix, and the
 * time. The delete button appears only when the post's user id matches the stored current user,
 * and row and delete taps both go to the one OnItemClick.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ClassNewsInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 园所动态列表：发布人、内容和时间；自己发的动态可以删除（园所动态没有点赞和评论）。
 */
public class SchoolNewsAdapter extends BaseAdapter<ClassNewsInfo> {

    /**
     * Null means taps are ignored.
     */
    private OnItemClick onItemClick;

    /** The caller passes its activity; the rows need nothing of it. */
    public SchoolNewsAdapter(BaseActivity activity) {
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<ClassNewsInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new SchoolNewsHolder(parent);
    }

    class SchoolNewsHolder extends BaseViewHolder<ClassNewsInfo> {
        ImageView headImage;
        TextView nameTv;
        TextView contentTv;
        GridLayout imagesGrid;
        TextView timeTv;
        TextView deleteBtn;

        SchoolNewsHolder(ViewGroup parent) {
            super(parent, R.layout.item_class_news);
            headImage = (ImageView) itemView.findViewById(R.id.head_image);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            imagesGrid = (GridLayout) itemView.findViewById(R.id.images_grid);
            itemView.findViewById(R.id.video_image).setVisibility(View.GONE);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete_btn);
            // These views are hidden once here and no bind in this adapter shows them again, so
            // they stay hidden through recycling.
            itemView.findViewById(R.id.point_btn).setVisibility(View.GONE);
            itemView.findViewById(R.id.comment_btn).setVisibility(View.GONE);
            itemView.findViewById(R.id.point_number_tv).setVisibility(View.GONE);
            itemView.findViewById(R.id.point_person_layout).setVisibility(View.GONE);
            itemView.findViewById(R.id.comment_list).setVisibility(View.GONE);
        }

        @Override
        public void setData(final ClassNewsInfo data, final int position) {
            try {
                // Every post shows the same teacher head image, whoever posted it.
                headImage.setImageResource(R.mipmap.teacher_head);
                nameTv.setText(MyCommonUtil.isEmpty(data.getUserName()) ? "匿名" : data.getUserName());
                contentTv.setText(MyCommonUtil.getTextString(data.getInfo()));
                // Same photo grid logic as class news, with the school news server prefix for
                // image URLs.
                ClassNewsAdapter.showPhotos(imagesGrid, data.getImages(), Constants.GET_SCHOOL_NEWS_ADDRESS);
                // Only a positive createTime is formatted; otherwise the time is blank.
                timeTv.setText(data.getCreateTime() > 0 ? DateUtil.getMillon(data.getCreateTime()) : "");
                // The signed-in user is read from preferences on every bind; a null user hides the
                // delete button.
                User user = PreferencesUtil.getUser();
                // getUserId is turned into a string by concatenating it with an empty string and
                // compared ignoring case; example: userId 42 matches a stored id "42".
                boolean isMine = user != null && (data.getUserId() + "").equalsIgnoreCase(user.getId());
                // Set both ways because a reused holder may last have shown another user's post or
                // the user's own.
                deleteBtn.setVisibility(isMine ? View.VISIBLE : View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
                // Bound even when the button is hidden; a GONE view takes no taps, so only the
                // user's own posts can reach onDeleteClick.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onDeleteClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("SchoolNewsAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }

    /**
     * onItemClick is for a tap on the row, onDeleteClick for the delete button shown on the user's
     * own posts.
     */
    public interface OnItemClick {
        void onItemClick(ClassNewsInfo data, int position);

        void onDeleteClick(ClassNewsInfo data, int position);
    }
}
