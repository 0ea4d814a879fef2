/*
 * Reads per-student lesson counts and contract ids from the student-school-contract table. The
 * single-student overload reuses the batch query.
 */
package com.jz.jar.franchise.service;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.STUDENT_SCHOOL_CONTRACT;

@Lazy
@Service
public class StudentSchoolContractService {

    @Autowired
    private DSLContext dslContext;

    // suid to (lessons total, lessons used) of its contracts at those schools
    public Map<String, Pair<Integer, Integer>> getLessionCount(Collection<String> suids, Collection<String> schoolIds) {
        // Groups by suid and sums both lesson columns over the matching schools. For example, two
        // contracts with totals 20 and 10 and used counts 5 and 3 give (30, 8). The sums are
        // turned into int. A suid with no matching rows is missing from the map.
        return dslContext.select(STUDENT_SCHOOL_CONTRACT.SUID, DSL.sum(STUDENT_SCHOOL_CONTRACT.LESSON_TOTAL), DSL.sum(STUDENT_SCHOOL_CONTRACT.LESSON_USED))
                .from(STUDENT_SCHOOL_CONTRACT)
                .where(STUDENT_SCHOOL_CONTRACT.SUID.in(suids), STUDENT_SCHOOL_CONTRACT.SCHOOL_ID.in(schoolIds))
                .groupBy(STUDENT_SCHOOL_CONTRACT.SUID)
                .fetchMap(r -> r.value1(), r -> Pair.of(r.value2().intValue(), r.value3().intValue()));
    }

    public Pair<Integer, Integer> getLessionCount(String suid, Collection<String> schoolIds) {
        // The result is null when the student has no contract at those schools.
        return getLessionCount(List.of(suid), schoolIds).get(suid);
    }

    public List<String> getContractIdsBySuid(String suid) {
        // Every contract id of the student at any school, with no filter on brand or school.
        return dslContext.select(STUDENT_SCHOOL_CONTRACT.CONTRACT_ID).from(STUDENT_SCHOOL_CONTRACT)
                .where(STUDENT_SCHOOL_CONTRACT.SUID.eq(suid)).fetch(STUDENT_SCHOOL_CONTRACT.CONTRACT_ID);
    }
}
