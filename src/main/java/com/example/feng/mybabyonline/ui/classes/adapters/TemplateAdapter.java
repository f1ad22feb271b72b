/*
 * Binds a class's list of growth templates to rows showing the template number, its page count and
 * whether it has been filled in. Tapping a row opens TempActivity. The child's filled copies come
 * in as a map keyed by class template id. On click the matching copy, which may be absent, is sent
 * with the template and the parent id, baby name and baby id. The activity passed in supplies the
 * colors and starts TempActivity.
 */
package com.example.feng.mybabyonline.ui.classes.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.classes.bean.ChildGrowthTemplate;
import com.example.feng.mybabyonline.ui.classes.bean.GradeGrowthTemplate;
import com.example.feng.mybabyonline.ui.classes.template.TempActivity;
import com.example.feng.mybabyonline.ui.classes.template.TemplateActivity;

import java.util.List;
import java.util.Map;

/**
 * 班级的成长档案模板列表；孩子已填过的模板（stat 1）标为已填写，点击打开模板的各页（TempActivity）。
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {

    /**
     * These three ids and names are only forwarded unchanged as extras on click.
     */
    private String babyid;
    private String parentsid;
    private String babyname;
    //班级模板 id → 孩子填过的模板
    private Map<Long, ChildGrowthTemplate> childGrowThMap;
    private List<GradeGrowthTemplate> gradeList;
    private TemplateActivity activity;

    public TemplateAdapter(String babyid, String parentsid, String babyname,
                           Map<Long, ChildGrowthTemplate> childGrowThMap,
                           List<GradeGrowthTemplate> gradeList, TemplateActivity activity) {
        this.babyid = babyid;
        this.parentsid = parentsid;
        this.babyname = babyname;
        this.childGrowThMap = childGrowThMap;
        this.gradeList = gradeList;
        this.activity = activity;
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        final GradeGrowthTemplate template = gradeList.get(position);
        // Null parts count as 0 pages. Example: the third template with 4 parts reads 成长档案模板3（4页）.
        int pages = template.getTemplateParts() == null ? 0 : template.getTemplateParts().size();
        holder.nameTv.setText("成长档案模板" + (position + 1) + "（" + pages + "页）");
        // The filled label comes from stat alone. Whether the map holds a copy for this template
        // is not checked here.
        boolean filled = template.getStat() == 1;
        holder.statTv.setText(filled ? "已填写" : "未填写");
        holder.statTv.setTextColor(activity.getResources().getColor(filled ? R.color.colorAccent : R.color.text_hint));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TempActivity.class);
                intent.putExtra("gradeGrowthTemplate", template);
                // Looks up the child's copy by class template id, so the extra is null when the
                // child has none. The map itself must not be null, or the click throws.
                intent.putExtra("childtemplate", childGrowThMap.get(template.getId()));
                intent.putExtra("parentsid", parentsid);
                intent.putExtra("babyname", babyname);
                intent.putExtra("babyid", babyid);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return gradeList == null ? 0 : gradeList.size();
    }

    /**
     * Holds the two text views, found once per row view, so each bind only sets their text.
     */
    static class TemplateHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView statTv;

        TemplateHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.template_name_tv);
            statTv = (TextView) itemView.findViewById(R.id.template_stat_tv);
        }
    }
}
