/*
 * First step of the address picker, with a second route through the device location. Province
 * names from AddressUtil are turned into models, sorted by pinyin and shown with a letter side
 * bar. Tapping a province maps it back to its index in the unsorted list and opens CityActivity.
 * At the same time, the shared LocationUtil is started; a successful fix shows the address and
 * builds a four-part "province,city,district,rest" string that onClick sends, with coordinates, to
 * SetAddressActivity. The locating flag marks a pending request so onDestroy can stop it and
 * detach the listener.
 */
package com.talriza.app.mstarchelper2.functions.personalcenter.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.address.AddressUtil;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.CharacterParser;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtil;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.PinyinComparator;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SideBar;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SortAdapter;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SortModel;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择省级列表
 */
public class ProvinceActivity extends BaseTitleActivity {
    private TextView currLocationTv;

    AutoLinearLayout provinceAl;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Models built from the province names and kept sorted by pinyinComparator; they back the
     * adapter and are the source for filterData.
     */
    private List<SortModel> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Unsorted names as AddressUtil returns them; indexOf on this list gives the index
     * CityActivity needs.
     */
    List<String> originalProvinceList;
    /**
     * Stays "" until a successful fix, so a click before then sends an empty pca.
     */
    String locationAddress="";
    /**
     * "latitude,longitude" text; null until a successful fix.
     */
    String locationLatLonPoint;
    /**
     * True from the start of a location request until its first result or failure.
     */
    private boolean locating;


    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        Log.e("resultttt", ConvertUtils.toPx(this,20.0F) + "==========转换后===========" + ConvertUtils.toSp(this, ConvertUtils.toPx(this,20.0F)));
        topTitleLayout.setTitleContent("地址设置" + (TalrizaApp.isSetHome ? "家" : "单位"));
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AutoLinearLayout inTop = (AutoLinearLayout) findViewById(R.id.in_top);
        // Assigned before initProvinceList, which looks the side bar up inside this container.
        provinceAl = (AutoLinearLayout) findViewById(R.id.in_plist);
        TextView tvAddressDetail = (TextView) inTop.findViewById(R.id.tv_address_detail);
        tvAddressDetail.setText("选择省");
        EditText edtDetailAddress = (EditText) inTop.findViewById(R.id.edt_detail_address);
        initProvinceList();
        currLocationTv = (TextView) findViewById(R.id.tv_curr_location);
        // Runs after currLocationTv is found, because both callbacks write to it.
        locatioinCurrPosition();


    }

    private void locatioinCurrPosition() {
        final LocationUtil locationUtil = LocationUtil.getInstance();
        locationUtil.setUpdateMapListenter(new LocationUtil.UpdateMapListenter() {
            @Override
            public void update(AMapLocation aMapLocation) {
                Log.e("resulttt", aMapLocation.getAddress() + "-------------------" + aMapLocation.getStreet() + "====");
                // The flag is cleared and the client destroyed first, so onDestroy will not tear
                // down a finished request again.
                locating = false;
                locationUtil.destroyLocation();
                // Any error info other than "success" counts as a failure and leaves the row
                // unclickable.
                if (!"success".equals(aMapLocation.getErrorInfo())) {
                    currLocationTv.setText("定位失败：" + aMapLocation.getLocationDetail());
                    currLocationTv.setClickable(false);
                    return;
                }
                // Cuts the joined province, city and district out of the full address to get the
                // rest. For example, "P"+"C"+"D" and address "PCDX Rd" give "P,C,D,X Rd".
                locationAddress = aMapLocation.getProvince() + "," + aMapLocation.getCity() + "," + aMapLocation.getDistrict() + "," + aMapLocation.getAddress().replace(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict(), "");
                locationLatLonPoint=aMapLocation.getLatitude()+","+aMapLocation.getLongitude();
                currLocationTv.setText(aMapLocation.getAddress());
                // split drops trailing empty strings, so an address equal to just "PCD" yields
                // three parts and the row stays unclickable. A comma inside the remainder also
                // breaks the count of four.
                if (!android.text.TextUtils.isEmpty(aMapLocation.getAddress()) && locationAddress.split(",").length==4) {
                    currLocationTv.setClickable(true);
                }
            }

            @Override
            public void fail() {
                locating = false;
                locationUtil.destroyLocation();
                currLocationTv.setText("定位失败");
                currLocationTv.setClickable(false);
            }
        });
        // Set before startLocation, so a callback delivered during the call still leaves the flag
        // false.
        locating = true;
        locationUtil.startLocation(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs only while a request is pending. Clearing the listener stops a late result
        // from writing to this destroyed activity.
        if (locating) {
            locating = false;
            LocationUtil locationUtil = LocationUtil.getInstance();
            locationUtil.destroyLocation();
            locationUtil.setUpdateMapListenter(null);
        }
        super.onDestroy();
    }

    /**
     * Sends whatever the last successful fix stored; SetAddressActivity treats a four-part pca as
     * coming from here and reads "zuobiao".
     */
    public void onClick(View view) {
        startActivity(new Intent(ProvinceActivity.this,SetAddressActivity.class).putExtra("pca",locationAddress).putExtra("zuobiao",locationLatLonPoint));
    }

    private void initProvinceList() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) provinceAl.findViewById(R.id.sidrbar);
        AutoUtils.autoSize(sideBar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                Log.e("resulttt", "============================单机位置===================================" + position);
                // getPositionForSection gives -1 when no row has that letter, so the list is left
                // where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                String province = ((SortModel) adapter.getItem(position)).getName();
                // The row position refers to the sorted list, so the name is looked up in the
                // unsorted list; duplicate names would resolve to the first match.
                startActivity(new Intent(ProvinceActivity.this, CityActivity.class).putExtra("provinceNum", originalProvinceList.indexOf(province)).putExtra("province", province));
            }
        });
        originalProvinceList = AddressUtil.getInstance().getProvinceList(this);
        SourceDateList = filledDataO(originalProvinceList.toArray());
        // Sorting must happen before the adapter is created, because its positions are what the
        // side bar and the click handler use.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);

    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_address_province;
    }

    /**
     * Builds one model per name, using its string form. The first pinyin letter is upper-cased and
     * kept if it falls in A–Z; otherwise the section is "#". For example, pinyin "guangdong" gives
     * "G". getSelling must return a non-empty string, or substring(0, 1) throws.
     */
    private List<SortModel> filledDataO(Object[] id) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < id.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(id[i] + "");
            String pinyin = characterParser.getSelling(id[i] + "");
            String sortString = pinyin.substring(0, 1).toUpperCase();


            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }


    /**
     * Same conversion as filledDataO, but for a String array.
     */
    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();


            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty filter shows every model and sorts the source list itself in place. Otherwise a
        // model is kept when the name contains the text or its pinyin starts with it.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

}
