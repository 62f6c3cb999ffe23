package com.talriza.app.mstarchelper2.utils.retrofitUtil;

/**
 * Envelope of every JSON answer: isOk tells success, type says where the payload is ("bean":
 * data, "list": datas, "str": info), and info carries the server's message on failure.
 */
public class BaseEntity<T> {
    private boolean isOk;
    private String type;
    private String info;
    private T data;
    private T datas;

    public boolean getIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
