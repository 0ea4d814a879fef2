/*
 * Mutable request that carries a reservation at a school: brand, uid, phone and relation of the
 * person booking, a suid, a flag about an existing student, and a child's name, sex and birthday.
 * All of these are plain fields with no checks. Each setter returns this, so a request can be
 * built in one chained expression.
 */
package com.jz.jar.business.request;

import com.jz.jar.media.enums.BrandEnum;

public class ReservationRequest {
    private String schoolId;
    private BrandEnum brand;
    private String uid;
    private String phone;
    private String relation;
    private String suid;
    /**
     * The getter is named getIsExistStudent rather than isExistStudent, so JavaBeans-style mapping
     * exposes a property called isExistStudent. The field is a primitive, so it is false until it
     * is set.
     */
    private boolean isExistStudent;
    private String name;
    private String sex;
    /**
     * The birthday is kept as a raw string and is not parsed or checked here.
     */
    private String birthday;


    public String getSchoolId() {
        return schoolId;
    }

    public ReservationRequest setSchoolId(String schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public BrandEnum getBrand() {
        return brand;
    }

    public ReservationRequest setBrand(BrandEnum brand) {
        this.brand = brand;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public ReservationRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ReservationRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getRelation() {
        return relation;
    }

    public ReservationRequest setRelation(String relation) {
        this.relation = relation;
        return this;
    }

    public String getSuid() {
        return suid;
    }

    public ReservationRequest setSuid(String suid) {
        this.suid = suid;
        return this;
    }

    public boolean getIsExistStudent() {
        return isExistStudent;
    }

    public ReservationRequest setIsExistStudent(boolean isExistStudent) {
        this.isExistStudent = isExistStudent;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReservationRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public ReservationRequest setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public ReservationRequest setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }
}
