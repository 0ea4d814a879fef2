/*
 * Checks getOrCreateParentInfo against the database. The first call for a phone must report a
 * creation, and a second call must report an existing parent with the same puid. @Transactional
 * rolls back each test's writes.
 */
package com.jz.jar.business.proxy;

import com.jz.jooq.franchise.tables.pojos.ParentInfo;

import org.apache.commons.lang3.tuple.Pair;
import org.jooq.DSLContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import static com.jz.jooq.franchise.Tables.PARENT_INFO;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
@Transactional
class ParentInfoBusinessProxyTest {

    @Autowired
    private ParentInfoBusinessProxy parentInfoBusinessProxy;

    @Autowired
    private DSLContext dsl;

    @Test
    void newPhoneSignsUpOnce() {
        Pair<ParentInfo, Boolean> created = parentInfoBusinessProxy.getOrCreateParentInfo("13800000003", "妈妈", true);
        assertTrue(created.getRight());
        // A created parent gets a generated name, a fixed prefix followed by exactly six digits,
        // which is read straight from the table.
        assertTrue(dsl.fetchOne(PARENT_INFO, PARENT_INFO.PHONE.eq("13800000003")).getName().matches("用户\\d{6}"));
        // The second call passes a null relation and false, and must still find the row made by
        // the first call instead of making another.
        Pair<ParentInfo, Boolean> known = parentInfoBusinessProxy.getOrCreateParentInfo("13800000003", null, false);
        assertFalse(known.getRight());
        assertEquals(created.getLeft().getPuid(), known.getLeft().getPuid());
    }
}
