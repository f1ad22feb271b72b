/*
 * Composes and sends a message with a title, body and recipients, in one of two modes chosen by
 * the optional "messageInfo" extra. With that extra the screen replies: the recipient is fixed to
 * that message's sender and the select button is hidden. Without it, the select button opens
 * AddressBookActivity, and the chosen teachers come back as a SelectTeacher event on RxBus code
 * 21, which replaces userList and the recipient text. Sending checks the title, body and recipient
 * fields, then hands them to the injected presenter, whose replySuccess callback shows a toast and
 * closes the screen.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.bean.SelectTeacher;
import com.example.feng.mybabyonline.bean.TeacherInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerMessageSendComponent;
import com.example.feng.mybabyonline.mvp.contract.MessageSendContract;
import com.example.feng.mybabyonline.mvp.module.MessageSendModule;
import com.example.feng.mybabyonline.mvp.presenter.MessageSendPresenter;
import com.example.feng.mybabyonline.support.other.MyTextNumberWatcher;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能:-发送信息
 */
public class MessageSendActivity extends BaseActivity implements MessageSendContract.View {

    @Inject
    MessageSendPresenter presenter;
    @BindView(R.id.title_edit)
    EditText titleEdit;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.content_number_edit)
    TextView contentNumberEdit;
    @BindView(R.id.select_btn)
    ImageView selectBtn;
    @BindView(R.id.person_tv)
    TextView personTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    /**
     * Message being replied to, read from the "messageInfo" extra; null means the user picks
     * recipients, non-null fixes the recipient to its sender.
     */
    MessageInfo tempMessageInfo;
    /*选择的接收人*/
    List<TeacherInfo> userList = new ArrayList<>();


    @Override
    protected int setRootViewId() {
        return R.layout.activity_message_send;
    }

    @Override
    public void initData() {
        try {
            titleTv.setText("我的邮件");
            // A null extra leaves the screen in pick-recipients mode; the visibility choice below
            // and the send branch in onViewClicked both depend on this field.
            tempMessageInfo = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
            if (tempMessageInfo != null) {
                personTv.setText(MyCommonUtil.getTextString(tempMessageInfo.getSendUserName()));
            }
            contentEdit.addTextChangedListener(new MyTextNumberWatcher(contentNumberEdit, 200));
            // The picker button is shown only when there is no message to reply to, so in reply
            // mode the user cannot open AddressBookActivity from here.
            selectBtn.setVisibility(tempMessageInfo == null ? View.VISIBLE : View.GONE);
            presenter.initData();
            // Listens for the picker's result on code 21; the lifecycle binding ends the
            // subscription with the activity, and results are handled on the main thread because
            // they update personTv.
            RxBus.getDefault().toObservableWithCode(21, SelectTeacher.class)
                    .compose(RxLifecycle.bind(this).withObservable())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SelectTeacher>() {
                        @Override
                        public void accept(SelectTeacher selectTeacher) throws Exception {
                            // A null or empty selection is ignored, keeping the previous
                            // recipients and text.
                            if (selectTeacher != null && !MyCommonUtil.isEmpty(selectTeacher.teacherInfoList)) {
                                // The event's own list becomes userList; no copy is made here.
                                userList = selectTeacher.teacherInfoList;
                                personTv.setText(MyCommonUtil.getTextString(getSelectString(userList)));
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.e("MessageSendActivity.java", "initData(行数：95)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        DaggerMessageSendComponent.builder().messageSendModule(new MessageSendModule(this)).build()
                .inject(this);
    }

    @Override
    public void getDataSuccess(List<MessageInfo> messageList) {
    }

    @Override
    public void replySuccess() {
        showShortToast("发送成功");
        finishActivity();
    }

    @OnClick({R.id.back_btn, R.id.send_btn, R.id.select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.send_btn:
                // Validation stops at the first empty field and shows its message; the recipient
                // check reads personTv, which in pick mode is set only once a non-empty selection
                // has arrived.
                if (MyCommonUtil.isEmpty(titleEdit)) {
                    showSnackBar("请填写标题");
                    return;
                }
                if (MyCommonUtil.isEmpty(contentEdit)) {
                    showSnackBar("请填写内容");
                    return;
                }
                if (MyCommonUtil.isEmpty(personTv)) {
                    showSnackBar("请选择收件人");
                    return;
                }
                // In reply mode userList is rebuilt to hold exactly one TeacherInfo with the
                // sender's id and name, so the presenter gets the original sender as the sole
                // recipient.
                if (tempMessageInfo != null) {
                    userList.clear();
                    TeacherInfo teacherInfo = new TeacherInfo();
                    teacherInfo.setId(tempMessageInfo.getSendUserId());
                    teacherInfo.setTeacherName(tempMessageInfo.getSendUserName());
                    userList.add(teacherInfo);
                }
                presenter.reply(MyCommonUtil.getTextString(titleEdit), MyCommonUtil.getTextString(contentEdit), userList);
                break;
            case R.id.select_btn:
                Bundle bundle = new Bundle();
                // AddressBookActivity is opened with isSelect=true; its result returns through the
                // RxBus subscription set up in initData, not through an activity result.
                bundle.putBoolean("isSelect", true);
                openActivity(AddressBookActivity.class, bundle);
                break;
        }
    }

    /**
     * Joins the teachers' names with commas: for names "A" and "B" the loop builds "A,B," and the
     * trailing comma is then deleted to give "A,B". An empty list yields an empty string; an
     * exception in the loop is logged and whatever was built so far is returned.
     */
    private String getSelectString(List<TeacherInfo> temp) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            /*选择的老师集合*/
            for (int i = 0; i < temp.size(); i++) {
                stringBuilder.append(temp.get(i).getTeacherName() + ",");
            }
            // Without this guard an empty list would call deleteCharAt(-1), which throws.
            if (stringBuilder.length()>0){
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        } catch (Exception e) {
            LogUtil.e("StringUtil.java", "getSelectString(行数：571)-->>[temp]" + e);
        }
        return stringBuilder + "";
    }
}
