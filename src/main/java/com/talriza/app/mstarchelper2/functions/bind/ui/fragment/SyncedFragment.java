/*
 * Shows the contacts already synced to the connected device as a pinyin-indexed, selectable list
 * backed by ContainerFragment.SourceDateList, and sends a Bluetooth delete message for the ones
 * the user picks. Each ContactInfo keeps its own selected status, and sendList mirrors that
 * status; the delete button hands a copy of sendList to MainService and shows progress in
 * SyncNaviActivity's static views. Callbacks registered in onCreateView update that progress. When
 * the delete completes, the deleted contacts move from the WContact table to the PContact table
 * and back into ContainerFragment.originalContactList. onDestroyView unregisters both callbacks.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.base.TopTitleLayout;
import com.talriza.app.mstarchelper2.common.entity.ContactInfo;
import com.talriza.app.mstarchelper2.functions.bind.ui.SyncNaviActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.CharacterParser;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.ContactPinyinComparator;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SideBar;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SortAdapter2;
import com.talriza.app.mstarchelper2.functions.service.BleService;
import com.talriza.app.mstarchelper2.functions.service.ContactUtil;
import com.talriza.app.mstarchelper2.functions.service.TalrizaDbHelper;
import com.talriza.app.mstarchelper2.functions.service.PContact;
import com.talriza.app.mstarchelper2.functions.service.WContact;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.Contact;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 同步联系人模块
 */
public class SyncedFragment extends Fragment {

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Static, so it refers to the adapter of the most recently built view; each call to
	 * updateListView replaces it.
	 */
	public static SortAdapter2 adapter;
	private ContactUtil mContactUtil;
	private CharacterParser characterParser;
	private List<PContact> phoneList;
	/**
	 * 等待刷新
	 */
	View stateLy;
	/**
	 * 发送列表
	 */
	private List<ContactInfo> sendList = new ArrayList<>();
	/**
	 * 临时的发送列表
	 */
	private List<ContactInfo> tempSendList = new ArrayList<>();

	View contactListLY;

	private ContactPinyinComparator pinyinComparator;

	/**
	 * 标题视图
	 */
	TopTitleLayout topTitleLayout;

	/**
	 * 同步图标
	 */
	public static ImageView iv_sync;
	/**
	 * 当前位置
	 */
	private TextView currLocationTv;
	private MainService mService;
	/**
	 * 等待刷新界面
	 */
	ImageView iv_bg_waiting;

	/**
	 * Its text, "全选" or "全不选", also serves as state: updateDB clears the whole WContact table when
	 * the text reads "全不选".
	 */
	public static TextView tvAll;
	public static boolean allowCloseAuto = false;
	long totalTime;
	private TextView tvNoContactDiv;
	private DbManager mDb;

	public SyncedFragment() {
	}

