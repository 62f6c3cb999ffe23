/*
 * Describes one exercise session as a flat set of mutable fields, with getters, setters and a
 * toString that prints all 25 fields. The kind of session is an int code in sporttype that is
 * compared against the three SPORT_TYPE_* constants. Distances, speed, pace, heat and step length
 * are doubles, while step counts, heart rates, runheat, goal_cal and goal_time are ints. Times,
 * intervals and mode stay as Strings, so any duration maths must parse them first.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class G7Sports {
    /**
     * The codes are 1, 3 and 5, which leaves gaps between them. An unset sporttype reads 0, so a
     * fresh object matches none of the three constants.
     */
    public static final int SPORT_TYPE_RUNIN = 1;
    public static final int SPORT_TYPE_RUNUOT = 3;
    public static final int SPORT_TYPE_CYCLE = 5;

    private int avgheart;
    /**
     * sportid is a String identifier kept apart from the int useryonghuid, and nothing here links
     * the two.
     */
    private String sportid;
    private double avgspeed;
    private String createdon;
    private double distance;
    private String endtime;
    private int goal_cal;
    /**
     * goal_distance is a double but goal_time and goal_cal are ints. The three goals are
     * independent fields, and none is derived from the others.
     */
    private double goal_distance;
    private int goal_time;
    /**
     * heat is a double while runheat is an int, so copying heat into runheat needs an explicit
     * cast that drops the fraction; for example, 12.7 becomes 12.
     */
    private double heat;
    private String interval;
    private int maxheart;
    private String mode;
    /**
     * pace and avgspeed are stored separately, and neither setter updates the other, so the two
     * can disagree if only one is set.
     */
    private double pace;
    private double rundistance;
    private int runheat;
    private String runinterval;
    private int runsteps;

    public String getSportid() {
        return sportid;
    }

    public void setSportid(String sportid) {
        this.sportid = sportid;
    }

    // one of the SPORT_TYPE_* values
    private int sporttype;
    private String starttime;
    private double steplength;
    /**
     * steps and runsteps, and likewise distance and rundistance, are separate pairs; setting one
     * field of a pair leaves the other unchanged.
     */
    private int steps;
    private int stride;

    private String updatedon;
    private int useryonghuid;

    public int getAvgheart() {
        return avgheart;
    }

    public void setAvgheart(int avgheart) {
        this.avgheart = avgheart;
    }

    public double getAvgspeed() {
        return avgspeed;
    }

    public void setAvgspeed(double avgspeed) {
        this.avgspeed = avgspeed;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getGoal_cal() {
        return goal_cal;
    }

    public void setGoal_cal(int goal_cal) {
        this.goal_cal = goal_cal;
    }

    public double getGoal_distance() {
        return goal_distance;
    }

    public void setGoal_distance(double goal_distance) {
        this.goal_distance = goal_distance;
    }

    public int getGoal_time() {
        return goal_time;
    }

    public void setGoal_time(int goal_time) {
        this.goal_time = goal_time;
    }

    public double getHeat() {
        return heat;
    }

    public void setHeat(double heat) {
        this.heat = heat;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public int getMaxheart() {
        return maxheart;
    }

    public void setMaxheart(int maxheart) {
        this.maxheart = maxheart;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getRundistance() {
        return rundistance;
    }

    public void setRundistance(double rundistance) {
        this.rundistance = rundistance;
    }

    public int getRunheat() {
        return runheat;
    }

    public void setRunheat(int runheat) {
        this.runheat = runheat;
    }

    public String getRuninterval() {
        return runinterval;
    }

    public void setRuninterval(String runinterval) {
        this.runinterval = runinterval;
    }

    public int getRunsteps() {
        return runsteps;
    }

    public void setRunsteps(int runsteps) {
        this.runsteps = runsteps;
    }

    public int getSporttype() {
        return sporttype;
    }

    /**
     * Stores any int without checking it against the SPORT_TYPE_* constants, so code reading
     * sporttype may see values other than 1, 3 or 5.
     */
    public void setSporttype(int sporttype) {
        this.sporttype = sporttype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public double getSteplength() {
        return steplength;
    }

    public void setSteplength(double steplength) {
        this.steplength = steplength;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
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

    @Override
    public String toString() {
        // Doubles print through Java's default double-to-text rule, so a distance of 3 shows as
        // distance=3.0, while ints such as steps print bare. String fields are wrapped in single
        // quotes and print 'null' when unset.
        return "G7Sports{" +
                "avgheart=" + avgheart +
                ", sportid='" + sportid + '\'' +
                ", avgspeed=" + avgspeed +
                ", createdon='" + createdon + '\'' +
                ", distance=" + distance +
                ", endtime='" + endtime + '\'' +
                ", goal_cal=" + goal_cal +
                ", goal_distance=" + goal_distance +
                ", goal_time=" + goal_time +
                ", heat=" + heat +
                ", interval='" + interval + '\'' +
                ", maxheart=" + maxheart +
                ", mode='" + mode + '\'' +
                ", pace=" + pace +
                ", rundistance=" + rundistance +
                ", runheat=" + runheat +
                ", runinterval='" + runinterval + '\'' +
                ", runsteps=" + runsteps +
                ", sporttype=" + sporttype +
                ", starttime='" + starttime + '\'' +
                ", steplength=" + steplength +
                ", steps=" + steps +
                ", stride=" + stride +
                ", updatedon='" + updatedon + '\'' +
                ", useryonghuid=" + useryonghuid +
                '}';
    }
}
