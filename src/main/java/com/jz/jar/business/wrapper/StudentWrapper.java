/*
 * Mutable output view of a student. of() seeds it with the suid and name from a StudentInfo row,
 * and the chained setters then fill the other fields. The non-string fields use boxed types, so
 * any of them that is not filled stays null rather than taking a default such as 0 or false. It
 * nests a UserWrapper, and UserWrapper holds a list of StudentWrappers, so the two types can hold
 * each other.
 */
package com.jz.jar.business.wrapper;

import com.jz.jooq.franchise.tables.pojos.StudentInfo;

import java.util.List;

public class StudentWrapper {
    private String suid;
    private String name;
    private String age;
    private String avatar;
    private String city;
    private List<String> tags;
    /**
     * The other side of UserWrapper.students; neither setter links the two objects back to each
     * other.
     */
    private UserWrapper user;
    private String level;
    /**
     * Boxed, so null means the count was not filled, which is not the same as zero.
     */
    private Integer signCnt;
    /**
     * This and the other Boolean flags have three states: null when not filled, then true or
     * false.
     */
    private Boolean isContainSchool;
    private String qrCode;
    private Boolean isHaveContract;
    private Boolean isOwnedContract;
    private Boolean isRelChild;
    private String playTitle;
    private Integer totalLession;
    /**
     * Set on its own and never worked out from totalLession, so nothing here keeps it at or below
     * the total.
     */
    private Integer remainingLession;

    /**
     * Private, so instances come only from of().
     */
    private StudentWrapper() {

    }

    /**
     * The student must be non-null; every field other than suid and name starts as null.
     */
    public static StudentWrapper of(StudentInfo student) {
        return new StudentWrapper().setSuid(student.getSuid()).setName(student.getName());
    }

    public String getSuid() {
        return suid;
    }

    public StudentWrapper setSuid(String suid) {
        this.suid = suid;
        return this;
    }

    public String getName() {
        return name;
    }

    public StudentWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public String getAge() {
        return age;
    }

    public StudentWrapper setAge(String age) {
        this.age = age;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public StudentWrapper setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getCity() {
        return city;
    }

    public StudentWrapper setCity(String city) {
        this.city = city;
        return this;
    }

    public List<String> getTags() {
        return tags;
    }

    public StudentWrapper setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public UserWrapper getUser() {
        return user;
    }

    public StudentWrapper setUser(UserWrapper user) {
        this.user = user;
        return this;
    }

    public String getLevel() {
        return level;
    }

    public StudentWrapper setLevel(String level) {
        this.level = level;
        return this;
    }

    public Integer getSignCnt() {
        return signCnt;
    }

    public StudentWrapper setSignCnt(Integer signCnt) {
        this.signCnt = signCnt;
        return this;
    }

    /**
     * Named getIsContainSchool, so JavaBeans-style mapping exposes a property called
     * isContainSchool.
     */
    public Boolean getIsContainSchool() {
        return isContainSchool;
    }

    public StudentWrapper setIsContainSchool(Boolean isContainSchool) {
        this.isContainSchool = isContainSchool;
        return this;
    }

    public String getQrCode() {
        return qrCode;
    }

    public StudentWrapper setQrCode(String qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    public Boolean getIsHaveContract() {
        return isHaveContract;
    }

    public StudentWrapper setIsHaveContract(Boolean isHaveContract) {
        this.isHaveContract = isHaveContract;
        return this;
    }

    public Boolean getIsOwnedContract() {
        return isOwnedContract;
    }

    public StudentWrapper setIsOwnedContract(Boolean isOwnedContract) {
        this.isOwnedContract = isOwnedContract;
        return this;
    }

    public Boolean getIsRelChild() {
        return isRelChild;
    }

    public StudentWrapper setIsRelChild(Boolean isRelChild) {
        this.isRelChild = isRelChild;
        return this;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public StudentWrapper setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
        return this;
    }

    public Integer getTotalLession() {
        return totalLession;
    }

    public StudentWrapper setTotalLession(Integer totalLession) {
        this.totalLession = totalLession;
        return this;
    }

    public Integer getRemainingLession() {
        return remainingLession;
    }

    public StudentWrapper setRemainingLession(Integer remainingLession) {
        this.remainingLession = remainingLession;
        return this;
    }
}
