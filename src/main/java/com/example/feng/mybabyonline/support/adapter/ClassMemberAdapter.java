/*
 * Shows a class's members as a list of header rows and member rows. Each ClassMemberInfo's type
 * picks the holder. The two header codes get a ClassMemberHeadHolder, which prints a teacher or
 * student count from the ClassInfo given by setClassInfo. Every other code gets a
 * ClassMemberHolder with an avatar and a name. setClassInfo must be called before headers bind,
 * and only student rows pass clicks on to the OnItemClick listener.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.frecyclerviewlibrary.utils.DensityUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 班级成员的adapter
 */

public class ClassMemberAdapter extends BaseAdapter<ClassMemberInfo> {

    /**
     * Read only by header rows at bind time; a null value makes their setData throw, which is
     * caught and logged.
     */
    private ClassInfo classInfo;
    /**
     * Passed as the first argument to every ShowImageUtil.showCircleImage call.
     */
    private BaseFragment fragment;

    public ClassMemberAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(ClassMemberInfo data, int position);
    }

    private OnItemClick onItemClick;

    @Override
    public int getItemType(int position) {
        // These item codes are the same values that initViewHolder tests when choosing a holder.
        return mData.get(position).getType();
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    @Override
    public BaseViewHolder<ClassMemberInfo> initViewHolder(ViewGroup parent, int viewType) {
        // 131: 老师标题, 121: 学生标题
        if (viewType == 131 || viewType == 121) {
            return new ClassMemberHeadHolder(parent, viewType);
        } else {
            // Any code other than the two header codes, including 122 and any unknown value,
            // becomes a member row.
            return new ClassMemberHolder(parent, viewType);
        }

    }

    public class ClassMemberHolder extends BaseViewHolder<ClassMemberInfo> {


        ImageView memberImage;
        TextView memberTv;
        View llItem;
        int preHeight;

        public ClassMemberHolder(ViewGroup parent, int videoType) {
            super(parent, R.layout.item_member);
            ButterKnife.bind(this, itemView);
            // 高度为屏幕宽度五分之一的1.1倍
            ViewGroup view = (ViewGroup) itemView;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Example: a 1080-pixel-wide screen gives width 216 and height (int)237.6 = 237, while
            // the row width fills its parent.
            int width = dm.widthPixels / 5;
            int height = (int)(width*1.1);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
        }

        @Override
        public void setData(ClassMemberInfo data, int position) {
            try {
                // A non-empty icon URL is loaded; otherwise a bundled head image stands in, the
                // baby head for type 122 and the teacher head for every other type.
                if (!TextUtils.isEmpty(data.getUserIcon())) {
                    ShowImageUtil.showCircleImage(fragment, data.getUserIcon(), memberImage);
                } else {
                    // 122: 学生
                    ShowImageUtil.showCircleImage(fragment, data.getType() == 122 ? R.mipmap.ic_baby_head : R.mipmap.teacher_head, memberImage);
                }
                // Names that MyCommonUtil.isEmpty rejects show 匿名 instead.
                memberTv.setText(MyCommonUtil.isEmpty(data.getName()) ? "匿名" : data.getName());
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on non-student rows are swallowed, so teacher rows never reach
                        // the listener; the check runs at click time against the bound data.
                        if (data.getType() == 122) {
                            if (onItemClick != null) {
                                onItemClick.onItemClick(data, position);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("ClassMemberAdapter.java", "setData(行数：113)-->>[data, position]" + e);
            }
        }
    }

    public class ClassMemberHeadHolder extends BaseViewHolder<ClassMemberInfo> {


        TextView memberHeadTv;
        private int viewType;

        public ClassMemberHeadHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_member_head);
            ButterKnife.bind(this, itemView);
            // viewType is stored because setData chooses the teacher or student text from it, not
            // from the bound item.
            this.viewType = viewType;
            ViewGroup view = (ViewGroup) itemView;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // The header spans the full screen width and has a fixed height of 70dp converted to
            // pixels.
            int width = dm.widthPixels;
            int height = DensityUtil.dp2px(getContext(), 70);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            view.setLayoutParams(params);

        }

        @Override
        public void setData(ClassMemberInfo data, int position) {
            try {
                if (viewType == 131) {
                    // Example: a class with two teachers shows 老师（2）, and when
                    // MyCommonUtil.isEmpty reports the list empty, 0 is shown. Any viewType other
                    // than 131 falls to the student branch.
                    memberHeadTv.setText("老师（" + (MyCommonUtil.isEmpty(classInfo.getTeachers()) ? 0 : classInfo.getTeachers().size()) + "）");
                } else {
                    memberHeadTv.setText("学生（" + (MyCommonUtil.isEmpty(classInfo.getChilds()) ? 0 : classInfo.getChilds().size()) + "）");
                }
            } catch (Exception e) {
                LogUtil.e("ClassMemberAdapter.java", "setData(行数：88)-->>[data, position]" + e);
            }
        }
    }
}
