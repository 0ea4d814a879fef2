/*
 * Counts WORKS_LIKE rows whose UID equals the given uid, using a Spring-injected jOOQ DSLContext;
 * the bean is created lazily, on first use.
 */
package com.jz.jar.media.service;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.WORKS_LIKE;

@Lazy
@Service
public class WorksLikeService {

    @Autowired
    private DSLContext dslContext;

    public int countMyLike(String uid) {
        return dslContext.fetchCount(WORKS_LIKE, WORKS_LIKE.UID.eq(uid));
    }
}
