/*
 * Counts USER_SIGN rows for one puid through a Spring-injected jOOQ DSLContext, either per suid
 * for a batch or for a single suid.
 */
package com.jz.jar.media.service;

import java.util.Collection;
import java.util.Map;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.USER_SIGN;

@Lazy
@Service
public class UserSignService {

    @Autowired
    private DSLContext dslContext;

    // suid to days signed
    public Map<String, Integer> getCountDays(String puid, Collection<String> suids) {
        // One grouped query covers the whole batch; a suid with no matching rows gets no map entry
        // rather than a zero, so callers must handle a missing key.
        return dslContext.select(USER_SIGN.SUID, DSL.count()).from(USER_SIGN).where(USER_SIGN.PUID.eq(puid), USER_SIGN.SUID.in(suids))
                .groupBy(USER_SIGN.SUID).fetchMap(USER_SIGN.SUID, DSL.count());
    }

    public int countDays(String puid, String suid) {
        return dslContext.fetchCount(USER_SIGN, USER_SIGN.PUID.eq(puid), USER_SIGN.SUID.eq(suid));
    }
}
