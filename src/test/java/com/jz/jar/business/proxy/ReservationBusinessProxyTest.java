/*
 * Drives ReservationBusinessProxy.apply through new parents, returning parents and rejected
 * requests. It then checks the rows left in the parent, student, reservation, market-case and coin
 * tables. Each test starts from three schools and a single audition coin task worth 10, and
 * @Transactional rolls back all writes.
 */
package com.jz.jar.business.proxy;

import com.jz.jar.business.request.ReservationRequest;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.franchise.tables.records.ContractRecord;
import com.jz.jooq.franchise.tables.records.ParentInfoRecord;
import com.jz.jooq.franchise.tables.records.SchoolRecord;
import com.jz.jooq.franchise.tables.records.StudentInfoRecord;
import com.jz.jooq.media.tables.records.CoinTaskRecord;

import org.jooq.DSLContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import static com.jz.jooq.franchise.Tables.MARKET_CASE_CHILD;
import static com.jz.jooq.franchise.Tables.MARKET_CASE_POOL;
import static com.jz.jooq.franchise.Tables.PARENT_INFO;
import static com.jz.jooq.franchise.Tables.STUDENT_INFO;
import static com.jz.jooq.media.Tables.COIN_TASK;
import static com.jz.jooq.media.Tables.RESERVATION;
import static com.jz.jooq.media.Tables.USER_COIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
@Transactional
class ReservationBusinessProxyTest {

    @Autowired
    private ReservationBusinessProxy reservationBusinessProxy;

    @Autowired
    private DSLContext dsl;

    @BeforeEach
    void setUp() {
        // t-s1 is the only school these tests expect to accept a playabc booking. t-s2 differs
        // only in its second column, 99 instead of 100, and t-s3 only in its tomato brand.
        dsl.batchInsert(new SchoolRecord("t-s1", 100, "playabc", "中心", "北京"), new SchoolRecord("t-s2", 99, "playabc", "中心", "北京"),
                new SchoolRecord("t-s3", 100, "tomato", "中心", "北京")).execute();
        // Clearing COIN_TASK leaves the audition task as the only reward, so the coin checks
        // expect exactly 10.
        dsl.deleteFrom(COIN_TASK).execute();
        dsl.executeInsert(new CoinTaskRecord("audition", 10));
    }

    private ReservationRequest request(String schoolId) {
        // Every request has brand playabc, the existing-student flag and the same child name and
        // sex. Callers add the phone, uid, relation or channel.
        return new ReservationRequest().setSchoolId(schoolId).setBrand(BrandEnum.playabc).setIsExistStudent(true).setName("王小明").setSex("男");
    }

    private String apply(ReservationRequest request, String channelId) {
        return reservationBusinessProxy.apply(request, channelId).getMessage();
    }

    private int coins(String puid) {
        // A parent with no USER_COIN row counts as 0 coins instead of failing the lookup.
        return dsl.fetchOptional(USER_COIN, USER_COIN.UID.eq(puid)).map(it -> it.getCoin()).orElse(0);
    }

    private int caseChildren(String phone) {
        // Counts the child rows of the market cases whose pool row has this phone, joined on
        // CASE_ID.
        return dsl.fetchCount(MARKET_CASE_CHILD.join(MARKET_CASE_POOL).using(MARKET_CASE_POOL.CASE_ID), MARKET_CASE_POOL.PHONE.eq(phone));
    }

    @Test
    void newPhoneBooksOnceAndASecondBookingJoinsTheCase() {
        assertTrue(reservationBusinessProxy.apply(request("t-s1").setPhone("13800000001").setRelation("妈妈"), "c1").isSuccess());
        ParentInfoRecord parent = dsl.fetchOne(PARENT_INFO, PARENT_INFO.PHONE.eq("13800000001"));
        assertEquals("妈妈", parent.getRelation());
        assertEquals(parent.getName(), dsl.fetchOne(RESERVATION, RESERVATION.UID.eq(parent.getPuid())).getName());
        // The case pool stores the child's name as full pinyin and then initials, each followed by
        // a comma.
        assertEquals("wangxiaoming,wxm,", dsl.fetchOne(MARKET_CASE_POOL, MARKET_CASE_POOL.PHONE.eq("13800000001")).getPinyin());
        assertEquals("wxm", dsl.fetchOne(STUDENT_INFO, STUDENT_INFO.PUID.eq(parent.getPuid())).getHeadChar());
        assertEquals(10, coins(parent.getPuid()));

        // A second booking by uid, with another child name, returns no message. It keeps one
        // reservation, one case child, one student and 10 coins, and moves only the case's channel
        // to c2.
        assertEquals(null, apply(request("t-s1").setUid(parent.getPuid()).setName("李四"), "c2"));
        assertEquals(1, dsl.fetchCount(RESERVATION, RESERVATION.UID.eq(parent.getPuid())));
        assertEquals("c2", dsl.fetchOne(MARKET_CASE_POOL, MARKET_CASE_POOL.PHONE.eq("13800000001")).getAuditionChannelId());
        assertEquals(1, caseChildren("13800000001"));
        assertEquals(1, dsl.fetchCount(STUDENT_INFO, STUDENT_INFO.PUID.eq(parent.getPuid())));
        assertEquals(10, coins(parent.getPuid()));
    }

    @Test
    void rejectsAnInvalidSchoolOrUser() {
        // An unknown school, the school with 99, and the tomato school all get the same school
        // message.
        assertEquals("无效的中心", apply(request("t-none").setPhone("13800000001"), "c"));
        assertEquals("无效的中心", apply(request("t-s2").setPhone("13800000001"), "c"));
        assertEquals("无效的中心", apply(request("t-s3").setPhone("13800000001"), "c"));
        // A request with neither phone nor uid, or with an unknown uid, gets the user message.
        assertEquals("无效的用户", apply(request("t-s1"), "c"));
        assertEquals("无效的用户", apply(request("t-s1").setUid("t-none"), "c"));
    }

    @Test
    void knownParentWithChildAndContract() {
        // t-p1 already has two children with the same name, one without a sex, plus a contract at
        // t-s1. The booking must add no student and no coins, and must still change the relation.
        dsl.executeInsert(new ParentInfoRecord("t-p1", "13800000002", "张三", null, null, null, null, 0, 0L));
        dsl.executeInsert(new StudentInfoRecord("t-c0", "t-p1", "王小明", null, null, null, null, null, null));
        dsl.executeInsert(new StudentInfoRecord("t-c1", "t-p1", "王小明", null, "男", null, null, null, null));
        dsl.executeInsert(new ContractRecord("t-k1", "playabc", "t-p1", "t-s1", 1, 0L));
        assertEquals(null, apply(request("t-s1").setUid("t-p1").setRelation("爸爸"), "c"));
        assertEquals("爸爸", dsl.fetchOne(PARENT_INFO, PARENT_INFO.PUID.eq("t-p1")).getRelation());
        assertEquals(2, dsl.fetchCount(STUDENT_INFO, STUDENT_INFO.PUID.eq("t-p1")));
        assertEquals(1, caseChildren("13800000002"));
        assertEquals(0, coins("t-p1"));
    }
}
