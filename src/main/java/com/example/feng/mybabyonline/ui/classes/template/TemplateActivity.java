/*
 * Lists a grade's growth templates and marks the ones the child already has. onCreate starts a
 * chain of two POST requests. The child's templates are fetched first, and only when that response
 * arrives are the grade's templates fetched. Each grade template is then matched against the child
 * list, which sets its stat to 1 and records the child's copy in childGrowThMap. Both lists and
 * the map go to a new TemplateAdapter. Pull-to-refresh re-requests only the grade templates, while
 * onRestart repeats the whole chain.
 */
package com.example.feng.mybabyonline.ui.classes.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.ui.classes.adapters.TemplateAdapter;
import com.example.feng.mybabyonline.ui.classes.bean.ChildGrowthTemplate;
import com.example.feng.mybabyonline.ui.classes.bean.GradeGrowthTemplate;
import com.example.uilibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TemplateActivity extends BaseActivity{
    LinearLayout emptyTemplate;
    ImageView back_btn;
    XRecyclerView xRecycler;
    /**
     * Replaced with a new list on each successful grade response, not refilled.
     */
    private List<GradeGrowthTemplate> gradeList = new ArrayList<>();
    /**
     * The child's templates from the last child response; the matching loop reads it.
     */
    private List<ChildGrowthTemplate> childList = new ArrayList<>();
    TemplateAdapter adapter;
    String parentsid,babyname,babyid;
    String greadId;
    /**
     * Maps a grade template id to the child template built from it. Entries are only added, so ids
     * from earlier responses stay in the map.
     */
    Map<Long, ChildGrowthTemplate> childGrowThMap = new HashMap<>();
    String TAG = "111";

    @Override
    protected int setRootViewId() {
        return R.layout.template_activity;
    }
    @Override
    protected void setupInjector() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any request callback touches emptyTemplate or xRecycler.
        ButterKnife.bind(this);
        // babyid is read in initData, so its value here depends on initData having already run.
        Uptemplate(babyid);
    }

    @Override
    protected void initData() {
        try {
            Intent IntentMessage = getIntent();
            greadId = IntentMessage.getStringExtra("greadId");
            babyid=IntentMessage.getStringExtra("babyid");
            parentsid = IntentMessage.getStringExtra("babyparentsid");
            babyname = IntentMessage.getStringExtra("babyname");
            // These checks only show toasts; setup continues, and both toasts can appear.
            if(babyid==null||babyid.equals("")||parentsid==null||parentsid.equals("")||babyname==null||babyname.equals("")){
                showShortToast("数据传递有误");
            }if (greadId == null || greadId.equals("")) {
                showShortToast("您的孩子没有加入任何班级");
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            xRecycler.setLayoutManager(linearLayoutManager);
            xRecycler.setRefreshProgressStyle(9);
            xRecycler.setLoadingMoreProgressStyle(9);
            xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // The request is asynchronous. The notify and refreshComplete calls run before
                    // the response, and the response then installs a new adapter (none yet while
                    // the class has no templates).
                    gradeList.clear();
                    Cztemplate(greadId);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    xRecycler.refreshComplete();
                }

                @Override
                public void onLoadMore() {
                    // There is no paging, so load-more ends at once.
                    xRecycler.loadMoreComplete();
                }
            });
            Log.e(TAG, "   getClassId(babyInfo); 11111"+greadId );
        } catch (Exception e) {
            // Any failure during setup is only logged, so the list may stay unconfigured.
            LogUtil.e("ClassNewsPresenter.java", "initData(行数：40)-->>[]"+e);
        }
    }

    //    班级模板  {"requestCode":"GET_ALL_GRADE_GROWTH","gradeId":"11"}
    private void Cztemplate(String gradeid) {
        Log.e(TAG, "gradeid==" + gradeid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_ALL_GRADE_GROWTH");
            jsonObject.put("gradeId", gradeid);
        } catch (Exception e) {
        }
        PostRequest stringPostRequest = OkGo.post();
        stringPostRequest.upJson(jsonObject).execute(new MyCallback<String>(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A length of 2 or less counts as empty, so a body of "[]" shows the empty view
                // rather than an empty list.
                if (s != null && !s.equals("") && s.length() > 2) {
                    gradeList.clear();
                    gradeList = new Gson().fromJson(s, new TypeToken<List<GradeGrowthTemplate>>() {
                    }.getType());
                    // Compares every grade template with every child template; with 3 grade and 2
                    // child templates that is 6 comparisons. If several child templates point at
                    // the same grade template, the last match overwrites the map entry.
                    for (int i = 0; i < gradeList.size(); i++) {
                        for (int j = 0; j < childList.size(); j++) {
                            if (gradeList.get(i).getId() == childList.get(j).getGradeTemplateId()) {
                                // stat 1 marks the template as already used by the child;
                                // TempActivity reads this to decide which parts to show.
                                gradeList.get(i).setStat(1);
                                childGrowThMap.put(gradeList.get(i).getId(), childList.get(j));
                            }
                        }
                    }
                    // A fresh adapter is built on every response, so the previous adapter is not
                    // updated.
                    adapter = new TemplateAdapter(babyid, parentsid, babyname, childGrowThMap, gradeList, TemplateActivity.this);
                    xRecycler.setAdapter(adapter);
                    emptyTemplate.setVisibility(View.GONE);
                    xRecycler.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onSuccess: gradeList==" + String.valueOf(gradeList));
                }else{
                    emptyTemplate.setVisibility(View.VISIBLE);
                    xRecycler.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // String.valueOf keeps the toast working when the exception has no message; the
                // text then reads "null".
                Toast.makeText(TemplateActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //    孩童模板 {"requestCode":"GET_ALL_CHILD_GROWEH_BY_CHILDID","childId":"44"}
    private void Uptemplate(String babyid) {
        Log.e(TAG, "gradeid==" + babyid );
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_ALL_CHILD_GROWEH_BY_CHILDID");
            jsonObject.put("childId", babyid);
            Log.e(TAG, "Uptemplate: json==" + jsonObject);
        } catch (Exception e) {
            Log.e(TAG, "Uptemplate: exception===" + e);
        }
        PostRequest gradidRequest = OkGo.post();
        gradidRequest.upJson(jsonObject).execute(new MyCallback<String>(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // On an empty response no grade request is sent, so the list keeps whatever it
                // showed before.
                if (s == null || s.equals("")) {
                    if (s == null || s.length() == 0) {
                        Toast.makeText(TemplateActivity.this, "没有模板", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    childList.clear();
                    childList = new Gson().fromJson(s, new TypeToken<List<ChildGrowthTemplate>>() {
                    }.getType());
                    // Sent only after childList is replaced, so the matching loop in Cztemplate
                    // sees the current child templates.
                    Cztemplate(greadId);
                    Log.e(TAG, "onSuccess: childlist==" + String.valueOf(childList));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(TemplateActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the child templates, which in turn reloads the grade templates.
        Uptemplate(babyid);
        // Fires onRefresh, which sends its own grade request using the childList still in memory.
        xRecycler.refresh();
    }

    public XRecyclerView getxRecycler() {
        return xRecycler;
    }

    /**
     * Wired to back_btn by TemplateActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
        }
    }
}
