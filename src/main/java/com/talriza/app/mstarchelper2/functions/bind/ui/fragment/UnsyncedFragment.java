/*
 * Lists the phone's contacts that have not yet been sent to the connected watch, lets the user
 * pick some or all of them, and sends the picks over Bluetooth through MainService. onCreateView
 * builds the views, starts the contact query and registers progress and completion listeners on
 * MainService; progress and result are drawn into static views of SyncNaviActivity. The PContact
 * table mirrors the phone's contacts and WContact holds the ones already sent, so the unsynced
 * list is every PContact whose number has no WContact row. On completion updateDB moves the sent
 * contacts from PContact to WContact and queries again, which rebuilds the list. sendList holds
 * the current selection and is kept in step with each row's status.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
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
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.message.transmite.Contact;
import com.talriza.commonbase.database.bean.PhoneType;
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
 * The public static fields below are shared by every instance and can be reached from other
 * classes, so each new view overwrites what an earlier one set.
 */
public class UnsyncedFragment extends Fragment {
    /**
     * Sorted list shown by adapter; after updateListView it is the same list object as
     * ContainerFragment.originalContactList, because filledDataO returns its argument rather than
     * a copy.
     */
    public static List<ContactInfo> SourceDateList = new ArrayList<>();
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Rebuilt on every updateListView call, so any reference taken earlier points at the previous
     * adapter.
     */
    public static SortAdapter2 adapter;
    private CharacterParser characterParser;
    private List<PContact> phoneList;
    private ContactPinyinComparator pinyinComparator;

    /**
     * Send button; its image switches between the enabled and disabled drawable as sendList fills
     * or empties.
     */
    public static ImageView iv_sync;
    /**
     * Right title button whose label text is also its state: select all, deselect all, or skip.
     */
    public static TextView tvAll;
    private TextView currLocationTv;
    /**
     * Current selection; filled by row clicks and select all, emptied in place by
     * queryUnsyncedContacts and by the no-argument sendAddByBt.
     */
    private List<ContactInfo> sendList = new ArrayList<>();
    /**
     * Copy of the list being sent, referred to by MainService.sendList, so clearing or editing
     * sendList afterwards does not change what MainService holds.
     */
    private List<ContactInfo> tempSendList = new ArrayList<>();
    private ContactUtil mContactUtil;
    TopTitleLayout topTitleLayout;
    ImageView iv_bg_waiting;
    View contactListLY;
    TextView tvAutoSyncingHint;
    TextView tvNoContactDiv;
    View stateLy;
    /**
     * Filled in the order tvAll, iv_sync, sideBar by initTop, initView and initProvinceList, then
     * passed to SortAdapter2; queryUnsyncedContacts relies on tvAll sitting at index 0.
     */
    List<View> aboutStateViews = new ArrayList<View>();

    /**
     * Arguments to updateProSyncState; any value other than PRO_STATE_START is handled as the end
     * state.
     */
    private final int PRO_STATE_START = 100;
    private final int PRO_STATE_END = 101;
    private DbManager mDb;

    public static UnsyncedFragment getInstance() {
        UnsyncedFragment sFragment = new UnsyncedFragment();
        return sFragment;
    }


    Context context;

