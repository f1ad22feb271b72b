/*
 * Shows one page of a growth template. The page has the baby's name as title, a label saying
 * filled record or class template, the title and content of one part, and an optional page
 * counter. newInstance packs every input into the arguments Bundle, so the values survive when the
 * system re-creates the fragment. onCreateView reads them back from there.
 */
package com.example.feng.mybabyonline.ui.classes.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.classes.bean.ChildGrowthTemplate;
import com.example.feng.mybabyonline.ui.classes.bean.ChildGrowthTemplatePart;
import com.example.feng.mybabyonline.ui.classes.bean.GradeGrowthTemplate;
import com.example.feng.mybabyonline.ui.classes.bean.GradeGrowthTemplatePart;

/**
 * 成长档案模板的一页：mode 1 为孩子已填的模板（child*），mode 0 为班级模板（grade*）。
 */
public class MoreFragment extends Fragment {

    /**
     * newInstance writes the arguments under these keys and onCreateView reads them back with the
     * same keys.
     */
    private static final String PARENTS_ID = "parentsid";
    private static final String BABY_NAME = "babyname";
    private static final String BABY_ID = "babyid";
    private static final String CHILD_TEMPLATE = "childTemplate";
    private static final String GRADE_TEMPLATE = "gradeTemplate";
    private static final String CHILD_PART = "childPart";
    private static final String GRADE_PART = "gradePart";
    private static final String INDEX = "index";
    private static final String COUNT = "count";
    private static final String SHOW_INDEX = "showIndex";
    private static final String MODE = "mode";

    /**
     * @param index     本页下标（从0起）
     * @param count     总页数
     * @param showIndex 是否显示“第几页/共几页”
     * @param mode      1 孩子的模板，0 班级模板
     */
    public static MoreFragment newInstance(String parentsid, String babyname, String babyid,
                                           ChildGrowthTemplate childTemplate, GradeGrowthTemplate gradeTemplate,
                                           ChildGrowthTemplatePart childPart, GradeGrowthTemplatePart gradePart,
                                           int index, int count, boolean showIndex, int mode) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(PARENTS_ID, parentsid);
        args.putString(BABY_NAME, babyname);
        args.putString(BABY_ID, babyid);
        // Templates and parts go in as Serializable, and any of them may be null.
        args.putSerializable(CHILD_TEMPLATE, childTemplate);
        args.putSerializable(GRADE_TEMPLATE, gradeTemplate);
        args.putSerializable(CHILD_PART, childPart);
        args.putSerializable(GRADE_PART, gradePart);
        args.putInt(INDEX, index);
        args.putInt(COUNT, count);
        args.putBoolean(SHOW_INDEX, showIndex);
        args.putInt(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The arguments are expected to be present, which holds when the fragment is built through
        // newInstance.
        Bundle args = getArguments();
        TextView titleTv = (TextView) view.findViewById(R.id.more_title_tv);
        TextView modeTv = (TextView) view.findViewById(R.id.more_mode_tv);
        TextView pageTv = (TextView) view.findViewById(R.id.more_page_tv);
        String babyname = args.getString(BABY_NAME);
        // A null baby name leaves just 的成长档案.
        titleTv.setText((babyname == null ? "" : babyname) + "的成长档案");
        // Any mode other than 1 is labelled as the class template.
        modeTv.setText(args.getInt(MODE) == 1 ? "已填写的档案" : "班级模板");
        // The child's part wins over the class part. When both are null, the title and content are
        // empty.
        ChildGrowthTemplatePart childPart = (ChildGrowthTemplatePart) args.getSerializable(CHILD_PART);
        GradeGrowthTemplatePart gradePart = (GradeGrowthTemplatePart) args.getSerializable(GRADE_PART);
        ((TextView) view.findViewById(R.id.more_part_title_tv)).setText(childPart != null ? childPart.getTitle()
                : gradePart != null ? gradePart.getTitle() : "");
        ((TextView) view.findViewById(R.id.more_part_content_tv)).setText(childPart != null ? childPart.getContent()
                : gradePart != null ? gradePart.getContent() : "");
        if (args.getBoolean(SHOW_INDEX)) {
            // Example: index 0 and count 3 give 第1页 / 共3页.
            pageTv.setText("第" + (args.getInt(INDEX) + 1) + "页 / 共" + args.getInt(COUNT) + "页");
        } else {
            // GONE rather than invisible, so the counter takes no space.
            pageTv.setVisibility(View.GONE);
        }
        return view;
    }
}
