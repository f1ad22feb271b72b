/*
 * Shows one grid slot per relation name in the Relation string array for the child passed in the
 * intent, plus a footer for inviting a relative by phone. Loading runs as a chain:
 * getAddedRelation fetches the child's current relations, getAddingRelation appends pending
 * invitation records, and handleData turns the merged list into slots and hands them to the
 * adapter. Pull-to-refresh and a sent invitation both restart this chain. Inviting runs invite,
 * then checkPhone, then inviteFamily, reading the selected slot from the adapter along the way,
 * and the footer's contacts link can fill the phone field from a picked contact.
 */
package com.example.feng.mybabyonline.ui.user;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.MyCallbackCopy;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.adapter.FamilyMemberAdapter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.TextVerifyTools;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.utils.DensityUtil;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberActivity extends BaseActivity {

	/**
	 * Request code for RelationShipManageActivity; onActivityResult accepts its result but does
	 * nothing with it.
	 */
	private static final int RELATIONSHIP_MANAGE = 300;
	private static double DOUBLE_CLICK_TIME = 0;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.frefreshLayout)
	FRefreshLayout frefreshLayout;
	private RecyclerView recyclerView;
	private FamilyMemberAdapter adapter;
	private FRefreshManager fRefreshManager;
	private BabyInfo babyInfo;
	private EditText edtPhone;
	private TextView tvInvite;
	private TextView tvContacts;
	private User user;
	private List<ParentRelationtBean> beansList;
	private List<String> contentList;
	/**
	 * Slot list handed to the adapter; handleData clears and refills it on every load, so the
	 * adapter is given the same list instance each time.
	 */
	List<ParentRelationtBean> allRelations;

	@Override
	protected int setRootViewId() {
		return R.layout.activity_family_member;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Request code 1 is the READ_CONTACTS request made by the contacts link; when it is granted
	 * the contact picker opens at once, so the user need not tap the link again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {

		if (requestCode == 1) {
			if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_NUMBER);
			} else {
				Toast.makeText(this, "获取联系人的权限申请失败", Toast.LENGTH_SHORT).show();
			}

		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Request code for the contact picker; onActivityResult reads the chosen contact's number when
	 * this code comes back.
	 */
	public static final int PICK_NUMBER=20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The relations are loaded only when a babyInfo extra was passed; without it neither this
		// load nor a refresh fetches anything.
		babyInfo = (BabyInfo) getIntent().getSerializableExtra("babyInfo");
		// Relation names indexed by parentsType minus one, so parentsType 1 maps to the first
		// entry.
		contentList = Arrays.asList(getResources().getStringArray(R.array.Relation));
		if (babyInfo != null) {
			getAddedRelation(babyInfo);
		}

		adapter = new FamilyMemberAdapter(this);
		allRelations = new ArrayList<>();
		user = PreferencesUtil.getUser();
		MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 4);
		// Footer holding the phone field, contacts link and invite button; its views are looked up
		// on the inflated footer, not on the activity.
		View foot = View.inflate(this, R.layout.foot_family_member_invite, null);
		edtPhone = (EditText) foot.findViewById(R.id.edt_phone_number_of_parent);
		tvContacts = (TextView) foot.findViewById(R.id.tv_contacts);
		tvInvite = (TextView) foot.findViewById(R.id.tv_invite);
		tvContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without READ_CONTACTS the permission is requested with code 1, and the picker is
				// then opened from onRequestPermissionsResult instead of here.
				if (ContextCompat.checkSelfPermission(FamilyMemberActivity.this,
						Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(FamilyMemberActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK,
							ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, PICK_NUMBER);
				}
			}
		});
		tvInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				invite();
			}
		});
		// The footer gets a fixed height of 100dp converted to pixels before it is added to the
		// adapter.
		int height = DensityUtil.dp2px(this, 100);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		foot.setLayoutParams(layoutParams);
		adapter.addFooterView(foot);

		fRefreshManager = new FRefreshManager(Fapp.application, adapter, frefreshLayout)
				.setLayoutManager(layoutManager).setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
					@Override
					public void onRefresh() {
						Log.e("111", "onRefresh:邀请家长界面 =babyInfo=" + babyInfo);

						if (babyInfo != null) {
							getAddedRelation(babyInfo);
						}
					}
				}).build();
		// Four-column grid: positions past the data, which is the footer, take all 4 columns, item
		// type 1 takes 2 and the rest take 1. With 6 slots, position 6 is the footer and fills a
		// whole row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int spanSize = adapter.getData().size();
				if (position > spanSize - 1) {
					return 4;
				} else if (adapter.getItemType(position) == 1) {
					return 2;
				} else {
					return 1;
				}
			}
		});

		adapter.setOnItemClick(new FamilyMemberAdapter.OnItemClick() {
			@Override
			public void onItemClick(ParentRelationtBean data, int position) {
				//已经发送过邀请
				if (data.isInviting()) {
					// Only slots with a pending invitation open InvitingActivity, and the bean is
					// passed as the serializable "data" extra.
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", data);
					openActivity(InvitingActivity.class, bundle);
				}
			}
		});
	}

	String phone;

	/**
	 * Checks run in order and stop at the first failure: a slot must be selected, must not already
	 * have a registered parent and must not have a pending invitation. After that the number must
	 * be non-empty, match the mobile pattern and differ from the signed-in user's own number.
	 */
	private void invite() {
		ParentRelationtBean selectBean = adapter.getSelectBean();
		if (selectBean == null) {
			showShortToast("请选择一个需要邀请的人");
			return;
		}
		if (selectBean.getParents() != null) {
			// parentsType is 1-based, so subtracting one picks the relation's name from
			// contentList.
			showShortToast(contentList.get(selectBean.getParentsType() - 1) + "已经注册完成了哦");
			return;
		}
		if (selectBean.isInviting()) {
			showShortToast(contentList.get(selectBean.getParentsType() - 1) + "正在邀请中");
			return;
		}
		phone = edtPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast("被邀请人号码为空");
			return;
		}
		// Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
		if (!TextVerifyTools.checkFormat(phone, "^1(3|4|5|6|7|8|9)\\d{9}$")) {
			showShortToast("号码不符合规范");
			return;
		}
		if (phone.equals(PreferencesUtil.getUser().getPhone())) {
			showShortToast("您不能邀请自己");
			return;
		}
		checkPhone(phone);

	}

	/**
	 * Looks the number up on the server. A null user means the number is not registered, and any
	 * other user goes on to inviteFamily; errors are left to MyCallbackCopy's own handling.
	 */
	private void checkPhone(String phone) {
		OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/parents/onlyForPhone")
				.params("phone", phone).execute(new MyCallbackCopy<User>() {
			@Override
			public void onSuccess(User model, Call call, Response response) {
				if (model == null) {
					showShortToast("该号码还未注册哦");
					return;
				}
				inviteFamily(model);
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);

			}

		});
	}

	/**
	 * Sends an ADD_RELATION_MESSAGE request whose "object" field holds the inner JSON as a string,
	 * not as a nested object. parentsType is read from the adapter's selection again here, so it
	 * is whichever slot is selected when the lookup returns.
	 */
	private void inviteFamily(User model) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject js = new JSONObject();
			js.put("parentsId", model.getId());
			js.put("childId", babyInfo.getId());
			js.put("parentsType", adapter.getSelectBean().getParentsType());
			jsonObject.put("requestCode", "ADD_RELATION_MESSAGE");
			jsonObject.put("object", js.toString());
			OkGo.<String>post().upJson(jsonObject).execute(new StringCallback() {

				@Override
				public void onSuccess(String response, Call call, Response response2) {
					showShortToast("成功发送邀请，请耐心等待哦");
					// On success the phone field is cleared and the whole chain is reloaded, so
					// the new invitation record can show up in the grid.
					edtPhone.setText("");
					if (babyInfo != null) {
						getAddedRelation(babyInfo);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First step of the load chain: fetches the child's relations with GET_BY_CHILDID and marks
	 * each type 1 entry as master before passing the list on.
	 */
	private void getAddedRelation(BabyInfo babyInfo) {
		if (babyInfo == null) return;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("requestCode", "GET_BY_CHILDID");
			jsonObject.put("childId", babyInfo.getId());
			OkGo.<String>post().upJson(jsonObject).execute(new MyCallback<List<ParentRelationtBean>>() {
				@Override
				public void onSuccess(List<ParentRelationtBean> model, Call call, Response response) {
					if (model != null && model.size() > 0) {
						beansList = model;
						int size = model.size();
						for (int i = 0; i < size; i++) {
							ParentRelationtBean bean = model.get(i);
							bean.setMaster(bean.getType() == 1);
						}
					}
					// A null list is passed on as an empty one, so handleData and refreshComplete
					// are still reached.
					getAddingRelation(model == null ? new ArrayList<ParentRelationtBean>() : model);
				}
			});

		} catch (JSONException e) {
			Log.e("111", "getAddedRelation:JSONException== " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Second step: fetches invitation records with GET_RELATION_MESSAGE_CHILD, appends them to
	 * beans and calls handleData. An invitation is skipped when beans has an entry with the same
	 * parentsId and type 1, and a kept one is marked inviting when its statue is 0. Example: beans
	 * [A of type 1] with invitations [A, B with statue 0] gives [A, B], with B inviting.
	 */
	private void getAddingRelation(final List<ParentRelationtBean> beans) {
		try {
			if (babyInfo == null) return;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("requestCode", "GET_RELATION_MESSAGE_CHILD");
			jsonObject.put("childId", babyInfo.getId());
			OkGo.<String>post().upJson(jsonObject).execute(new MyCallback<List<ParentRelationtBean>>() {
				@Override
				public void onSuccess(List<ParentRelationtBean> model, Call call, Response response) {
					// The only caller replaces a null list with an empty one, so this guard does
					// not stop that path.
					if (beans == null) return;
					if (model != null && model.size() > 0) {
						List<ParentRelationtBean> temp = new ArrayList<>();
						int size = model.size();
						int size1 = beans.size();
						for (int i = 0; i < size; i++) {
							// 已是正式成员的邀请记录不再加入
							boolean matched = false;
							for (int j = 0; j < size1; j++) {
								if (model.get(i).getParentsId() == beans.get(j).getParentsId() && beans.get(j).getType() == 1) {
									matched = true;
									break;
								}
							}
							if (!matched) {
								ParentRelationtBean bean = model.get(i);
								bean.setInviting(bean.getStatue() == 0);
								temp.add(bean);
							}
						}
						beans.addAll(temp);
					}
					handleData(beans);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleData(List<ParentRelationtBean> beans) {
		allRelations.clear();
		List<String> strings = Arrays.asList(getResources().getStringArray(R.array.Relation));
		for (int i = 0; i < beans.size(); i++) {
			ParentRelationtBean bean = beans.get(i);
		}

		int size = strings.size();
		int size1 = beans.size();
		if (beans.size() > 0) {
			for (int j = 0; j < size; j++) {
				ParentRelationtBean temp=null;
				for (int i1 = 0; i1 < size1; i1++) {
					ParentRelationtBean bean = beans.get(i1);
					if (bean.getParentsType() == j + 1) {
						temp=bean;
					}
				}
				ParentRelationtBean newBean = new ParentRelationtBean();
				newBean.setParentsType(j + 1);
				allRelations.add(temp==null?newBean:temp);
			}
		}

		try {
			// Any exception from ending the refresh is only logged, so the slots are still handed
			// to the adapter below.
			fRefreshManager.refreshComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("1111","handleData: >>>>>>>>>>>>>>"+allRelations.size());
		for (int i = 0; i < allRelations.size(); i++) {
			Log.e("1111","handleData: >>>>>///>>isMaster()=="+allRelations.get(i).isMaster()+
					">>>>>>>isInviting()=="+allRelations.get(i).isInviting()+
					">>>>>>>关系："+allRelations.get(i).getParentsType()+"状态："+allRelations.get(i).getStatue());

		}
		adapter.setNewData(allRelations);
	}

	@Override
	protected void setupInjector() {

	}




	@OnClick({R.id.back_btn, R.id.scan_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finishActivity();
				break;
			case R.id.scan_btn:
				Intent intent = new Intent(this, RelationShipManageActivity.class);
				startActivityForResult(intent, RELATIONSHIP_MANAGE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case RELATIONSHIP_MANAGE:
					break;
				// Reads the picked contact's id, then queries that contact's phone rows. Each row
				// overwrites the field, so the last number wins. Any failure, including a null
				// result intent or cursor, is reported as a missing contacts permission.
				case PICK_NUMBER:
					try {
						ContentResolver contentResolver = getContentResolver();
						Uri contactData = data.getData();
						@SuppressWarnings("deprecation")
						Cursor cursor = managedQuery(contactData, null, null, null, null);
						cursor.moveToFirst();
						String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

						//得到联系人号码:
						Cursor phone = contentResolver.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
								new String[]{contactId},
								null);
						try {
							while (phone.moveToNext()) {
								String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								edtPhone.setText(usernumber);
							}
						} finally {
							// Only the phone cursor is closed here; the managedQuery cursor is
							// managed by the activity.
							if (phone != null) phone.close();
						}


					} catch (Exception e) {
						showShortToast("没有读取通讯录权限");
						e.printStackTrace();
					}

					break;
			}
		}
	}
}