	/**
	 * 获取SyncedFragment实例化
	 * @return
	 */
	public static SyncedFragment getInstance() {
		return new SyncedFragment();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The database handle is fetched before anything else because the completion callback
		// below writes through mDb.
		mDb = TalrizaDbHelper.getInstance();
		View inflate = inflater.inflate(R.layout.fragment_contactss, null);
		mService = MainService.getInstance();
		// The order matters: initTop sets tvAll and initView sets iv_sync, both adding to
		// aboutStateViews; initProvinceList then needs contactListLY and builds the adapter from
		// those views.
		initTop(inflate);
		initView(inflate);
		initProvinceList();
		// 初始化删除按钮
		initSyncBT();
		// 判断是否显示进度条
		Logger.d("是否再同步"+BTUtils.isSyncing());
		// Removes any click handler from the progress overlay. The overlay is shown again only
		// while a sync runs with a positive MainService.totalTimeFlag, for example when the screen
		// reopens mid-delete.
		SyncNaviActivity.lySyncingPro.setOnClickListener(null);
		if (BTUtils.isSyncing()) {
			if (MainService.totalTimeFlag > 0) {
				SyncNaviActivity.lySyncingPro.setVisibility(View.VISIBLE);
			}

		}
		// 注册进度变化返回接口
		MainService.getInstance().setOnDeleteingProgressListener(new MainService.OnDeleteingProgressListener() {
			@Override
			public void updateUI(long total, long needTime, int count) {
				// The percentage comes from the remaining time, e.g. total 60000 and needTime
				// 15000 give 45000*100/60000 = 75.
				int process = (int) ((total - needTime) * 100 / total);
				SyncNaviActivity.progressBar.setProgress(process);
				// The done count is estimated in proportion to that percentage: with count 8 at
				// 75, 8*75/100 = 6, shown as "6/8".
				int ic = (int) ((float) count * process / 100f);
				SyncNaviActivity.tvCount.setText(ic + "/" + count);
				SyncNaviActivity.tvTime.setText(DateUtils.getTimeLengthMSC(needTime));
			}
		});
		// 删除完成监听器
		MainService.getInstance().setOnDeleteContactEndListener(new MainService.OnDeleteContactEndListener() {

			@Override
			public void updateUI(List<ContactInfo> list) {
				// The tables are updated first, the success view is shown only if the progress
				// overlay is still visible, and the synced list is refreshed after that.
				updateDB(list);
				if (SyncNaviActivity.lySyncingPro.getVisibility() == View.VISIBLE) {
					showSyncedSuccessedDiv(list);
				}
				ContainerFragment.getSynced();
				adapter.notifyDataSetChanged();
				updateVisiable();

				// 删除的联系人回到未同步列表
				for (int i = 0; i < list.size(); i++) {
					ContactInfo c = list.get(i);
					c.setStatus(ContactInfo.STATUS_UNSELECTED);
				}
				ContainerFragment.originalContactList.addAll(list);
				// Re-sorting keeps originalContactList in pinyin order after the appended entries,
				// before UnsyncedFragment's adapter is notified.
				Collections.sort(ContainerFragment.originalContactList, new ContactPinyinComparator());
				UnsyncedFragment.adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail() {
				// On failure the overlay is hidden and the select-all button, which showSyncingDiv
				// hid, is restored.
				SyncNaviActivity.lySyncingPro.setVisibility(View.GONE);
				tvAll.setVisibility(View.VISIBLE);
			}
		});

		return inflate;
	}

	/**
	 * 初始化删除按钮
	 */
	private void initSyncBT() {
		iv_sync.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early whenever BTUtils.isSyncings reports a sync in progress.
				if (BTUtils.isSyncings(getActivity()))
					return;
				if (sendList.size() == 0) {
					Toast.makeText(getActivity(), "请选择需要删除的联系人", Toast.LENGTH_SHORT).show();
					return;
				} else if (!BleServer.getInstance().isConnected()) {
					Toast.makeText(getActivity(), "蓝牙已断开，请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}

				String allText = tvAll.getText().toString().trim();

				BaseTitleActivity activity = (BaseTitleActivity) getActivity();

				// When the "LOCAL_RESULT_KEY" preference is true (the default is false), the user
				// must confirm before anything is sent.
				boolean result = BaseTitleActivity.normalPreferencesUtil.get("LOCAL_RESULT_KEY", false);
				// 如果自动同步功能开启，则弹出对话框
				if (result) {
					showConfirmDia();
				} else {
					sendDeleteByBt(sendList);
				}

			}
		});
	}

	ConfirmDialog confirmDialog;

	/**
	 * 显示确定是否继续取消按钮
	 */
	private void showConfirmDia() {
		confirmDialog = new ConfirmDialog();
		confirmDialog.setOutCancel(false);
		confirmDialog.showDia(getActivity(), R.drawable.common_dia_empty_bg, "取消", "确认", "删除同步联系人后将会关闭自动同步功能，是否继续",
				new ConfirmDialog.MOnClickListener() {
					@Override
					public void onCancal() {
						confirmDialog.dismiss();
					}

					@Override
					public void onConfirm() {
						// 本地同步开关在确认删除后关闭；
						ContainerFragment.ckInvisiable.setChecked(!ContainerFragment.ckInvisiable.isChecked());
						try {
							Compatable.TypeAndCounter syncSwitch = new Compatable.TypeAndCounter((short) 6);
							BleServer.getInstance().slim(syncSwitch);
						} catch (Exception e) {
							e.printStackTrace();
						}
						confirmDialog.dismiss();
						sendDeleteByBt(sendList);

					}
				});
	}

