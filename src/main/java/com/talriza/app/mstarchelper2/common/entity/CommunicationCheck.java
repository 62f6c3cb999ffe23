/*
 * Holds a flg int, two Object fields and two nested holders, DingdanBean and SenfenBean, the
 * latter nesting TcBean. Each type here only stores values through getters and setters; none
 * validates, copies or derives anything, so a caller reads flg and then walks into the nested
 * beans, each of which may be null. TcBean has the same seven string fields as CommunicationTaoCan
 * but is a separate type, so values must be copied field by field to move between them.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class CommunicationCheck {


    /**
     * attribution and msg are typed Object, so their runtime type must be checked before any cast.
     */
    private Object attribution;
    private DingdanBean dingdan;
    /**
     * flg is an int that stays 0 when never set; the code assigns no meaning to its values.
     */
    private int flg;
    private Object msg;
    private SenfenBean senfen;

    public Object getAttribution() {
        return attribution;
    }

    public void setAttribution(Object attribution) {
        this.attribution = attribution;
    }

    public DingdanBean getDingdan() {
        return dingdan;
    }

    public void setDingdan(DingdanBean dingdan) {
        this.dingdan = dingdan;
    }

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public SenfenBean getSenfen() {
        return senfen;
    }

    public void setSenfen(SenfenBean senfen) {
        this.senfen = senfen;
    }
    
    @Override
    public String toString() {
        // Nested beans print through the default Object.toString, since DingdanBean and SenfenBean
        // define none, so the output shows class name and hash rather than their fields.
        return "CommunicationCheck{" +
                "attribution=" + attribution +
                ", dingdan=" + dingdan +
                ", flg=" + flg +
                ", msg=" + msg +
                ", senfen=" + senfen +
                '}';
    }

    /**
     * yuchongzhi here is an int while SenfenBean.yuchongzhi is a String, so moving the value
     * between them needs parsing or formatting, e.g. Integer.parseInt("50") or String.valueOf(50).
     */
    public static class DingdanBean {

        private String id;
        /**
         * createdon and tel are Object, unlike the String fields beside them, so callers must
         * check their type before casting.
         */
        private Object createdon;
        private String orderid;
        private Object tel;
        private int yuchongzhi;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getCreatedon() {
            return createdon;
        }

        public void setCreatedon(Object createdon) {
            this.createdon = createdon;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public Object getTel() {
            return tel;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public int getYuchongzhi() {
            return yuchongzhi;
        }

        public void setYuchongzhi(int yuchongzhi) {
            this.yuchongzhi = yuchongzhi;
        }
    }

    /**
     * Every field is a String except tc. Each is null until set.
     */
    public static class SenfenBean {

        private String contacttel;
        private String custaddress;
        /**
         * custcertificate1, custcertificate2 and fileurl1 to fileurl3 are numbered slots with no
         * list behind them, so adding another slot means adding a field with its getter and
         * setter.
         */
        private String custcertificate1;
        private String custcertificate2;
        private String custname;
        private String custnum;
        private String custoffice;
        private String fileurl1;
        private String fileurl2;
        private String fileurl3;
        private String iccid;
        /**
         * getTc().getPackname() throws NullPointerException while tc is unset, so reads through it
         * need a null check first.
         */
        private TcBean tc;
        private String tel;
        private String yuchongzhi;

        public String getContacttel() {
            return contacttel;
        }

        public void setContacttel(String contacttel) {
            this.contacttel = contacttel;
        }

        public String getCustaddress() {
            return custaddress;
        }

        public void setCustaddress(String custaddress) {
            this.custaddress = custaddress;
        }

        public String getCustcertificate1() {
            return custcertificate1;
        }

        public void setCustcertificate1(String custcertificate1) {
            this.custcertificate1 = custcertificate1;
        }

        public String getCustcertificate2() {
            return custcertificate2;
        }

        public void setCustcertificate2(String custcertificate2) {
            this.custcertificate2 = custcertificate2;
        }

        public String getCustname() {
            return custname;
        }

        public void setCustname(String custname) {
            this.custname = custname;
        }

        public String getCustnum() {
            return custnum;
        }

        public void setCustnum(String custnum) {
            this.custnum = custnum;
        }

        public String getCustoffice() {
            return custoffice;
        }

        public void setCustoffice(String custoffice) {
            this.custoffice = custoffice;
        }

        public String getFileurl1() {
            return fileurl1;
        }

        public void setFileurl1(String fileurl1) {
            this.fileurl1 = fileurl1;
        }

        public String getFileurl2() {
            return fileurl2;
        }

        public void setFileurl2(String fileurl2) {
            this.fileurl2 = fileurl2;
        }

        public String getFileurl3() {
            return fileurl3;
        }

        public void setFileurl3(String fileurl3) {
            this.fileurl3 = fileurl3;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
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

        /**
         * TcBean repeats the seven String fields of CommunicationTaoCan with identical names; the
         * two types are unrelated, so one cannot be cast to the other.
         */
        public static class TcBean {

            private String duanxin;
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
}
