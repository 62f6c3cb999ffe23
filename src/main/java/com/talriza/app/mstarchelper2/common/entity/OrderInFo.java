/*
 * Models an order record with a nested TcBean of seven String fields, plus getters, setters and a
 * toString on the outer class. The outer object keeps packageid as an int, while TcBean keeps
 * packid as a String, so comparing the two needs a conversion.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class OrderInFo {

    private String createdon;
    private String orderid;
    private int packageid;
    private TcBean tc;
    private String tel;
    /**
     * yuchongzhi is a String, so any numeric use requires parsing it first.
     */
    private String yuchongzhi;

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getPackageid() {
        return packageid;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public TcBean getTc() {
        return tc;
    }

    public void setTc(TcBean tc) {
        this.tc = tc;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getYuchongzhi() {
        return yuchongzhi;
    }

    public void setYuchongzhi(String yuchongzhi) {
        this.yuchongzhi = yuchongzhi;
    }

    @Override
    public String toString() {
        // Prints all six outer fields. Because TcBean has no toString override, tc prints as
        // Object's default class name and hash code, or as null when unset.
        return "OrderInFo{" +
                "createdon='" + createdon + '\'' +
                ", orderid='" + orderid + '\'' +
                ", packageid=" + packageid +
                ", tc=" + tc +
                ", tel='" + tel + '\'' +
                ", yuchongzhi='" + yuchongzhi + '\'' +
                '}';
    }

    /**
     * As a static nested class, it can be built and filled without an OrderInFo instance and then
     * attached with setTc. All seven fields are Strings that read null until set.
     */
    public static class TcBean {

        private String duanxin;
        /**
         * feiyong, liuliang and the other TcBean values are kept as text, and nothing here parses
         * or checks them.
         */
        private String feiyong;
        private String laidian;
        private String liuliang;
        private String packid;
        private String packname;
        private String yuyin;

        public String getDuanxin() {
            return duanxin;
        }

        public void setDuanxin(String duanxin) {
            this.duanxin = duanxin;
        }

        public String getFeiyong() {
            return feiyong;
        }

        public void setFeiyong(String feiyong) {
            this.feiyong = feiyong;
        }

        public String getLaidian() {
            return laidian;
        }

        public void setLaidian(String laidian) {
            this.laidian = laidian;
        }

        public String getLiuliang() {
            return liuliang;
        }

        public void setLiuliang(String liuliang) {
            this.liuliang = liuliang;
        }

        public String getPackid() {
            return packid;
        }

        public void setPackid(String packid) {
            this.packid = packid;
        }

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }

        public String getYuyin() {
            return yuyin;
        }

        public void setYuyin(String yuyin) {
            this.yuyin = yuyin;
        }
    }
}
