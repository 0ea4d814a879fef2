/*
 * Builds a view of one artwork entered in an activity. The of factory fills the fields that come
 * straight from the ActivityArt record. Activity details, child name, award, album, picture and
 * treasure data come from elsewhere and are added through the chained setters, each of which
 * returns this. Any field no caller sets stays null.
 */
package com.jz.jar.business.wrapper;

import com.jz.jooq.franchise.tables.pojos.ActivityArt;

public class MatchArtWrapper {

    private String id;
    private String suid;
    private String childName;
    private String title;
    /**
     * A boxed Long so that an unset time stays null rather than becoming 0; the same holds for
     * startTime and endTime.
     */
    private Long createTime;
    private String activityId;
    private String activityName;
    private Long startTime;
    private Long endTime;
    private String activityH5Url;
    private String awardName;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when treasure status was never
     * looked up.
     */
    private Boolean isTreasure;
    private String albumStr;
    private String pic;
    /**
     * Nested treasure details. It is set independently of isTreasure, so the two fields are not
     * kept in step by this class.
     */
    private WorksTreasureWrapper treasureInfo;


    /**
     * Private, so outside code can create instances only through of, which always starts from an
     * ActivityArt record.
     */
    private MatchArtWrapper() {

    }

    /**
     * Copies five fields from the record: id, suid, the Chinese-name field as title, create time
     * and activity id. For example, a record with activity id A gives a wrapper whose activityId
     * is A while activityName is still null. Callers then chain setters such as setActivityName to
     * fill the rest.
     */
    public static MatchArtWrapper of(ActivityArt art) {
        return new MatchArtWrapper()
                .setId(art.getId())
                .setSuid(art.getSuid())
                .setTitle(art.getArtCnName())
                .setCreateTime(art.getCreateTime())
                .setActivityId(art.getActivityId());
    }

    public String getId() {
        return id;
    }

    public MatchArtWrapper setId(String id) {
        this.id = id;
        return this;
    }

    public String getSuid() {
        return suid;
    }

    public MatchArtWrapper setSuid(String suid) {
        this.suid = suid;
        return this;
    }

    public String getChildName() {
        return childName;
    }

    public MatchArtWrapper setChildName(String childName) {
        this.childName = childName;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MatchArtWrapper setTitle(String title) {
        this.title = title;
        return this;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public MatchArtWrapper setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getActivityId() {
        return activityId;
    }

    public MatchArtWrapper setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public MatchArtWrapper setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public Long getStartTime() {
        return startTime;
    }

    public MatchArtWrapper setStartTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }

    public Long getEndTime() {
        return endTime;
    }

    public MatchArtWrapper setEndTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getActivityH5Url() {
        return activityH5Url;
    }

    public MatchArtWrapper setActivityH5Url(String activityH5Url) {
        this.activityH5Url = activityH5Url;
        return this;
    }

    public String getAwardName() {
        return awardName;
    }

    public MatchArtWrapper setAwardName(String awardName) {
        this.awardName = awardName;
        return this;
    }

    public Boolean getIsTreasure() {
        return isTreasure;
    }

    /**
     * The accessor pair getIsTreasure and setIsTreasure gives a JavaBeans property named
     * isTreasure, matching the field name.
     */
    public MatchArtWrapper setIsTreasure(Boolean treasure) {
        isTreasure = treasure;
        return this;
    }

    public String getAlbumStr() {
        return albumStr;
    }

    public MatchArtWrapper setAlbumStr(String albumStr) {
        this.albumStr = albumStr;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public MatchArtWrapper setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public WorksTreasureWrapper getTreasureInfo() {
        return treasureInfo;
    }

    public MatchArtWrapper setTreasureInfo(WorksTreasureWrapper treasureInfo) {
        this.treasureInfo = treasureInfo;
        return this;
    }
}
