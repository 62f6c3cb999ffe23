/*
 * Reads the province/city/area tree from the assets file PCA.json for a cascading address picker.
 * getProvinceList parses the file and keeps the province array; getCityList then reads the cities
 * of one province from it, and getAreaList reads the areas of one city from the array that
 * getCityList last produced. The calls must therefore run in that order. Each returns the same
 * list object every time, cleared and refilled on each call.
 */
package com.talriza.app.mstarchelper2.common.address;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 省市区地址选择
public class AddressUtil {
    static AddressUtil instance;
    Context context;



    List<String> listP = new ArrayList<>();
    List<String> listC = new ArrayList<>();
    List<String> listA = new ArrayList<>();



    JSONArray jsonArrayP;
    JSONArray jsonArrayC;
    public static AddressUtil getInstance() {
        if (instance==null)
        {
            instance = new AddressUtil();
        }
        return instance;
    }

    /**
     * 读取assets中PCA.json的内容
     *
     * @param context
     * @return 文件内容，读取失败时为null
     */
    private String readPCA(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open("PCA.json");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Copies the stream in 1 KB chunks until read returns -1; the bytes are then decoded
            // with the platform default charset.
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }

            String text = new String(baos.toByteArray());
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (is != null){
                try {
                    is.close();

                }catch (IOException e){
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    public List<String> getProvinceList(Context context){

        try {
            listP.clear();
            // Each call reads and parses the whole file again and replaces the stored province
            // array.
            jsonArrayP = new JSONArray(readPCA(context));
            if (jsonArrayP != null)
            {
                for (int i = 0; i < jsonArrayP.length(); i++) {

                    JSONObject object = jsonArrayP.getJSONObject(i);
                    // Only each province's "name" is listed; its "city" array is read later by
                    // getCityList.
                    listP.add(object.getString("name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return listP;
    }

    /**
     * position indexes the province list; for example, getCityList(0) lists the "name" of every
     * city in the first province, and that city array is kept for getAreaList.
     */
    public List<String> getCityList(int position){
        listC.clear();
        // Without a prior getProvinceList call the empty list is returned.
        if (jsonArrayP==null)
            return listC;
        try {
            jsonArrayC = jsonArrayP.getJSONObject(position).getJSONArray("city");


            for (int j = 0; j < jsonArrayC.length(); j++) {

                JSONObject object = jsonArrayC.getJSONObject(j);
                listC.add(object.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return listC;
    }

    /**
     * position indexes the cities from the last getCityList call; each "area" entry is a plain
     * string, not an object.
     */
    public List<String> getAreaList(int position){
        listA.clear();
        try {
            JSONArray jsonArray = jsonArrayC.getJSONObject(position).getJSONArray("area");
            for (int j = 0; j < jsonArray.length(); j++) {
                listA.add(jsonArray.getString(j));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listA;
    }
}
