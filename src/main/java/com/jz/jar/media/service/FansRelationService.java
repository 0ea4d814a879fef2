/*
 * Counts and filters follow relations within a brand. A row reads as uid follows follow_uid, and
 * the brand is stored as the enum's name.
 */
package com.jz.jar.media.service;

import com.jz.jar.media.enums.BrandEnum;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.FANS_RELATION;

@Lazy
@Service
public class FansRelationService {

    @Autowired
    private DSLContext dslContext;

    // (fans, follows)
    public Pair<Integer, Integer> getRelationCnt(BrandEnum brand, String uid) {
        // The first count is rows where follow_uid is uid, meaning users who follow uid. The
        // second is rows where uid follows others. So the pair is (fans, follows).
        return Pair.of(dslContext.fetchCount(FANS_RELATION, FANS_RELATION.BRAND.eq(brand.name()), FANS_RELATION.FOLLOW_UID.eq(uid)),
                dslContext.fetchCount(FANS_RELATION, FANS_RELATION.BRAND.eq(brand.name()), FANS_RELATION.UID.eq(uid)));
    }

    // those of puids that uid follows
    public List<String> screenMyFollow(BrandEnum brand, String uid, Collection<String> puids) {
        // The result keeps only the puids that uid follows in this brand; the order of puids is
        // not kept.
        return dslContext.select(FANS_RELATION.FOLLOW_UID).from(FANS_RELATION)
                .where(FANS_RELATION.BRAND.eq(brand.name()), FANS_RELATION.UID.eq(uid), FANS_RELATION.FOLLOW_UID.in(puids))
                .fetch(FANS_RELATION.FOLLOW_UID);
    }
}
