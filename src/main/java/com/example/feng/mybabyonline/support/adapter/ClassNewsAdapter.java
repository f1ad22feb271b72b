/*
 * Binds ClassNewsInfo posts. Each row shows a head picked by post type, a name, the text, a photo
 * grid, an optional video cover, the time, the likes and the comments. ClassNewsHolder keeps its
 * like and comment views and the CommentAdapter it builds in public fields, and every bind
 * replaces that adapter with a new one over the post's own comment list. The static showPhotos
 * method builds the grid from a comma-separated string of names and opens PicViewActivity for the
 * tapped image. Every gesture goes to one optional OnItemClick listener; a comment tap carries
 * both the post position and the comment position.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.ClassNewsInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.customview.NoScrollListView;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.feng.mybabyonline.ui.dynamicvideo.DynamicVideoPlayActivity;
import com.example.feng.mybabyonline.ui.zoomImage.PicViewActivity;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级动态列表：发布人、内容、时间、点赞的人和评论；自己发的动态可以删除。
 */
public class ClassNewsAdapter extends BaseAdapter<ClassNewsInfo> {

    /**
     * Used both to load images through ShowImageUtil and to start the video player activity.
     */
    private BaseFragment fragment;
    /**
     * Null until setOnItemClick is called; every handler in the holder checks it first.
     */
    private OnItemClick onItemClick;

