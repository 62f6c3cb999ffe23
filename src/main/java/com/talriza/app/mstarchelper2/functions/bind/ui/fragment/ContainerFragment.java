/*
 * Hosts the contact-sync screen. It derives bind mode from a stored flag, loads locally stored
 * synced contacts into a shared static list sorted by pinyin letter, and builds a segmented tab
 * with the unsynced fragment, plus the synced fragment when not in bind mode. An image toggle
 * keeps the auto-sync state as a Boolean tag. Turning auto on stops any running sync, notifies the
 * watch and starts sending contacts. Turning it off during a running sync asks first, then stops
 * the service, sends a delete for the cached list to the watch and removes matching local rows.
 * Every state change goes through updateUIState.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessUser;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.ContactInfo;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.ViewFindUtils;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.CharacterParser;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.ContactPinyinComparator;
import com.talriza.app.mstarchelper2.functions.service.BleService;
import com.talriza.app.mstarchelper2.functions.service.ContactService;
import com.talriza.app.mstarchelper2.functions.service.TalrizaDbHelper;
import com.talriza.app.mstarchelper2.functions.service.WContact;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.Contact;
import com.talriza.commonbase.database.bean.PhoneType;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ContainerFragment extends Fragment implements OnTabSelectListener {


    private final String SET_RESULT_KEY = "SET_RESULT_KEY";
    /**
     * Page titles read only by MyPagerAdapter.getPageTitle, indexed by page position.
     */
    private final String[] mTitles = {"未同步联系人", "已同步联系人"};
    private ArrayList<android.support.v4.app.Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private SegmentTabLayout tabLayout;

    /**
     * Static, so the value set by setIsBind is shared by initTab, initAutoCK and toWatchBanner.
     */
    public static boolean isBind;

    /**
     * Sets isBind to the negation of the stored "sync_success" flag, so a missing key (default
     * false) gives isBind true.
     */
    public void setIsBind() {
        BaseTitleActivity activity = (BaseTitleActivity) getActivity();
        isBind = !(BaseTitleActivity.normalPreferencesUtil.get("sync_success", false));
    }
    /**
     * The tag of this image holds the current auto-sync Boolean; updateUIByAuto casts it, so
     * updateUIState must have set it before any click.
     */
    public static ImageView ivCkAuto;
    public static CheckBox ckInvisiable;
    /**
     * Index of the last tab chosen in the segmented tab listener.
     */
    public static int currpage;
    private String[] queryTitle = {"未同步联系人", "已同步联系人"};
    final UnsyncedFragment unFrag;
    final SyncedFragment synedFrag;
    public static List<ContactInfo> originalContactList = new ArrayList<>();
    /**
     * Rebuilt by getSynced from the local database and shared statically.
     */
    public static List<ContactInfo> SourceDateList = new ArrayList<>();
    AutoLinearLayout lyIndicator;

    /**
     * Both child fragments come from their getInstance methods once, at construction, and stay
     * fixed for this fragment's lifetime.
     */
    public ContainerFragment() {
        unFrag = UnsyncedFragment.getInstance();
        synedFrag = SyncedFragment.getInstance();
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_select_sync, null);
        ivCkAuto = (ImageView) view.findViewById(R.id.iv_ck_auto);
        ckInvisiable = (CheckBox) view.findViewById(R.id.ck_auto);
        // initAutoCK must run before initTab because it sets isBind, which decides whether the
        // synced tab is added.
        initAutoCK();
        initTab(view);
        return view;
    }

    private void initTab( View view) {
        lyIndicator = (AutoLinearLayout) view.findViewById(R.id.ly_indicator);
        final View vL = view.findViewById(R.id.v_left);
        final View vR = view.findViewById(R.id.v_right);
        SourceDateList.removeAll(SourceDateList);
        tabLayout = (SegmentTabLayout) ViewFindUtils.find(view, R.id.tl_card_query);
        tabLayout.setTabWidth(ConvertUtils.toDp(getActivity(), 0));
        tabLayout.setTextBold(0);


        // Fills SourceDateList before the child fragments are attached, so they can see the loaded
        // contacts.
        getSynced();
        mFragments.clear();
        mFragments.add(unFrag);
        // In bind mode only the unsynced page is attached, and the tab bar and its indicator are
        // hidden.
        if(isBind){
            tabLayout.setVisibility(View.GONE);
            lyIndicator.setVisibility(View.GONE);
        }else {
            lyIndicator.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            mFragments.add(synedFrag);
        }
        tabLayout.setTabData(queryTitle, (BaseTitleActivity) getActivity(), R.id.fly_container, mFragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 highlights the left indicator and refreshes the unsynced list; any
                // other position highlights the right one and refreshes the synced list.
                currpage = position;
                if (position == 0) {
                    vL.setBackgroundColor(getResources().getColor(R.color.common_blue));
                    vR.setBackgroundColor(getResources().getColor(R.color.sync_tab_unselect));
                    // Falls back to updateListView when the static adapter has not been created
                    // yet.
                    if (UnsyncedFragment.adapter != null) {
                        UnsyncedFragment.adapter.notifyDataSetChanged();
                    } else {
                        unFrag.updateListView();
                    }
                } else {
                    vR.setBackgroundColor(getResources().getColor(R.color.common_blue));
                    vL.setBackgroundColor(getResources().getColor(R.color.sync_tab_unselect));

                    if (SyncedFragment.adapter != null) {
                        SyncedFragment.adapter.notifyDataSetChanged();
                        synedFrag.updateVisiable();
                    } else {
                        synedFrag.updateListView();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Reads all WContact rows ordered by name ascending, wraps each as an unselected ContactInfo,
     * assigns sort letters and then sorts with ContactPinyinComparator. A null result or a
     * DbException from the query leaves the list empty, because the list is cleared before the
     * query and filled only after it.
     */
    public static void getSynced() {
        SourceDateList.removeAll(SourceDateList);
        DbManager instance = TalrizaDbHelper.getInstance();
        try {
            List<WContact> contactLists = instance.selector(WContact.class).orderBy("name", false).findAll();
            if (contactLists == null) {
                return;
            }
            for (int i = 0; i < contactLists.size(); i++) {
                SourceDateList.add(new ContactInfo(
                        contactLists.get(i).getName(),
                        contactLists.get(i).getNumber(),
                        contactLists.get(i).getIcon(),
                        ContactInfo.STATUS_UNSELECTED,
                        false));
            }

            // filledDataO changes the entries in place and returns the same list, so this
            // assignment keeps the same object.
            SourceDateList = filledDataO(SourceDateList);
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, new ContactPinyinComparator());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initCKEvent() {
        ivCkAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 填充数据
     */
    private static List<ContactInfo> filledDataO(List<ContactInfo> data) {
        // Gives every contact a single sort letter, A to Z or "#", for the comparator and the
        // list's section grouping.
        for (int i = 0; i < data.size(); i++) {
            ContactInfo sortModel = data.get(i);
            String pinyin = CharacterParser.getInstance().getSelling(sortModel.getName());
            // An empty pinyin falls to "#". For example,
            // "zhang" gives "Z", while a first character that is not a letter, such as "1", falls
            // to "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        return data;
    }

    /**
     * In bind mode the sync flag is forced off and manual mode is shown. Otherwise the last state
     * is restored from "LOCAL_RESULT_KEY", default false. The hidden checkbox and the image both
     * run the same toggle.
     */
    private void initAutoCK() {
        setIsBind();
        Logger.d("同步类型*********是否是绑定" + isBind);
        boolean ifAuto = false;
        if(isBind){
            updateSyncFlag(false);
        }else {
            BaseTitleActivity activity = (BaseTitleActivity) getActivity();
            ifAuto = BaseTitleActivity.normalPreferencesUtil.get("LOCAL_RESULT_KEY", false);
        }
        // Also sets the image tag that updateUIByAuto reads on the first click.
        updateUIState(ifAuto);
        ckInvisiable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateUIByAuto();
            }
        });
        ivCkAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUIByAuto();
            }
        });
    }

    /**
     * 切换自动/手动同步
     */
    private void updateUIByAuto() {
        // toauto is the opposite of the current tag. For example, a tag of true (auto on) gives
        // false and takes the turning-off branch.
        boolean toauto = !(Boolean) ivCkAuto.getTag();// 切换至自动同步时为 true
        Logger.d("切至" + (toauto ? "自动" : "手动"));
        if ((Boolean) ivCkAuto.getTag()) {
            // During a running sync, turning auto off needs the dialog unless
            // SyncedFragment.allowCloseAuto is set; otherwise the state switches at once.
            if (BTUtils.isSyncing() && !SyncedFragment.allowCloseAuto) {
                showConfirmDia(toauto);
            } else {
                // Resets the allowance, so the next close during a sync asks again.
                SyncedFragment.allowCloseAuto = false;
                updateUIState(toauto);
                ivCkAuto.setTag(toauto);
            }
        } else {
            // Turning auto on first ends any running sync and its listener timer before sending
            // the same stop message that the confirm path sends.
            BleService.isSyncing = false;
            MainService.getInstance().cancleSyncListenerTimer();
            //告诉手表退出自动或手动同步
            try {
                BleServer.getInstance().slim(new Compatable.TypeAndCounter((short) 6));
            } catch (Exception e) {
                e.printStackTrace();
            }

            ivCkAuto.setTag(toauto);
            updateUIState(toauto);
            // Sends nothing unless isBind is true. After that, startAutoService hands the contact
            // sending to the unsynced fragment.
            toWatchBanner();

            //开启自动后台服务
            startAutoService();
        }
    }

    ConfirmDialog confirmDialog;

    /**
     * Cancel only dismisses the dialog, so auto stays on and the tag is unchanged. Confirm also
     * clears the pending MainService.sendList so that queued messages are not sent after the stop.
     */
    private void showConfirmDia(final boolean toauto) {
        confirmDialog = new ConfirmDialog();
        confirmDialog.setOutCancel(false);
        confirmDialog.showDia(
                getActivity(),
                R.drawable.common_dia_empty_bg,
                "取消", "确定", "后台正在同步数据，\n关闭自动同步后\n手表将会删除已同步的联系人数据",
                new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancal() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        ivCkAuto.setTag(toauto);
                        stopAutoService();
                        BleService.isSyncing = false;
                        MainService.getInstance().cancleSyncListenerTimer();
                        MainService.sendList.removeAll(MainService.sendList);
                        //告诉手表退出自动或手动同步
                        try {
                            BleServer.getInstance().slim(new Compatable.TypeAndCounter((short) 6));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // updateUIState calls updateSyncFlag again, so the same value is stored
                        // twice.
                        updateSyncFlag(toauto);
                        updateUIState(toauto);
                        // Both this call and deleteFromDb read ContactService.autoContactList, so
                        // the list must still hold the contacts when both run.
                        sendDeleteByBt();
                        deleteFromDb(); //删除本地数据库
                        confirmDialog.dismiss();
                    }
                });
    }

    /**
     * 蓝牙删除手表中的缓存信息
     */
    private void sendDeleteByBt() {
        Contact contact = new Contact();
        // An empty cached list sends nothing; otherwise the whole list goes to the watch as one
        // Contact message.
        if (ContactService.autoContactList.size() == 0) {
            return;
        }
        Logger.d(ContactService.autoContactList);
        contact.setContactList(ContactService.autoContactList);
        contact.setType(1);//手表中的类型为 删除
        MainService.getInstance().sendBtMessage(contact);
    }

    /**
     * Deletes the local WContact rows whose name equals each cached item's name, so every row
     * sharing that name is removed. A null item ends the loop and leaves later items in place. A
     * DbException on one item is printed, and the loop goes on with the next item.
     */
    public void deleteFromDb() {
        for (int j = 0; j < ContactService.autoContactList.size(); j++) {
            Contact.Item contact = ContactService.autoContactList.get(j);
            if (contact == null) {
                return;
            }
            try {
                TalrizaDbHelper.getInstance().delete(WContact.class, WhereBuilder.b("name", "=", contact.getName()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopAutoService() {
        // Stops ContactService through an explicit intent, so the fragment must still be attached
        // to its activity.
        Intent mIndent = new Intent(getActivity(), ContactService.class);
        getActivity().stopService(mIndent);
    }

    /**
     * 更新UIstate
     *
     * @param ifAuto 展示手动还是自动?
     */
    private void updateUIState(boolean ifAuto) {
        updateSyncFlag(ifAuto);
        ivCkAuto.setTag(ifAuto);
        ivCkAuto.setImageResource(ifAuto ? R.drawable.tongbu_icon_zidongtongbu_active :
                R.drawable.tongbu_icon_zidongtongbu_normal);
        if (ifAuto) {
            unFrag.toAutoStatus();
        } else {
            unFrag.toUnAutoStatus();
        }
    }

    /**
     * Passes 1 for auto or 0 for manual to BusinessUser.setSyncType with empty callbacks, so the
     * result is ignored. It also writes the same value to "LOCAL_RESULT_KEY", which initAutoCK
     * reads back the next time the view is created.
     */
    private void updateSyncFlag(final boolean ifAuto) {
        BusinessUser user = new BusinessUser(getActivity(), new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String entity) {
            }

            @Override
            public void onFail() {

            }
        });
        user.setSyncType(ifAuto ? 1 : 0);
        BaseTitleActivity activity = (BaseTitleActivity) getActivity();
        BaseTitleActivity.normalPreferencesUtil.put("LOCAL_RESULT_KEY", ifAuto);
    }


    //开启自动同步
    private void startAutoService() {
        unFrag.sendAddByBt();
    }

    private void toWatchBanner() {
        if (isBind) {
            // Sends a PhoneType carrying "Android" and the SDK level as text (for example 28
            // becomes "28"), followed by the "start_sync_data" string, in that order.
            MainService.getInstance().sendBtMessage(new PhoneType(123l, "Android", Build.VERSION.SDK_INT + ""));
            MainService.getInstance().sendBtMessage("start_sync_data");
        }
    }

    /**
     * Builds a sliding tab over a ViewPager backed by MyPagerAdapter, always with both pages, and
     * routes its tab events to this fragment's empty handlers.
     */
    private void iniTabTitle(View view) {
        mFragments.add(unFrag);
        mFragments.add(synedFrag);
        SlidingTabLayout tabLayout = (SlidingTabLayout) ViewFindUtils.find(view, R.id.tl_title);
        ViewPager vp = (ViewPager) ViewFindUtils.find(view, R.id.vp);
        mAdapter = new ContainerFragment.MyPagerAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp);
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * The page count follows mFragments and titles come from mTitles by position, so mFragments
     * may hold at most two pages.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
