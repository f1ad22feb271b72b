/*
 * Shows a growth template one part per page in a swipeable pager. The template, the child's copy
 * of it and three child identifiers arrive as intent extras. initData turns these into one
 * MoreFragment per part, and onCreate hands that list to MyFragmentPagerAdapter. When the grade
 * template's stat is above zero, the pages come from the child template's parts with mode 1;
 * otherwise they come from the grade template's own parts with mode 0.
 */
package com.example.feng.mybabyonline.ui.classes.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.classes.bean.ChildGrowthTemplate;
import com.example.feng.mybabyonline.ui.classes.bean.ChildGrowthTemplatePart;
import com.example.feng.mybabyonline.ui.classes.bean.GradeGrowthTemplate;
import com.example.feng.mybabyonline.ui.classes.bean.GradeGrowthTemplatePart;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TempActivity extends AppCompatActivity {
    ViewPager viewPager;
    /**
     * One fragment per template part, in the order built by initData; the pager adapter receives
     * this same list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    GradeGrowthTemplate gradeGrowthTemplate;
    Set<ChildGrowthTemplatePart> childGrowthTemplatePartSet;
    Set<GradeGrowthTemplatePart> gradeGrowthTemplatePartSet;
    List<GradeGrowthTemplatePart> listGradeGrowthTemplatePart;
    ChildGrowthTemplate bean;
    /**
     * The child template's parts, copied from a Set so they can be indexed; page order follows the
     * Set's iteration order.
     */
    List<ChildGrowthTemplatePart> list1;
    String parentsid,babyname,babyid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempmain);
        ButterKnife.bind(this);
        // Must run before the adapter is built, because it fills fragmentList.
        initData();

        FragmentManager manager = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(manager, fragmentList);
        viewPager.setAdapter(adapter);
        int limit=0;
        // Uses the same stat test as initData, so the limit counts the list that was actually
        // turned into pages.
        if(gradeGrowthTemplate.getStat()>0){
            limit=list1.size();
        }else {
            limit= listGradeGrowthTemplatePart.size();
        }
        // Keeps every page alive off screen; with 4 parts the limit is 4, so swiping never
        // destroys a fragment.
        viewPager.setOffscreenPageLimit(limit);
    }

    private void initData() {
        Intent intent = getIntent();
        gradeGrowthTemplate = (GradeGrowthTemplate) intent.getSerializableExtra("gradeGrowthTemplate");
        bean  = (ChildGrowthTemplate) intent.getSerializableExtra("childtemplate");
        parentsid=intent.getStringExtra("parentsid");
        babyname=intent.getStringExtra("babyname");
        babyid=intent.getStringExtra("babyid");
        // A missing extra shows a toast naming it and ends initData before any fragment is built.
        if(parentsid==null){
            Toast.makeText(this,"parentsid==null",Toast.LENGTH_SHORT).show();
            return;
        }if(babyid==null){
            Toast.makeText(this,"babyid==null",Toast.LENGTH_SHORT).show();
            return;
        }if(babyname==null){
            Toast.makeText(this,"babyname==null",Toast.LENGTH_SHORT).show();
            return;
        }
        // stat above zero means the child already has its own template, so its parts are shown
        // instead of the grade's parts.
        if (gradeGrowthTemplate.getStat()>0){
            childGrowthTemplatePartSet = bean.getTemplateParts();
            list1 = new ArrayList<ChildGrowthTemplatePart>(childGrowthTemplatePartSet);
            Log.e("111", "UpTemplateActivity=-=onCreate: list1---" + list1);
            if (list1.size() == 0) {
                Toast.makeText(this, "没有模板数据", Toast.LENGTH_SHORT).show();
                // finish() does not leave this method, but with zero parts the loop below adds
                // nothing.
                finish();
            }
            for (int i = 0; i < list1.size(); i++) {
                // Each page gets its index and the total, so the third of five parts receives 2
                // and 5; the grade-template and grade-part slots are null in this mode.
                fragmentList.add(MoreFragment.newInstance(parentsid,babyname,babyid,bean,null,list1.get(i),null, i,list1.size(),true, 1));
            }
        }else{
            gradeGrowthTemplatePartSet = gradeGrowthTemplate.getTemplateParts();
            listGradeGrowthTemplatePart =new ArrayList<>(gradeGrowthTemplatePartSet);
            if(listGradeGrowthTemplatePart.size()==0){
                Toast.makeText(this, "没有模板数据", Toast.LENGTH_SHORT).show();
                finish();
            }
            for(int i=0;i<listGradeGrowthTemplatePart.size();i++){
                // Mirror of the child branch: the child-template and child-part slots are null and
                // the mode is 0.
                fragmentList.add(MoreFragment.newInstance(parentsid,babyname,babyid,null,gradeGrowthTemplate,null,listGradeGrowthTemplatePart.get(i), i,listGradeGrowthTemplatePart.size(),true,0));
            }
        }
    }
}