	// 标题栏
	private void initTop(View inflate) {
		topTitleLayout = (TopTitleLayout) inflate.findViewById(R.id.ttl_syn_title);
		topTitleLayout.setTitleContent("同步联系人");// 标题
		topTitleLayout.setBackgroundColors(R.color.top_bg);
		topTitleLayout.getTitleIvReturn().setVisibility(View.GONE);
		TextView tvReturn = topTitleLayout.getTitleTvReturn();
		tvReturn.setText("返回");
		tvReturn.setVisibility(View.VISIBLE);
		tvReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View underline) {
				getActivity().finish();
			}
		});

		// 全选按钮
		tvAll = topTitleLayout.getTitleTvRight();
		// tvAll joins aboutStateViews, which SortAdapter2 receives together with stateLy.
		aboutStateViews.add(tvAll);
		tvAll.setText("全选");
		tvAll.setVisibility(View.VISIBLE);
		tvAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The label text itself is the toggle state.
				if (tvAll.getText().toString().equals("全选")) {
					// 如果全选变为全不选，处理为选中状态
					tvAll.setText("全不选");
					iv_sync.setImageResource(R.drawable.sel_sync_delete_bt);
					for (int i = 0; i < ContainerFragment.SourceDateList.size(); i++) {
						ContactInfo contactInfo = ContainerFragment.SourceDateList.get(i);
						if (contactInfo.getStatus() == ContactInfo.STATUS_UNSELECTED) {
							contactInfo.setStatus(ContactInfo.STATUS_SELECTED);
						}
					}
					// Removing before adding avoids duplicates of items already selected by row
					// clicks: with 2 of 5 selected, sendList ends with 5 entries, not 7.
					sendList.removeAll(ContainerFragment.SourceDateList);
					sendList.addAll(ContainerFragment.SourceDateList);
					adapter.notifyDataSetChanged();
				} else {
					// 如果全不选变全选。取消所有选择状态。操作清空
					tvAll.setText("全选");
					iv_sync.setImageResource(R.drawable.sync_navi_bt_delete_unenable);
					for (int i = 0; i < ContainerFragment.SourceDateList.size(); i++) {
						ContactInfo contactInfo = ContainerFragment.SourceDateList.get(i);
						if (contactInfo.getStatus() == ContactInfo.STATUS_SELECTED) {
							contactInfo.setStatus(ContactInfo.STATUS_UNSELECTED);
						}
					}
					// Only entries from SourceDateList are removed.
					sendList.removeAll(ContainerFragment.SourceDateList);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initView(View inflate) {
		iv_sync = (ImageView) inflate.findViewById(R.id.iv_sync);
		iv_bg_waiting = (ImageView) inflate.findViewById(R.id.iv_bg_waiting);
		// 联系人展示列表
		contactListLY = inflate.findViewById(R.id.in_plist);
		sortListView = (ListView) inflate.findViewById(R.id.country_lvcountry);
		tvNoContactDiv = (TextView) inflate.findViewById(R.id.tv_no_contact);
		stateLy = inflate.findViewById(R.id.ly_no_state);

		aboutStateViews.add(iv_sync);
	}

	/**
	 * 初始化侧边栏和联系人列表
	 */
	private void initProvinceList() {
		sideBar = (SideBar) contactListLY.findViewById(R.id.sidrbar);
		aboutStateViews.add(sideBar);

		// 字母提示框
		dialog = (TextView) contactListLY.findViewById(R.id.dialog);
		AutoUtils.autoSize(sideBar);

		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		// 点击切换选中状态：0 未选中，1 已选中
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ContactInfo mContent = (ContactInfo) adapter.getItem(position);
				switch (mContent.getStatus()) {
				// Any other status is left unchanged, but the button image and the list are still
				// refreshed.
				case ContactInfo.STATUS_UNSELECTED:
					mContent.setStatus(ContactInfo.STATUS_SELECTED);
					sendList.add(mContent);
					break;
				case ContactInfo.STATUS_SELECTED:
					mContent.setStatus(ContactInfo.STATUS_UNSELECTED);
					// Any deselection means not everything is selected, so the label goes back to
					// select-all.
					tvAll.setText("全选");// 如果在移除状态，全选按钮更新为全选
					sendList.remove(mContent);
					break;
				default:
					break;
				}
				if (sendList.size() == 0) {
					iv_sync.setImageResource(R.drawable.sync_navi_bt_delete_unenable);
				} else {
					iv_sync.setImageResource(R.drawable.sel_sync_delete_bt);
				}
				// 更新
				adapter.notifyDataSetChanged();
			}
		});

		updateListView();

	}

	public void updateListView() {
		updateVisiable();
		// A new adapter is built on each call so it binds to the current SourceDateList.
		// setIngGone then hides the overlay and the loading view.
		adapter = new SortAdapter2(getActivity(), ContainerFragment.SourceDateList, true, tvAll, stateLy,
				aboutStateViews);
		sortListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		setIngGone();

	}

	public void updateVisiable() {
		// An empty list hides the ListView and shows the no-contact text instead.
		if (ContainerFragment.SourceDateList.size() == 0) {
			sortListView.setVisibility(View.GONE);
			tvNoContactDiv.setVisibility(View.VISIBLE);
		} else {
			sortListView.setVisibility(View.VISIBLE);
			tvNoContactDiv.setVisibility(View.GONE);
		}
	}

	/** 隐藏进度和加载视图 */
	private void setIngGone() {
		SyncNaviActivity.lySyncingPro.setVisibility(View.GONE);
		SyncNaviActivity.rlyLoadings.setVisibility(View.GONE);
	}

	/** 从手机获取联系人列表保存到同步列表 */
	private void saveToWContact(List<PContact> phoneList) {
		// Saves one row per contact; a failed save is logged and the loop continues with the next
		// contact.
		for (PContact pContact : phoneList) {
			WContact wContact = new WContact();
			wContact.setName(pContact.getName());
			wContact.setNumber(pContact.getNumber());
			wContact.setIcon(pContact.getIcon());
			try {
				mDb.save(wContact);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/** 保存到 PContact*/
	private void saveToPContact(List<PContact> phoneList) {
		try {
			mDb.save(phoneList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 同步手机联系人到同步列表*/
	private void saveToDb() {

		ContactInfo info;
		try {
			// The try wraps the whole loop, so the first DbException stops the remaining saves.
			for (int i = 0; i < sendList.size(); i++) {
				info = sendList.get(i);
				mDb.save(new WContact(info.getName(), info.getTel(), info.getTouxiang()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 删除完成后，从已同步表中移除，并保存到未同步表 */
	private void updateDB(List<ContactInfo> list) {
		// Builds a PContact and a WContact from each deleted ContactInfo.
		List<WContact> wContacts = new ArrayList<>();
		List<PContact> pContacts = new ArrayList<>();
		try {
			for (int i = 0; i < list.size(); i++) {
				ContactInfo info = list.get(i);
				pContacts.add(new PContact(info.getName(), info.getTel(), info.getTouxiang()));
				wContacts.add(new WContact(info.getName(), info.getTel(), info.getTouxiang()));
			}
			// Logs the table sizes before and after the change; findAll returning null is logged
			// as "无".
			Logger.d(list.size() + "\ndelete操作数据库之前==============\n已同步"
					+ (mDb.findAll(WContact.class) != null ? "大小" + mDb.findAll(WContact.class).size() : "无")
					+ "未同步"
					+ (mDb.findAll(PContact.class) == null ? "无" : "大小" + mDb.findAll(PContact.class).size()));
			// When every contact was selected, the whole WContact table is cleared; otherwise rows
			// are deleted one by one by matching number.
			if ("全不选".equals(tvAll.getText().toString().trim())) {
				mDb.delete(WContact.class);
			} else {
				for (WContact wContact : wContacts) {
					mDb.delete(WContact.class, WhereBuilder.b("number", "=", wContact.getNumber()));
				}
			}
			// The deleted contacts are saved as PContact rows.
			mDb.save(pContacts);
			Logger.d(list.size() + "delete操作数据库之后==============\n已同步"
					+ (mDb.findAll(WContact.class) != null ? "大小" + mDb.findAll(WContact.class).size() : "无")
					+ "未同步"
					+ (mDb.findAll(PContact.class) == null ? "无" : "大小" + mDb.findAll(PContact.class).size()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passed to updateProSyncState; any value other than PRO_STATE_START shows the end title.
	 */
	private final int PRO_STATE_START = 100;
	private final int PRO_STATE_END = 101;
	List<View> aboutStateViews = new ArrayList<>();

	private void sendDeleteByBt(final List<ContactInfo> sendList) {
		// Refilled from the field, not the parameter. Both callers here pass the field, so the two
		// lists match.
		tempSendList.removeAll(tempSendList);
		tempSendList.addAll(SyncedFragment.this.sendList);
		MainService.sendList = tempSendList;
		// 标记为正在同步
		BleService.isSyncing = true;
		Contact contact = new Contact();
		List<Contact.Item> items = new ArrayList<>();
		for (int i = 0; i < sendList.size(); i++) {
			ContactInfo contactInfo = sendList.get(i);
			Contact.Item item = new Contact.Item();
			item.setName(contactInfo.getName());
			item.setPhoneNumber(contactInfo.getTel());
			item.setHeadImageBase64(contactInfo.getTouxiang());
			items.add(item);
		}
		// With no items, nothing is sent and no progress is shown.
		if (items.size() == 0) {
			return;
		}

		contact.setContactList(items);
		contact.setType(1);
		// The estimated duration is computed from the built message and passed to showSyncingDiv.
		long sendTotalTime = BTUtils.getSendTotalTime(contact, getActivity());
		showSyncingDiv(sendTotalTime, tempSendList);
		MainService.getInstance().sendBtMessage(contact);
		// Empties the field after sending; tempSendList still holds the copy given to MainService.
		SyncedFragment.this.sendList.removeAll(SyncedFragment.this.sendList);
	}

	/** 删除指定联系人 */
	public void deleteFromDb(List<ContactInfo> sendLists) {
		// Deletes by name. Processing stops at the first null entry, so later entries are left
		// untouched, while a failed delete is logged and the loop continues.
		for (int i = 0; i < sendLists.size(); i++) {
			ContactInfo c = sendLists.get(i);
			if (c == null) {
				return;
			}
			try {
				mDb.delete(WContact.class, WhereBuilder.b("name", "=", c.getName()));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	private void hideSyncingDiv() {
		SyncNaviActivity.lySyncingPro.setVisibility(View.GONE);
	}

	/**
	 * 显示同步中视图
	 * 
	 * @param seconds
	 * @param sendList
	 */
	private void showSyncingDiv(long seconds, List<ContactInfo> sendList) {
		// The select-all button is hidden while the delete runs.
		tvAll.setVisibility(View.GONE);
		//设置状态为进行中
		updateProSyncState(PRO_STATE_START);
		SyncNaviActivity.lySyncingPro.setVisibility(View.VISIBLE);
		// Rescales the value before using it for both the countdown and the label, e.g. 120
		// becomes 120*1000/60 = 2000.
		seconds=seconds*1000/60;
		MainService.getInstance().startSyncCountDown(seconds, "delete_part_contacts_ok");
		SyncNaviActivity.tvCount.setText("0/" + sendList.size());
		SyncNaviActivity.tvTime.setText(DateUtils.getTimeLengthMSC(seconds));
	}

	private void showSyncedSuccessedDiv(List<ContactInfo> sendList) {
		// Clears the syncing flag and fills the bar and the count as complete, e.g. "3/3".
		BleService.isSyncing = false;
		updateProSyncState(PRO_STATE_END);
		SyncNaviActivity.progressBar.setProgress(100);
		SyncNaviActivity.tvCount.setText(sendList.size() + "/" + sendList.size());
		SyncNaviActivity.tvTime.setText("0分0秒");
		// The overlay is hidden after 2000 ms. TimerTask runs on the timer's own thread, so the
		// view change is posted with runOnUiThread. The null check skips the posted change once
		// the fragment has no activity.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SyncNaviActivity.lySyncingPro.setVisibility(View.GONE);
						tvAll.setVisibility(View.VISIBLE);
					}
				});
			}
		}, 2000);
	}

	/**
	 * 删除进度状态的提示
	 * 
	 * @param type
	 */
	private void updateProSyncState(final int type) {
		if (type == PRO_STATE_START) {
			SyncNaviActivity.tvStateTitle.setText(getResources().getString(R.string.sync_delete_ing_title));
		} else {
			SyncNaviActivity.tvStateTitle.setText(getResources().getString(R.string.sync_delete_end_title));
		}
		// Shows the delete-state hint and title and hides the bind title.
		SyncNaviActivity.tvStatehint.setVisibility(View.VISIBLE);
		SyncNaviActivity.tvStateTitle.setVisibility(View.VISIBLE);
		SyncNaviActivity.tvBindStateTitle.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters both callbacks so MainService no longer updates this destroyed view or its
		// database.
		MainService.getInstance().setOnDeleteingProgressListener(null);
		MainService.getInstance().setOnDeleteContactEndListener(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
