/*
 * A mutable bean for one account's login names, password and play-time strings. The login handlers
 * fill vname, uname and pwd and pass it to AccountStore.save.
 */
package com.aldavio.sdk.msdk.model.login;

public class UserInfoBean {

    /**
     * These five fields have no access modifier, so code in this package can read or write them
     * directly. platform and isVisitor have no accessors here and appear only in toString.
     */
    String vname;
    String uname;
    String pwd;
    String platform;
    boolean isVisitor;
    
    /**
     * The three play-time values are plain strings, with no parsing or format check in this class.
     */
    private String startTime; // 开始游玩时间
    private String endTime; // 结束游玩时间
    private String playedTime; // 已游玩时长

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    public String getPlayedTime() {
        return playedTime;
    }

    @Override
    public String toString() {
        // Joins all eight fields, pwd included, into one line. A null field prints as "null".
        return "UserInfoBean [vname=" + vname + ", uname=" + uname + ", pwd=" + pwd + ", platform=" + platform + ", isVisitor="
                + isVisitor + ", startTime=" + startTime + ", endTime=" + endTime + ", playedTime=" + playedTime
                + "]";
    }
    
}
