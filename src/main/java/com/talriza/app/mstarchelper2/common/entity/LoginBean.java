/*
 * Models a login result as nested mutable beans. The top level holds a token, a step goal, an int
 * istongbu, one ShebeiBean and one YonghuBean. YonghuBean in turn holds a WeizhiBean whose
 * GeometryBean carries three lists of small offset and point records. Every nested class is
 * static, so each can be created and filled on its own and then attached with the parent's setter.
 * No method computes or checks anything: getters return exactly what was set, and object
 * references, lists included, are stored and returned as they are.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class LoginBean {

    /**
     * istongbu is an int, so it starts at 0, and the setter takes any int value.
     */
    private int istongbu;
    private ShebeiBean shebei;
    /**
     * This stepgoal and G7UserInfo.stepgoal are separate ints, so setting one does not change the
     * other.
     */
    private int stepgoal;
    /**
     * token is a String that the toString of this class leaves out.
     */
    private String token;
    private YonghuBean yonghu;

    public int getIstongbu() {
        return istongbu;
    }

    public void setIstongbu(int istongbu) {
        this.istongbu = istongbu;
    }

    public int getStepgoal() {
        return stepgoal;
    }

    public void setStepgoal(int stepgoal) {
        this.stepgoal = stepgoal;
    }

    /**
     * Returns the same ShebeiBean that was set, so edits made to it show up in this LoginBean's
     * toString.
     */
    public ShebeiBean getShebei() {
        return shebei;
    }

    public void setShebei(ShebeiBean shebei) {
        this.shebei = shebei;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public YonghuBean getYonghu() {
        return yonghu;
    }

    public void setYonghu(YonghuBean yonghu) {
        this.yonghu = yonghu;
    }

    @Override
    public String toString() {
        // Prints istongbu, stepgoal, shebei and yonghu, but not token. shebei is shown through
        // ShebeiBean.toString. YonghuBean has no toString of its own, so yonghu prints as Object's
        // default class name and hash code, or as null when unset.
        return "LoginBean{" +
                "istongbu=" + istongbu +
                ", stepgoal=" + stepgoal +
                ", shebei=" + shebei +
                ", yonghu=" + yonghu +
                '}';
    }

    /**
     * Holds nine fields of one attached record: seven Strings plus the ints appshebeiid and
     * useryonghuid. As a static nested class, it can be created without a LoginBean instance.
     */
    public static class ShebeiBean {

        private int appshebeiid;
        /**
         * btmac and mac are two distinct String fields, so setting one leaves the other unchanged.
         */
        private String btmac;
        private String imei;
        private String iccid;
        private String id;
        private String mac;
        private String shebeileixing;
        /**
         * useryonghuid appears as an int here, in YonghuBean, in G7Sports and in G7SportGps, and
         * nothing in these classes makes the copies match.
         */
        private int useryonghuid;
        private String uuid;

        /**
         * appshebeiid is an int, while the id field below is a String, and the two hold separate
         * values.
         */
        public int getAppshebeiid() {
            return appshebeiid;
        }

        public void setAppshebeiid(int appshebeiid) {
            this.appshebeiid = appshebeiid;
        }

        public String getBtmac() {
            return btmac;
        }

        public void setBtmac(String btmac) {
            this.btmac = btmac;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getShebeileixing() {
            return shebeileixing;
        }

        public void setShebeileixing(String shebeileixing) {
            this.shebeileixing = shebeileixing;
        }

        public int getUseryonghuid() {
            return useryonghuid;
        }

        public void setUseryonghuid(int useryonghuid) {
            this.useryonghuid = useryonghuid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public String toString() {
            // Lists all nine fields and quotes the String ones. An unset String prints as 'null'
            // and an unset int as 0.
            return "ShebeiBean{" +
                    "appshebeiid=" + appshebeiid +
                    ", btmac='" + btmac + '\'' +
                    ", imei='" + imei + '\'' +
                    ", iccid='" + iccid + '\'' +
                    ", id='" + id + '\'' +
                    ", mac='" + mac + '\'' +
                    ", shebeileixing='" + shebeileixing + '\'' +
                    ", useryonghuid=" + useryonghuid +
                    ", uuid='" + uuid + '\'' +
                    '}';
        }
    }

    /**
     * Holds 23 fields: 17 Strings, five ints (lat, lng, shengao, tizhong and useryonghuid) and one
     * WeizhiBean. Unlike ShebeiBean, it has no toString override.
     */
    public static class YonghuBean {

        /**
         * age is stored as a String, so numeric comparisons need parsing first.
         */
        private String age;
        private String codedue;
        private String createdon;
        /**
         * lat and lng are ints here, while G7SportGps keeps its lat and lng as Strings, so a
         * fractional value cannot be stored in these fields.
         */
        private int lat;
        private int lng;
        private String mail;
        private String mima;
        private String nicheng;
        private String qqid;
        private String regdate;
        private String sex;
        private int shengao;
        private String shengri;
        private String shouji;
        private int tizhong;
        private String touxiang;
        private String updatedon;
        private int useryonghuid;
        private String weixinid;
        /**
         * weizhi starts as null. Calling get_geometry() on it before it is set throws
         * NullPointerException, so callers have to check each level.
         */
        private WeizhiBean weizhi;
        /**
         * weizhiriqi is a String kept apart from weizhi, so setting the WeizhiBean does not update
         * it.
         */
        private String weizhiriqi;
        private String yanzhengma;
        private String zhuangtai;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCodedue() {
            return codedue;
        }

        public void setCodedue(String codedue) {
            this.codedue = codedue;
        }

        public String getCreatedon() {
            return createdon;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public int getLat() {
            return lat;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public int getLng() {
            return lng;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getMima() {
            return mima;
        }

        public void setMima(String mima) {
            this.mima = mima;
        }

        public String getNicheng() {
            return nicheng;
        }

        public void setNicheng(String nicheng) {
            this.nicheng = nicheng;
        }

        public String getQqid() {
            return qqid;
        }

        public void setQqid(String qqid) {
            this.qqid = qqid;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getShengao() {
            return shengao;
        }

        public void setShengao(int shengao) {
            this.shengao = shengao;
        }

        public String getShengri() {
            return shengri;
        }

        public void setShengri(String shengri) {
            this.shengri = shengri;
        }

        public String getShouji() {
            return shouji;
        }

        public void setShouji(String shouji) {
            this.shouji = shouji;
        }

        public int getTizhong() {
            return tizhong;
        }

        public void setTizhong(int tizhong) {
            this.tizhong = tizhong;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public String getUpdatedon() {
            return updatedon;
        }

        public void setUpdatedon(String updatedon) {
            this.updatedon = updatedon;
        }

        public int getUseryonghuid() {
            return useryonghuid;
        }

        public void setUseryonghuid(int useryonghuid) {
            this.useryonghuid = useryonghuid;
        }

        public String getWeixinid() {
            return weixinid;
        }

        public void setWeixinid(String weixinid) {
            this.weixinid = weixinid;
        }

        public WeizhiBean getWeizhi() {
            return weizhi;
        }

        public void setWeizhi(WeizhiBean weizhi) {
            this.weizhi = weizhi;
        }

        public String getWeizhiriqi() {
            return weizhiriqi;
        }

        public void setWeizhiriqi(String weizhiriqi) {
            this.weizhiriqi = weizhiriqi;
        }

        public String getYanzhengma() {
            return yanzhengma;
        }

        public void setYanzhengma(String yanzhengma) {
            this.yanzhengma = yanzhengma;
        }

        public String getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(String zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        /**
         * Wraps a GeometryBean with an _isnull boolean and an int _srid. The boolean is
         * independent of whether _geometry itself is null, so a caller can see _isnull false with
         * _geometry unset, or the reverse.
         */
        public static class WeizhiBean {

            private GeometryBean _geometry;
            private boolean _isnull;
            private int _srid;

            /**
             * Returns the stored GeometryBean, or null if none has been set.
             */
            public GeometryBean get_geometry() {
                return _geometry;
            }

            public void set_geometry(GeometryBean _geometry) {
                this._geometry = _geometry;
            }

            public boolean is_isnull() {
                return _isnull;
            }

            public void set_isnull(boolean _isnull) {
                this._isnull = _isnull;
            }

            public int get_srid() {
                return _srid;
            }

            public void set_srid(int _srid) {
                this._srid = _srid;
            }

            /**
             * Holds an int, a boolean, two Strings and three lists of MFiguresBean, MPointsBean
             * and MShapesBean records. The list references are stored and returned unchanged and
             * are null until set.
             */
            public static class GeometryBean {

                private int m_extendeduserproperties;
                private boolean m_fvalid;
                /**
                 * m_mvalues and m_zvalues are kept as raw Strings, and nothing in this class
                 * parses them.
                 */
                private String m_mvalues;
                private String m_zvalues;
                /**
                 * The three lists are independent of one another. The int offsets in MFiguresBean
                 * and MShapesBean are stored as given, and any mapping from them to list positions
                 * is left to the code that reads them.
                 */
                private List<MFiguresBean> m_figures;
                private List<MPointsBean> m_points;
                private List<MShapesBean> m_shapes;

                public int getM_extendeduserproperties() {
                    return m_extendeduserproperties;
                }

                public void setM_extendeduserproperties(int m_extendeduserproperties) {
                    this.m_extendeduserproperties = m_extendeduserproperties;
                }

                /**
                 * m_fvalid reads false until setM_fvalid is called, and nothing in this class sets
                 * it from the lists.
                 */
                public boolean isM_fvalid() {
                    return m_fvalid;
                }

                public void setM_fvalid(boolean m_fvalid) {
                    this.m_fvalid = m_fvalid;
                }

                public String getM_mvalues() {
                    return m_mvalues;
                }

                public void setM_mvalues(String m_mvalues) {
                    this.m_mvalues = m_mvalues;
                }

                public String getM_zvalues() {
                    return m_zvalues;
                }

                public void setM_zvalues(String m_zvalues) {
                    this.m_zvalues = m_zvalues;
                }

                public List<MFiguresBean> getM_figures() {
                    return m_figures;
                }

                public void setM_figures(List<MFiguresBean> m_figures) {
                    this.m_figures = m_figures;
                }

                public List<MPointsBean> getM_points() {
                    return m_points;
                }

                public void setM_points(List<MPointsBean> m_points) {
                    this.m_points = m_points;
                }

                public List<MShapesBean> getM_shapes() {
                    return m_shapes;
                }

                public void setM_shapes(List<MShapesBean> m_shapes) {
                    this.m_shapes = m_shapes;
                }

                /**
                 * Holds a pair of ints per entry, with no behaviour beyond get and set; both read
                 * 0 until set.
                 */
                public static class MFiguresBean {

                    private int figureattribute;
                    private int pointoffset;

                    public int getFigureattribute() {
                        return figureattribute;
                    }

                    public void setFigureattribute(int figureattribute) {
                        this.figureattribute = figureattribute;
                    }

                    public int getPointoffset() {
                        return pointoffset;
                    }

                    public void setPointoffset(int pointoffset) {
                        this.pointoffset = pointoffset;
                    }
                }

                /**
                 * x and y are ints, so fractional values cannot be stored.
                 */
                public static class MPointsBean {

                    private int x;
                    private int y;

                    public int getX() {
                        return x;
                    }

                    public void setX(int x) {
                        this.x = x;
                    }

                    public int getY() {
                        return y;
                    }

                    public void setY(int y) {
                        this.y = y;
                    }
                }

                /**
                 * Holds three ints per entry. type is a bare int, and this class defines no
                 * constants for it.
                 */
                public static class MShapesBean {

                    private int figureoffset;
                    private int parentoffset;
                    private int type;

                    public int getFigureoffset() {
                        return figureoffset;
                    }

                    public void setFigureoffset(int figureoffset) {
                        this.figureoffset = figureoffset;
                    }

                    public int getParentoffset() {
                        return parentoffset;
                    }

                    public void setParentoffset(int parentoffset) {
                        this.parentoffset = parentoffset;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }
            }
        }
    }
}
