/*
 * Mutable output view of a parent user. of() seeds it from a ParentInfo row, and chained setters
 * fill counts, coins, children and a follow flag. Boxed fields stay null until they are set.
 */
package com.jz.jar.business.wrapper;

import com.jz.jooq.franchise.tables.pojos.ParentInfo;

import java.util.List;

public class UserWrapper {
    private String uid;
    private String name;
    private String phone;
    private String avatar;
    /**
     * Together with followCnt, this matches the (fans, follows) pair that
     * FansRelationService.getRelationCnt returns, in that order.
     */
    private Integer fansCnt;
    private Integer followCnt;
    /**
     * Children of this user, each as a StudentWrapper that can in turn point back through its user
     * field.
     */
    private List<StudentWrapper> students;
    private Integer tomatoCoin;
    private Integer coin;
    private Integer likeWorkCnt;
    private Boolean isFollow;

    private UserWrapper() {

    }

    /**
     * The parent's puid becomes this wrapper's uid, so the same id serves both names.
     */
    public static UserWrapper of(ParentInfo parent) {
        return new UserWrapper().setUid(parent.getPuid()).setName(parent.getName());
    }

    public String getUid() {
        return uid;
    }

    public UserWrapper setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UserWrapper setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserWrapper setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public Integer getFansCnt() {
        return fansCnt;
    }

    public UserWrapper setFansCnt(Integer fansCnt) {
        this.fansCnt = fansCnt;
        return this;
    }

    public Integer getFollowCnt() {
        return followCnt;
    }

    public UserWrapper setFollowCnt(Integer followCnt) {
        this.followCnt = followCnt;
        return this;
    }

    public List<StudentWrapper> getStudents() {
        return students;
    }

    public UserWrapper setStudents(List<StudentWrapper> students) {
        this.students = students;
        return this;
    }

    public Integer getTomatoCoin() {
        return tomatoCoin;
    }

    public UserWrapper setTomatoCoin(Integer tomatoCoin) {
        this.tomatoCoin = tomatoCoin;
        return this;
    }

    public Integer getCoin() {
        return coin;
    }

    public UserWrapper setCoin(Integer coin) {
        this.coin = coin;
        return this;
    }

    public Integer getLikeWorkCnt() {
        return likeWorkCnt;
    }

    public UserWrapper setLikeWorkCnt(Integer likeWorkCnt) {
        this.likeWorkCnt = likeWorkCnt;
        return this;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    public UserWrapper setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
        return this;
    }
}
