/*
 * Loads one school row by its id.
 */
package com.jz.jar.franchise.service;

import com.jz.jooq.franchise.tables.pojos.School;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.SCHOOL;

@Lazy
@Service
public class SchoolService {

    @Autowired
    private DSLContext dslContext;

    public School getSchool(String id) {
        // The result is null when no school has this id.
        return dslContext.selectFrom(SCHOOL).where(SCHOOL.ID.eq(id)).fetchOneInto(School.class);
    }
}