    public UnsyncedFragment() {
        context = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Handle used by updateDB and the save helpers; queryUnsyncedContacts fetches its own.
        mDb = TalrizaDbHelper.getInstance();
        View view = inflater.inflate(R.layout.fragment_contacts, null);

        // Order matters: initView must run before initProvinceList, which reads contactListLY, and
        // before initSyncBT, which needs iv_sync; initProvinceList sets sideBar, which
        // toAutoStatus and toUnAutoStatus use right after.
        initTop(view);
        initView(view);

        initProvinceList();


        initSyncBT();

        BaseTitleActivity activity = (BaseTitleActivity) getActivity();
        // A stored true flag puts the screen in auto mode, hiding the list, side bar, select all
        // and send button behind the hint text; the flag defaults to false.
        if (BaseTitleActivity.normalPreferencesUtil.get("LOCAL_RESULT_KEY", false)) {
            toAutoStatus();
        } else {
            toUnAutoStatus();
        }
        Logger.d("~~~~~~~~~~~~~~~~~~~~~~设置~setOnUnSyncCountListener~~~~~~~~~~~~~~~~~~~~~~~");
        SyncNaviActivity.lySyncingPro.setOnClickListener(null);
        // A sync still running in MainService with a positive totalTimeFlag re-opens the shared
        // progress panel for this view.
        if (BTUtils.isSyncing() && MainService.totalTimeFlag > 0) {
            SyncNaviActivity.lySyncingPro.setVisibility(View.VISIBLE);
        }
        // The completion callback gets the list of sent contacts; the database move runs first,
        // the send button is re-enabled, and the success panel only shows if the progress panel is
        // still open.
        MainService.getInstance().setOnSyncedContactEndListener(new MainService.OnSyncedContactEndListener() {
            @Override
            public void updateUI(List<ContactInfo> sendCount) {
                BleService.isSyncing = false;
                updateDB(sendCount);
                iv_sync.setClickable(true);
                if (SyncNaviActivity.lySyncingPro.getVisibility() == View.VISIBLE) {
                    showSyncedSuccessedDiv(sendCount.size());
                }
            }

            @Override
            public void onFail() {
                // A failure while binding ends the flow on the home screen with a toast; otherwise
                // only the progress panel closes and select all comes back.
                if (ContainerFragment.isBind) {
                    Toast.makeText(getActivity().getApplicationContext(), "蓝牙连接断开，绑定失败！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), HomeActivity.class));

                } else {
                    SyncNaviActivity.lySyncingPro.setVisibility(View.GONE);
                    tvAll.setVisibility(View.VISIBLE);
                }

            }
        });
        MainService.getInstance().setOnSyncingProgressListener(new MainService.OnSyncingProgressListener() {
            @Override
            public void updateUI(long progress, long leave, int total) {
                // progress acts as the whole duration and leave as the time left. Example:
                // progress 60000 and leave 15000 give 45000*100/60000 = 75 percent; with total 8
                // the count reads 75 percent of 8, i.e. 6/8.
                int pro = (int) ((progress - leave) * 100 / progress);
                SyncNaviActivity.progressBar.setProgress(pro);
                SyncNaviActivity.tvCount.setText((int) ((float) total * pro / 100f) + "/" + total);
                SyncNaviActivity.tvTime.setText(DateUtils.getTimeLengthMSC(leave));
            }
        });
        return view;
    }

    private void initTop(View view) {
        topTitleLayout = (TopTitleLayout) view.findViewById(R.id.ttl_syn_title);
        topTitleLayout.setTitleContent("同步联系人");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.GONE);
        TextView leftBt = topTitleLayout.getTitleTvReturn();
        // Outside binding the left text button closes the hosting activity.
        if (ContainerFragment.isBind) {
            topTitleLayout.getTitleTvRight().setVisibility(View.GONE);

        } else {
            leftBt.setText("返回");
            leftBt.setVisibility(View.VISIBLE);
            leftBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }


        tvAll = topTitleLayout.getTitleTvRight();
        aboutStateViews.add(tvAll);
        tvAll.setText("全选");
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         // The label doubles as state. Select all marks every
                                         // unselected row, enables the send image, and removes
                                         // then re-adds SourceDateList in sendList so no contact
                                         // is held twice.
                                         if (tvAll.getText().toString().equals("全选")) {
                                             tvAll.setText("全不选");

                                             iv_sync.setImageResource(R.drawable.sel_sync_bt);
                                             for (int i = 0; i < SourceDateList.size(); i++) {
                                                 ContactInfo contact = SourceDateList.get(i);
                                                 if (contact.getStatus() == ContactInfo.STATUS_UNSELECTED) {
                                                     contact.setStatus(ContactInfo.STATUS_SELECTED);//0未选择，1选择
                                                 }
                                             }
                                             sendList.removeAll(SourceDateList);
                                             sendList.addAll(SourceDateList);

                                             adapter.notifyDataSetChanged();
                                         } else if (tvAll.getText().toString().equals("全不选")) {
                                             tvAll.setText("全选");
                                             iv_sync.setImageResource(R.drawable.syncnavi_bt_sync_unable);
                                             for (int j = 0; j < SourceDateList.size(); j++) {
                                                 ContactInfo contact = SourceDateList.get(j);
                                                 if (contact.getStatus() == ContactInfo.STATUS_SELECTED) {
                                                     contact.setStatus(ContactInfo.STATUS_UNSELECTED);//0未选择，1选择
                                                 }
                                             }
                                             sendList.removeAll(SourceDateList);
                                             adapter.notifyDataSetChanged();
                                         } else {
                                             notifyWatchSuccessed();

                                             startActivity(new Intent(getActivity(), HomeActivity.class));
                                         }


                                     }
                                 }

        );
    }

    private void initView(View view) {
        // While binding the v_need view is hidden.
        if (ContainerFragment.isBind)
            view.findViewById(R.id.v_need).setVisibility(View.GONE);
        iv_sync = (ImageView) view.findViewById(R.id.iv_sync);
        iv_bg_waiting = (ImageView) view.findViewById(R.id.iv_bg_waiting);
        contactListLY = view.findViewById(R.id.in_plist);
        sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
        tvAutoSyncingHint = (TextView) view.findViewById(R.id.tv_auto_syncing_hint);
        stateLy = view.findViewById(R.id.ly_no_state);
        tvNoContactDiv = (TextView) view.findViewById(R.id.tv_no_contact);
        // Added second, after tvAll from initTop; sideBar follows in initProvinceList.
        aboutStateViews.add(iv_sync);


    }

    /**
     * Returns early when the views are not built yet; it also touches sideBar, so it must not run
     * before initProvinceList.
     */
    public void toAutoStatus() {
        if (sortListView == null)
            return;
        stateLy.setVisibility(View.GONE);
        sortListView.setVisibility(View.GONE);
        sideBar.setVisibility(View.GONE);
        tvAutoSyncingHint.setVisibility(View.VISIBLE);
        tvAll.setVisibility(View.GONE);
        iv_sync.setVisibility(View.GONE);

    }

    /**
     * Select all stays hidden while BleService reports a send in progress; otherwise it is shown
     * again.
     */
    public void toUnAutoStatus() {
        if (sortListView == null)
            return;
        sortListView.setVisibility(View.VISIBLE);
        sideBar.setVisibility(View.VISIBLE);
        tvAutoSyncingHint.setVisibility(View.GONE);
        if (!BleService.isSyncing) {
            tvAll.setVisibility(View.VISIBLE);

        } else {
            tvAll.setVisibility(View.GONE);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏同步进度对话框
     */
    private void hideSyncingDiv() {
        SyncNaviActivity.lySyncingPro.setVisibility(View.GONE);
    }

    private void initSyncBT() {


        // Checks run in order: a sync already running, an empty selection, a lost Bluetooth link;
        // only then the banner (binding only) and the contacts go out, so the watch gets the start
        // messages first.
        iv_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BTUtils.isSyncings(getActivity()))
                    return;
                if (sendList.size() == 0) {
                    Toast.makeText(getActivity(), "请选择需要同步的联系人", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!BleServer.getInstance().isConnected()) {
                    Toast.makeText(getActivity(), "蓝牙已断开，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                toWatchBanner();
                sendAddByBt(sendList);

            }
        });


    }

    /**
     * 显示同步进度的对话框，启动同步倒计时驱动进度条
     *
     * @param timeLength
     * @param sendccc
     */
    private void showSyncingDiv(long timeLength, List<ContactInfo> sendccc) {
        // The panel and its texts are static members of SyncNaviActivity, so this fragment draws
        // into that activity's layout.
        tvAll.setVisibility(View.GONE);
        SyncNaviActivity.lySyncingPro.setVisibility(View.VISIBLE);
        updateProSyncState(PRO_STATE_START);


        // Scaled by 1000/60 in integer arithmetic: 120 becomes 2000 and 100 becomes 1666; the
        // result is both the countdown length and the first time text.
        timeLength = 1000 * timeLength / 60;

        // MainService runs the countdown and reports through the progress listener registered in
        // onCreateView.
        MainService.getInstance().startSyncCountDown(timeLength, "add_contacts_ok");

        SyncNaviActivity.tvCount.setText("0/" + sendccc.size());
        SyncNaviActivity.tvTime.setText(DateUtils.getTimeLengthMSC(timeLength));


    }

    /**
     * Shows the finished state: 100 percent, n/n and zero time, then records success and tells the
     * watch.
     */
    private void showSyncedSuccessedDiv(int sendCount) {
        updateProSyncState(PRO_STATE_END);
        SyncNaviActivity.tvStatehint.setText(getResources().getString(R.string.sync_bind_hint));
        SyncNaviActivity.progressBar.setProgress(100);
        SyncNaviActivity.tvCount.setText(sendCount + "/" + sendCount);
        SyncNaviActivity.tvTime.setText("0分0秒");
        notifyWatchSuccessed();

        if (ContainerFragment.isBind) {
            notifyWatchSuccessed();
        }

        // After 2000 ms on the Timer thread the work is posted to the UI thread: binding opens
        // home, otherwise the panel closes and select all returns.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ContainerFragment.isBind) {

                            startActivity(new Intent(getActivity(), HomeActivity.class));
                        } else {
                            SyncNaviActivity.lySyncingPro.setVisibility(View.GONE);
                            tvAll.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }, 2000);

    }

    /**
     * Stores sync_success as true in preferences and sends finished_sync_data to the watch.
     */
    private void notifyWatchSuccessed() {
        BaseTitleActivity activity = (BaseTitleActivity) getActivity();
        BaseTitleActivity.normalPreferencesUtil.put("sync_success", true);
        MainService.getInstance().sendBtMessage("finished_sync_data");
    }

    /**
     * 更新同步进度状态：开始or完成
     *
     * @param proState
     */
    private void updateProSyncState(int proState) {
        // Both title views get the same text; binding then shows only tvBindStateTitle, while the
        // normal mode shows the hint and tvStateTitle.
        if (proState == PRO_STATE_START) {
            SyncNaviActivity.tvBindStateTitle.setText(getResources().getString(R.string.sync_ing_title));
            SyncNaviActivity.tvStateTitle.setText(getResources().getString(R.string.sync_ing_title));
        } else {
            SyncNaviActivity.tvBindStateTitle.setText(getResources().getString(R.string.sync_end_title));
            SyncNaviActivity.tvStateTitle.setText(getResources().getString(R.string.sync_end_title));
        }

        if (ContainerFragment.isBind) {
            SyncNaviActivity.tvStatehint.setVisibility(View.INVISIBLE);

            SyncNaviActivity.tvStateTitle.setVisibility(View.INVISIBLE);
            SyncNaviActivity.tvBindStateTitle.setVisibility(View.VISIBLE);
        } else {
            SyncNaviActivity.tvStatehint.setVisibility(View.VISIBLE);
            SyncNaviActivity.tvStateTitle.setVisibility(View.VISIBLE);
            SyncNaviActivity.tvBindStateTitle.setVisibility(View.GONE);
        }


    }

    /**
     * Sends everything shown: sendList is cleared in place, filled with SourceDateList, then
     * passed on.
     */
    public void sendAddByBt() {
        sendList.removeAll(sendList);
        sendList.addAll(SourceDateList);
        sendAddByBt(sendList);
    }

    /**
     * 通过蓝牙发送添加操作
     */
    public void sendAddByBt(List<ContactInfo> sendList) {

        // An empty list returns before any state changes, so isSyncing is not set and no panel
        // opens.
        if (sendList.size() == 0) {
            return;
        }
        // The same tempSendList object is cleared and refilled each time, then assigned to
        // MainService.sendList.
        tempSendList.removeAll(tempSendList);
        tempSendList.addAll(sendList);
        MainService.sendList = tempSendList;
        // Set before the message goes out; the completion listener clears it.
        BleService.isSyncing = true;

        int type = 0;
        int count = sendList == null ? 0 : sendList.size();
        Log.d("SelectSyncFragment", "整理添加" + count);
        Contact contact = new Contact();
        List<Contact.Item> items = new ArrayList<>();
        if (sendList != null) {
            for (int i = 0; i < sendList.size(); i++) {
                ContactInfo itemBean = sendList.get(i);
                // Each contact becomes one item carrying its name, phone number and the head image
                // string from getTouxiang.
                Contact.Item item = new Contact.Item();
                item.setName(itemBean.getName());
                item.setPhoneNumber(itemBean.getTel());
                item.setHeadImageBase64(itemBean.getTouxiang());
                items.add(item);
            }
        }
        if (items.size() == 0)
            return;
        contact.setContactList(items);
        // Message type is 2 while binding and 0 otherwise.
        type = ContainerFragment.isBind ? 2 : 0;
        contact.setType(type);
        MainService.getInstance().sendBtMessage(contact);
        // BTUtils estimates the send time from the built message; showSyncingDiv then scales it
        // for the countdown.
        long sendTime = BTUtils.getSendTotalTime(contact, getActivity());
        showSyncingDiv(sendTime, tempSendList);
    }

    private void toWatchBanner() {
        if (ContainerFragment.isBind){
            // Binding only: sends a PhoneType built from 123L, "Android" and the SDK level as
            // text, then start_sync_data, before any contacts.
            PhoneType banner = new PhoneType(123L, "Android", Build.VERSION.SDK_INT + "");
            MainService.getInstance().sendBtMessage(banner);
            MainService.getInstance().sendBtMessage("start_sync_data");
        }

    }


    /**
     * Sets up the side bar index and row clicks, then starts the contact query that fills the
     * list.
     */
    private void initProvinceList() {

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new ContactPinyinComparator();

        sideBar = (SideBar) contactListLY.findViewById(R.id.sidrbar);

        aboutStateViews.add(sideBar);

        dialog = (TextView) contactListLY.findViewById(R.id.dialog);
        AutoUtils.autoSize(sideBar);
        sideBar.setTextView(dialog);


        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter picks the first row of that section; -1 means no row has it,
                // and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        setItemEvent();


        queryUnsyncedContacts();


    }


    private void setItemEvent() {

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A click toggles the row; a deselect also resets tvAll to select all, since not
                // every row is selected any more. Rows with another status are left alone, but the
                // button image still follows sendList.
                ContactInfo contactInfo = (ContactInfo) adapter.getItem(position);
                switch (contactInfo.getStatus()) {
                    case ContactInfo.STATUS_UNSELECTED:
                        contactInfo.setStatus(ContactInfo.STATUS_SELECTED);
                        sendList.add(contactInfo);
                        break;
                    case ContactInfo.STATUS_SELECTED:
                        contactInfo.setStatus(ContactInfo.STATUS_UNSELECTED);
                        tvAll.setText("全选");
                        sendList.remove(contactInfo);
                        break;
                    default:
                        break;
                }


                if (sendList.size() == 0) {
                    iv_sync.setImageResource(R.drawable.syncnavi_bt_sync_unable);
                } else {
                    iv_sync.setImageResource(R.drawable.sel_sync_bt);
                }

                adapter.notifyDataSetChanged();


            }
        });

    }


    /**
     * 查询未同步联系人
     */
    public void queryUnsyncedContacts() {
        // Both lists are emptied in place before the asynchronous query, so the selection and
        // shown data start over.
        sendList.removeAll(sendList);
        ContainerFragment.originalContactList.removeAll(ContainerFragment.originalContactList);
        ContactUtil.getInstance().queryContacts(getActivity(), new ContactUtil.OnContactsCompletedListener() {
            @Override
            public void onResult(final List<PContact> result) {
                final DbManager db = TalrizaDbHelper.getInstance();
                try {

                    // The PContact table is replaced by the phone's current contacts on every
                    // query.
                    db.delete(PContact.class);
                    db.save(result);
                    // Binding with no contacts: tvAll, index 0 of aboutStateViews, is taken out of
                    // that list, turned into the skip button, and ivCkAuto is made unclickable.
                    if (result.size() == 0 && ContainerFragment.isBind) {//没有联系人-->显示跳过
                        aboutStateViews.remove(0);

                        tvAll.setText("跳过");
                        tvAll.setVisibility(View.VISIBLE);
                        tvNoContactDiv.setText("您手机中没有联系人，可以跳过");
                        ContainerFragment.ivCkAuto.setClickable(false);
                    }
                    // With no WContact row at all, every phone contact counts as unsynced and the
                    // list fills on this thread; otherwise the comparison runs in an AsyncTask.
                    Logger.d("手机中所有联系人" + result.size());
                        //获取已同步记录
                        WContact wcontact = db.findFirst(WContact.class);
                        //若为空，则将手机中所有联系人设为未同步
                        if (wcontact == null) {
                            Logger.d("未同步联系人--所有" + result.size());
                            for (int i = 0; i < result.size(); i++) {
                                ContainerFragment.originalContactList.add(new ContactInfo(result.get(i).getName(), result
                                        .get(i).getNumber(), result.get(i).getIcon(), ContactInfo.STATUS_UNSELECTED, false));//默认状态0未选择
                            }
                            updateListView();
                        } else {
                            //若不为空，则对比联系人列表
                            new AsyncTask<Integer, Integer, List<ContactInfo>>() {
                                @Override
                                protected List<ContactInfo> doInBackground(Integer... params) {
                                    List<ContactInfo> unsynced = new ArrayList<>();
                                    try {
                                        // Left join on number: a PContact row is unsynced when no
                                        // WContact row has the same number, names are not
                                        // compared. Example: phone has A with 111 and B with 222,
                                        // WContact has 222, so only A is returned.
                                        String sql = "select b.[name],b.[number],b.[icon] from pcontact b\t" +
                                                "left join wcontact a on a.[number]=b.[number]" +
                                                " where a.[number] is  null";
                                        Cursor c = db.execQuery(sql);
                                        // moveToFirst is false for an empty result, so no contacts
                                        // are added.
                                        if (c != null && c.moveToFirst()) {
                                            Logger.d("originalContactList.size()=" + ContainerFragment.originalContactList.size() + "查询数据库未同步联系人" + c.getCount());
                                            do {
                                                String name = c.getString(c.getColumnIndex("name"));
                                                String number = c.getString(c.getColumnIndex("number"));
                                                String icon = c.getString(c.getColumnIndex("icon"));
                                                unsynced.add(new ContactInfo(name, number, icon, ContactInfo.STATUS_UNSELECTED, false));//默认状态0未选择
                                            } while (c.moveToNext());
                                        }
                                        if (c != null) {
                                            c.close();
                                        }
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    // Returns a list of its own; onPostExecute adds it to the shared
                                    // list on the main thread, since the list view shows that list.
                                    return unsynced;
                                }

                                @Override
                                protected void onPostExecute(List<ContactInfo> contacts) {
                                    Logger.d("未同步联系人--部分" + contacts.size());
                                    // Runs on the main thread, after originalContactList was
                                    // emptied by queryUnsyncedContacts, so the result replaces the
                                    // old rows.
                                    ContainerFragment.originalContactList.addAll(contacts);
                                    updateListView();
                                }

                            }.execute();
                        }

                    } catch(DbException e){
                        e.printStackTrace();
                        Logger.d("查询未同步联系人异常···" + e.getMessage());
                    }

                }
            });
    }

    /**
     * 更新联系人列表显示
     */
    public void updateListView() {
        // Each call sets sort letters, sorts the shared list by pinyin in place, builds a new
        // adapter and then hides the loading view.
        Logger.d("更新界面时，未同步联系人数量----" + ContainerFragment.originalContactList.size());
        SourceDateList = filledDataO(ContainerFragment.originalContactList);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter2(getActivity(), SourceDateList, false, tvAll, stateLy, aboutStateViews);
        sortListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setIngGone();
    }

    /**
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<ContactInfo> filledDataO(List<ContactInfo> date) {
        // Sets each contact's sort letter in place and returns the same list it was given.
        // Example: pinyin "zhang" gives Z; an empty pinyin or one starting with a digit gives #.
        List<ContactInfo> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            ContactInfo sortModel = date.get(i);

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getName());
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        return date;
    }

    /**
     * Hides SyncNaviActivity's loading view once the list has data.
     */
    private void setIngGone() {
        SyncNaviActivity.rlyLoadings.setVisibility(View.GONE);
    }

    /**
     * 更新联系人数据库
     *
     * @param sendList
     */
    private void updateDB(List<ContactInfo> sendList) {
        // For each sent contact the PContact rows with its number are deleted and a WContact with
        // its name, number and icon is saved; then ContainerFragment.getSynced runs.
        List<WContact> addToW = new ArrayList<>();
        List<PContact> del = new ArrayList<>();
        try {
            Logger.d(sendList.size() + "\n操作数据库之前\n已同步" + (mDb.findAll(WContact.class) != null ? "大小" + mDb.findAll(WContact.class).size() : "无") + "未同步" + (mDb.findAll(PContact.class) == null ? "无" : "大小" + mDb.findAll(PContact.class).size()));
            //修改本地联系人数据库-->已同步
            for (int i = 0; i < sendList.size(); i++) {
                del.add(new PContact(sendList.get(i).getName(), sendList.get(i).getTel(), sendList.get(i).getTouxiang()));
                addToW.add(new WContact(sendList.get(i).getName(), sendList.get(i).getTel(), sendList.get(i).getTouxiang()));
            }

            String isAll = tvAll.getText().toString().trim();

            for (PContact p : del) {
                // Deletion matches on number only, so every PContact row sharing that number goes.
                mDb.delete(PContact.class, WhereBuilder.b("number", "=", p.getNumber()));
            }
            mDb.save(addToW);
            ContainerFragment.getSynced();
            Logger.d("操作数据库之后\n已同步" + mDb.findAll(WContact.class).size() + "未同步" + mDb.findAll(PContact.class).size());
        } catch (DbException e) {
            e.printStackTrace();
            Logger.d("修改联系人数据库异常···" + e.getMessage());
        }
        // Runs even when the database work threw, so the list is always rebuilt from what the
        // tables hold.
        queryUnsyncedContacts();

    }

    /**
     * Each contact is saved separately; a failing save is logged and the rest are still saved.
     */
    private void saveToWContact(List<PContact> result) {
        for (PContact c : result) {
            WContact content = new WContact();
            content.setName(c.getName());
            content.setNumber(c.getNumber());
            content.setIcon(c.getIcon());
            try {

                mDb.save(content);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the whole list in one call; a failure is only logged.
     */
    private void saveToPContact(List<PContact> result) {
        try {
            mDb.save(result);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves sendList as WContact rows one by one; the first failure stops the remaining saves.
     */
    private void saveToDb() {
        try {
            for (int i = 0; i < sendList.size(); i++) {
                ContactInfo cInfo = sendList.get(i);
                WContact dbWC = new WContact(cInfo.getName(), cInfo.getTel(), cInfo.getTouxiang());
                mDb.save(dbWC);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both listeners so MainService no longer calls into this fragment's views once they
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainService.getInstance().setOnSyncedContactEndListener(null);
        MainService.getInstance().setOnSyncingProgressListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
