/*
 * Tells whether students are linked to any school, for a batch of suids or for a single suid.
 */
package com.jz.jar.franchise.service;

import java.util.Collection;
import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.STUDENT_SCHOOL;

@Lazy
@Service
public class StudentSchoolService {

    @Autowired
    private DSLContext dslContext;

    // those of suids that are at a school
    public List<String> getContainsSchool(Collection<String> suids) {
        // Distinct, so each suid appears at most once. Suids with no school row are left out, and
        // an empty input gives an empty list.
        return dslContext.selectDistinct(STUDENT_SCHOOL.SUID).from(STUDENT_SCHOOL).where(STUDENT_SCHOOL.SUID.in(suids))
                .fetch(STUDENT_SCHOOL.SUID);
    }

    public boolean isContainsSchool(String suid) {
        // An EXISTS check on suid alone; any school counts.
        return dslContext.fetchExists(STUDENT_SCHOOL, STUDENT_SCHOOL.SUID.eq(suid));
    }
}
