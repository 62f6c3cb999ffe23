package com.talriza.commonbase.database.bean;

/**
 * The user's profile as sent to the watch. Height and weight are whole numbers; the step goal
 * travels as text.
 */
public class UserInfo {
    private Long id;
    private String userId;
    private String nickName;
    private String sex;
    private String birthday;
    private int height;
    private int weight;
    private String city;
    private String stepGoal;
    /**
     * When the profile was sent; 0 marks an update of the city alone.
     */
    private long currentTimeMillis;

    public UserInfo() {
    }

    public UserInfo(Long id, String userId, String nickName, String sex, String birthday,
                    int height, int weight, String city, String stepGoal) {
        this.id = id;
        this.userId = userId;
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.city = city;
        this.stepGoal = stepGoal;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", city='" + city + '\'' +
                ", stepGoal='" + stepGoal + '\'' +
                ", currentTimeMillis=" + currentTimeMillis +
                '}';
    }
}
