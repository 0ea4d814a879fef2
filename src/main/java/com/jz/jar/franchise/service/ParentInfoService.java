/*
 * jOOQ data access for PARENT_INFO through an injected DSLContext. Rows are keyed by puid and can
 * also be looked up by phone. Reads map rows into ParentInfo, and writes either insert a parent or
 * update the name, avatar or relation of one puid. The bean is created lazily.
 */
package com.jz.jar.franchise.service;

import com.jz.jooq.franchise.tables.pojos.ParentInfo;

import java.util.List;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.PARENT_INFO;

@Lazy
@Service
public class ParentInfoService {

    @Autowired
    private DSLContext dslContext;

    /**
     * fetchOneInto returns null when no row has the phone and throws when several do, so a phone
     * is expected to match at most one parent.
     */
    public ParentInfo getParentInfoForPhone(String phone) {
        return dslContext.selectFrom(PARENT_INFO).where(PARENT_INFO.PHONE.eq(phone)).fetchOneInto(ParentInfo.class);
    }

    public ParentInfo getParentInfoForId(String puid) {
        return dslContext.selectFrom(PARENT_INFO).where(PARENT_INFO.PUID.eq(puid)).fetchOneInto(ParentInfo.class);
    }

    public void saveParentInfo(String puid, String phone, String relation, int appLogin) {
        dslContext.insertInto(PARENT_INFO).set(PARENT_INFO.PUID, puid).set(PARENT_INFO.PHONE, phone).set(PARENT_INFO.RELATION, relation)
                .set(PARENT_INFO.APP_LOGIN, appLogin).set(PARENT_INFO.CREATE_TIME, System.currentTimeMillis()).execute();
    }

    // a null argument leaves its column alone
    public void updateUserInfo(String puid, String name, String avatar) {
        // coalesce binds each argument as a parameter and falls back to the stored column in SQL,
        // so one statement covers every mix of null and non-null values.
        dslContext.update(PARENT_INFO).set(PARENT_INFO.NAME, DSL.coalesce(DSL.val(name), PARENT_INFO.NAME))
                .set(PARENT_INFO.AVATAR, DSL.coalesce(DSL.val(avatar), PARENT_INFO.AVATAR)).where(PARENT_INFO.PUID.eq(puid)).execute();
    }

    public void updateRelation(String puid, String relation) {
        dslContext.update(PARENT_INFO).set(PARENT_INFO.RELATION, relation).where(PARENT_INFO.PUID.eq(puid)).execute();
    }

    /**
     * Only puid, name and avatar are selected, so every other ParentInfo field comes back null.
     */
    public List<ParentInfo> getSimpleParentInfo(List<String> puids) {
        return dslContext.select(PARENT_INFO.PUID, PARENT_INFO.NAME, PARENT_INFO.AVATAR).from(PARENT_INFO)
                .where(PARENT_INFO.PUID.in(puids)).fetchInto(ParentInfo.class);
    }
}
