/*
 * Lists the suids linked to a parent in the student-to-parent relation table.
 */
package com.jz.jar.franchise.service;

import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.STUDENT_REL_PARENT;

@Lazy
@Service
public class StudentRelParentService {

    @Autowired
    private DSLContext dslContext;

    // the children that another parent has shared with this one
    public List<String> getSuidsByRelPuid(String puid) {
        // The rows are matched on puid only. Duplicates are not removed, and the list is empty
        // when there are no links.
        return dslContext.select(STUDENT_REL_PARENT.SUID).from(STUDENT_REL_PARENT).where(STUDENT_REL_PARENT.PUID.eq(puid))
                .fetch(STUDENT_REL_PARENT.SUID);
    }
}
