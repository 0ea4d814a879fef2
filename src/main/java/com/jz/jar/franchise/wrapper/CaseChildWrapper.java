/*
 * Immutable name, sex and birthday of a child, in the form createCase uses to insert case child
 * rows. It can be built from a StudentInfo or from the three values.
 */
package com.jz.jar.franchise.wrapper;

import com.jz.jooq.franchise.tables.pojos.StudentInfo;

public class CaseChildWrapper {
    private String name;
    private String sex;
    private String birthday;

    private CaseChildWrapper(String name, String sex, String birthday) {
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
    }

    /**
     * Copies only name, sex and birthday; the suid and other columns are dropped.
     */
    public static CaseChildWrapper of(StudentInfo student) {
        return of(student.getName(), student.getSex(), student.getBirthday());
    }

    public static CaseChildWrapper of(String name, String sex, String birthday) {
        return new CaseChildWrapper(name, sex, birthday);
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }
}