    public ClassNewsAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<ClassNewsInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new ClassNewsHolder(parent);
    }

    /**
     * 一条动态；点赞、评论后 Fragment 直接改这些控件，不重新加载列表。
     */
    public class ClassNewsHolder extends BaseViewHolder<ClassNewsInfo> {
        ImageView headImage;
        TextView nameTv;
        TextView contentTv;
        GridLayout imagesGrid;
        ImageView videoImage;
        TextView timeTv;
        /**
         * Visible only on the current user's own non-school posts; see the isMine test in setData.
         */
        TextView deleteBtn;
        TextView commentBtn;
        /**
         * Shows the yellow icon when data.isPoint() is true and the white icon otherwise.
         */
        public ImageView pointBtn;
        public ImageView pointLabel;
        /**
         * Shows the names of the users who liked the post, joined with commas.
         */
        public TextView pointPersonTv;
        public View pointPersonLayout;
        /**
         * Shows 点赞数： followed by the number of entries in the likes list.
         */
        public TextView pointNumberTv;
        /**
         * Typed as View, but setData casts it to NoScrollListView, so the layout must use that
         * class for comment_list.
         */
        public View commentList;
        /**
         * A new adapter is assigned on every setData, so read this field only after the bind for
         * the post you mean to change.
         */
        public CommentAdapter commentAdapter;

        public ClassNewsHolder(ViewGroup parent) {
            super(parent, R.layout.item_class_news);
            headImage = (ImageView) itemView.findViewById(R.id.head_image);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            imagesGrid = (GridLayout) itemView.findViewById(R.id.images_grid);
            videoImage = (ImageView) itemView.findViewById(R.id.video_image);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete_btn);
            commentBtn = (TextView) itemView.findViewById(R.id.comment_btn);
            pointBtn = (ImageView) itemView.findViewById(R.id.point_btn);
            pointLabel = (ImageView) itemView.findViewById(R.id.point_label);
            pointPersonTv = (TextView) itemView.findViewById(R.id.point_person_tv);
            pointPersonLayout = itemView.findViewById(R.id.point_person_layout);
            pointNumberTv = (TextView) itemView.findViewById(R.id.point_number_tv);
            commentList = itemView.findViewById(R.id.comment_list);
        }

        @Override
        public void setData(final ClassNewsInfo data, final int position) {
            try {
                // type 1 是学校（老师）发的
                ShowImageUtil.showCircleImage(fragment, data.getType() == 1 ? R.mipmap.teacher_head : R.mipmap.ic_baby_head, headImage);
                // An empty or missing user name is shown as 匿名 (anonymous).
                nameTv.setText(MyCommonUtil.isEmpty(data.getUserName()) ? "匿名" : data.getUserName());
                contentTv.setText(MyCommonUtil.getTextString(data.getInfo()));
                // Photo names are resolved under the class-news image address.
                showPhotos(imagesGrid, data.getImages(), Constants.GET_CLASS_NEWS_ADDRESS);
                //视频：封面点开播放页，可下载
                videoImage.setVisibility(MyCommonUtil.isEmpty(data.getVideo()) ? View.GONE : View.VISIBLE);
                // The cover URL and the player launch are set up only when the post names a video.
                if (!MyCommonUtil.isEmpty(data.getVideo())) {
                    // The cover URL is the video-image base followed by the post's video image
                    // name.
                    final String cover = Constants.GET_CLASS_DYNAMIC_VIDEO_IMG_URL + data.getVideoImage();
                    ShowImageUtil.showVideoImage(fragment, cover, videoImage);
                    videoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), DynamicVideoPlayActivity.class);
                            // The player receives the cover URL as PicUrl, the play base plus the
                            // video name as path, and the post id as videoId.
                            intent.putExtra("PicUrl", cover);
                            intent.putExtra("path", Constants.GET_CLASS_DYNAMIC_VIDEO_PLAY_URL + data.getVideo());
                            intent.putExtra("videoId", data.getId());
                            // Started through the Fragment held by the adapter, not through the
                            // view's context.
                            fragment.startActivity(intent);
                        }
                    });
                }
                // A createTime of 0 or less leaves the time blank; any positive value is passed to
                // DateUtil.getMillon for display.
                timeTv.setText(data.getCreateTime() > 0 ? DateUtil.getMillon(data.getCreateTime()) : "");
                // When no user is stored, user is null and isMine below is false, so no post can
                // be deleted.
                User user = PreferencesUtil.getUser();
                // A post is the user's own when it is not a school post (type 1) and its user id,
                // turned into text, equals the logged-in id ignoring case. For example, a numeric
                // userId 25 matches the string 25.
                boolean isMine = user != null && data.getType() != 1
                        && (data.getUserId() + "").equalsIgnoreCase(user.getId());
                deleteBtn.setVisibility(isMine ? View.VISIBLE : View.GONE);

                //点赞
                pointBtn.setImageResource(data.isPoint() ? R.mipmap.ic_point_yellow : R.mipmap.ic_point_white);
                // The like icon, the liker line and the count are all worked out again from this
                // list on every bind.
                List<ClassNewsInfo.PointInfo> points = data.getPoints();
                // With no likes the label is white, the liker line is hidden and the count reads
                // 点赞数：0.
                if (MyCommonUtil.isEmpty(points)) {
                    pointLabel.setImageResource(R.mipmap.ic_point_white);
                    pointPersonTv.setText("");
                    pointPersonLayout.setVisibility(View.GONE);
                    pointNumberTv.setText("点赞数：0");
                } else {
                    // With at least one like the label turns yellow and the liker line becomes
                    // visible.
                    pointLabel.setImageResource(R.mipmap.ic_point_yellow);
                    StringBuilder names = new StringBuilder();
                    // Likers without a name are skipped, and commas go only between names, so the
                    // names A, (empty), B give A,B.
                    for (ClassNewsInfo.PointInfo pointInfo : points) {
                        if (MyCommonUtil.isEmpty(pointInfo.getUserName())) {
                            continue;
                        }
                        // A comma is added only when a name has already been written, so the text
                        // never starts with a comma.
                        if (names.length() > 0) {
                            names.append(",");
                        }
                        names.append(pointInfo.getUserName());
                    }
                    // If every liker is nameless the line shows 匿名, but the count still includes
                    // them; for example, 2 nameless likes show 匿名 and 点赞数：2.
                    pointPersonTv.setText(names.length() == 0 ? "匿名" : names.toString());
                    pointPersonLayout.setVisibility(View.VISIBLE);
                    // The count is the size of the whole list, including entries that were skipped
                    // for having no name.
                    pointNumberTv.setText("点赞数：" + points.size());
                }

                //评论，列表与数据共用，Fragment 追加的评论留在数据里
                List<ClassNewsInfo.CommentInfo> comments = data.getComments();
                // When the post has comments, the adapter wraps that same list. When it has none,
                // a new empty list is used, and it is not stored back into data.
                commentAdapter = new CommentAdapter(comments == null ? new ArrayList<ClassNewsInfo.CommentInfo>() : comments);
                // A tap on a comment reports the post's position as parentPosition and the
                // comment's own index as curPosition.
                commentAdapter.setOnItemClick(new CommentAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(ClassNewsInfo.CommentInfo commentInfo, int curPosition) {
                        if (onItemClick != null) {
                            onItemClick.onReplyClick(data, commentInfo, position, curPosition);
                        }
                    }
                });
                ((NoScrollListView) commentList).setAdapter(commentAdapter);
                // Hidden when the post has no comments, though the adapter is still attached.
                commentList.setVisibility(MyCommonUtil.isEmpty(comments) ? View.GONE : View.VISIBLE);

                // A tap on the row body, outside the views that have their own listeners, reports
                // the whole post.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
                // A tap on the head image goes to onHeadClick and not to onItemClick.
                headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onHeadClick(data, position);
                        }
                    }
                });
                // The adapter does not change the like icon or count itself; that is left to the
                // listener.
                pointBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onPointClick(data, position);
                        }
                    }
                });
                // The comment button asks for a new comment on the post; taps on existing comments
                // go through onReplyClick instead.
                commentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onCommentClick(data, position);
                        }
                    }
                });
                // This button is visible only when isMine is true, so this callback fires only for
                // the user's own posts.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onDeleteClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Errors are only logged, so a post with bad data shows partly filled instead of
                // breaking the list.
                LogUtil.e("ClassNewsAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }

    /**
     * 动态的图片（images 为逗号分隔的文件名，在 base 目录下）排成九宫格，点一张打开大图。
     */
    public static void showPhotos(GridLayout grid, String images, String base) {
        // The grid is cleared first because it may hold another post's images; without this,
        // photos would pile up across binds.
        grid.removeAllViews();
        // An empty string hides the grid, and the early return below then adds no cells.
        grid.setVisibility(MyCommonUtil.isEmpty(images) ? View.GONE : View.VISIBLE);
        if (MyCommonUtil.isEmpty(images)) {
            return;
        }
        // Each cell is 80dp in pixels; at a density of 2.0 that is a 160 px square.
        int size = (int) (80 * grid.getResources().getDisplayMetrics().density);
        // Empty pieces are skipped and names are trimmed, so a.jpg,, b.jpg gives two cells,
        // base+a.jpg and base+b.jpg.
        for (String name : images.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            final String url = base + name.trim();
            ImageView image = new ImageView(grid.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // The right and bottom margins of 6 are raw pixels and are not scaled by density,
            // unlike the cell size.
            params.setMargins(0, 0, 6, 6);
            grid.addView(image, params);
            // The support placeholder shows in the cell until Glide finishes loading the image.
            Glide.with(grid.getContext()).load(url).placeholder(R.drawable.support_image_placeholder).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PicViewActivity.class);
                    // The tapped thumbnail's visible on-screen bounds are passed to the viewer as
                    // rect, along with the full image URL as url.
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    intent.putExtra("rect", rect);
                    intent.putExtra("url", url);
                    // Started from the view's own context, so showPhotos needs no Fragment and can
                    // be called on any grid.
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * 动态条目上的各种点击，position 为动态在列表中的位置。
     */
    public interface OnItemClick {
        void onItemClick(ClassNewsInfo data, int position);

        /**
         * Used for the post's comment button; a tap on an existing comment uses onReplyClick
         * instead.
         */
        void onCommentClick(ClassNewsInfo data, int position);

        //点了某条评论：parentPosition 为动态的位置，curPosition 为评论的位置
        void onReplyClick(ClassNewsInfo data, ClassNewsInfo.CommentInfo commentInfo, int parentPosition, int curPosition);

        /**
         * Fired on each tap of the like button, whatever the current like state.
         */
        void onPointClick(ClassNewsInfo data, int position);

        /**
         * Fired only from the delete button, which is shown just on the user's own posts.
         */
        void onDeleteClick(ClassNewsInfo data, int position);

        /**
         * Fired when the poster's head image is tapped.
         */
        void onHeadClick(ClassNewsInfo data, int position);
    }
}
