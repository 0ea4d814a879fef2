/*
 * Reads and writes student rows and reads student tags. Students can be looked up by parent, by
 * suid, or by both together. refreshStudent writes the full set of a student's fields in one
 * upsert.
 */
package com.jz.jar.franchise.service;

import com.jz.jooq.franchise.tables.pojos.StudentInfo;
import com.jz.jooq.franchise.tables.records.StudentInfoRecord;

import java.util.Collection;
import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.STUDENT_INFO;
import static com.jz.jooq.franchise.Tables.STUDENT_TAG;

@Lazy
@Service
public class StudentInfoService {

    @Autowired
    private DSLContext dslContext;

    public List<StudentInfo> getStudents(String puid) {
        // The list is empty when the parent has no students.
        return dslContext.selectFrom(STUDENT_INFO).where(STUDENT_INFO.PUID.eq(puid)).fetchInto(StudentInfo.class);
    }

    public StudentInfo getStudent(String suid) {
        return dslContext.selectFrom(STUDENT_INFO).where(STUDENT_INFO.SUID.eq(suid)).fetchOneInto(StudentInfo.class);
    }

    // inserts the child, or updates it when the suid is known
    public void refreshStudent(String puid, String suid, String name, String engName, String sex, String birthday, String avatar,
                               String pinyin, String headChar) {
        // The record's values are placed by position in the generated constructor, so the order of
        // arguments must match the table's columns.
        StudentInfoRecord record = new StudentInfoRecord(suid, puid, name, engName, sex, birthday, avatar, pinyin, headChar);
        // Insert-or-update on a duplicate key. The same record supplies the values for both paths,
        // so an existing row with the same key gets every value passed in.
        dslContext.insertInto(STUDENT_INFO).set(record).onDuplicateKeyUpdate().set(record).execute();
    }

    public List<StudentInfo> getSimpleStudentInfo(Collection<String> puids) {
        // An empty collection of puids matches nothing and gives an empty list.
        return dslContext.selectFrom(STUDENT_INFO).where(STUDENT_INFO.PUID.in(puids)).fetchInto(StudentInfo.class);
    }

    public String getStudentBirthday(String suid) {
        // The result is null when no student has this suid.
        return dslContext.select(STUDENT_INFO.BIRTHDAY).from(STUDENT_INFO).where(STUDENT_INFO.SUID.eq(suid)).fetchOne(STUDENT_INFO.BIRTHDAY);
    }

    public List<StudentInfo> getStudentsForPuidAndOtherSuids(String puid, Collection<String> suids) {
        // The parent's own children plus the given suids. A student that meets both conditions is
        // still one row, so it appears only once.
        return dslContext.selectFrom(STUDENT_INFO).where(STUDENT_INFO.PUID.eq(puid).or(STUDENT_INFO.SUID.in(suids))).fetchInto(StudentInfo.class);
    }

    public List<StudentInfo> getSimpleStudentInfoForSuid(Collection<String> suids) {
        return dslContext.selectFrom(STUDENT_INFO).where(STUDENT_INFO.SUID.in(suids)).fetchInto(StudentInfo.class);
    }

    // a list the caller may add to
    public List<String> getStudentTags(String suid, String brand) {
        // The tags are filtered by both suid and brand. The list is empty when the student has
        // none.
        return dslContext.select(STUDENT_TAG.TAG).from(STUDENT_TAG).where(STUDENT_TAG.SUID.eq(suid), STUDENT_TAG.BRAND.eq(brand))
                .fetch(STUDENT_TAG.TAG);
    }
}
