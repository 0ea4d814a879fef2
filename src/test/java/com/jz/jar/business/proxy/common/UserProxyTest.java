/*
 * Pins down UserProxy and MediaGlobal results on a shared fixture. Two parents follow each other,
 * one owns child t-c1 with three contracts, sign-ins and a tag, and the other's child t-c2 is
 * related to the first parent. Each test reads one view: full user info, simple parent info, a
 * parent's students, one student, students with their author, levels, and age and learning-time
 * text. @Transactional rolls the fixture back after each test.
 */
package com.jz.jar.business.proxy.common;

import com.jz.jar.business.bean.MediaGlobal;
import com.jz.jar.business.request.UserRequest;
import com.jz.jar.business.wrapper.StudentWrapper;
import com.jz.jar.business.wrapper.UserWrapper;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.franchise.tables.pojos.StudentInfo;
import com.jz.jooq.franchise.tables.records.ContractRecord;
import com.jz.jooq.franchise.tables.records.ParentInfoRecord;
import com.jz.jooq.franchise.tables.records.SchoolRecord;
import com.jz.jooq.franchise.tables.records.StudentInfoRecord;
import com.jz.jooq.franchise.tables.records.StudentRelParentRecord;
import com.jz.jooq.franchise.tables.records.StudentSchoolContractRecord;
import com.jz.jooq.franchise.tables.records.StudentTagRecord;
import com.jz.jooq.media.tables.records.FansRelationRecord;
import com.jz.jooq.media.tables.records.LevelRecord;
import com.jz.jooq.media.tables.records.PlayTitleRecord;
import com.jz.jooq.media.tables.records.UserCoinRecord;
import com.jz.jooq.media.tables.records.UserSignRecord;
import com.jz.jooq.media.tables.records.WorksLikeRecord;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.jooq.DSLContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import static com.jz.jooq.media.Tables.PLAY_TITLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
@Transactional
class UserProxyTest {

    /**
     * Five years and three months before today, so the age reads as 5.25 and as 5 years 3 months
     * on any run.
     */
    private static final String BIRTHDAY = LocalDate.now().minusYears(5).minusMonths(3).toString();

    @Autowired
    private UserProxy userProxy;

    @Autowired
    private DSLContext dsl;

    // t-p1 has t-c1 (5 years 3 months) and the related t-c2 of t-p2; they follow each other
    @BeforeEach
    void setUp() {
        // PLAY_TITLE is emptied so that only the titles inserted below, for 1 and 3 sign days, can
        // be chosen.
        dsl.deleteFrom(PLAY_TITLE).execute();
        dsl.batchInsert(new ParentInfoRecord("t-p1", "13812345678", "张三", null, null, null, null, 0, 0L),
                new ParentInfoRecord("t-p2", "13800000005", "李四", null, null, null, null, 0, 0L),
                new StudentInfoRecord("t-c1", "t-p1", "小明", null, "男", BIRTHDAY, null, null, null),
                new StudentInfoRecord("t-c2", "t-p2", "小红", null, "女", LocalDate.now().minusYears(3).toString(), null, null, null),
                new StudentRelParentRecord("t-c2", "t-p1"), new StudentTagRecord("t-c1", "playabc", "爱画画"),
                new SchoolRecord("t-s1", 100, "playabc", "蒲公英中心", "北京"), new SchoolRecord("t-s2", 100, "tomato", "旧中心", "上海"),
                new SchoolRecord("t-s3", 100, "tomato", "新中心", "广州"),
                new ContractRecord("t-k1", "playabc", "t-p1", "t-s1", 1, 1L), new ContractRecord("t-k2", "tomato", "t-p1", "t-s2", 1, 2L),
                new ContractRecord("t-k3", "tomato", "t-p1", "t-s3", 1, 3L),
                new StudentSchoolContractRecord("t-k1", "t-c1", "t-s1", 20, 5), new StudentSchoolContractRecord("t-k2", "t-c1", "t-s2", 8, 8),
                new StudentSchoolContractRecord("t-k3", "t-c1", "t-s3", 8, 0),
                new UserSignRecord("t-p1", "t-c1", "2026-01-01"), new UserSignRecord("t-p1", "t-c1", "2026-01-02"),
                new UserSignRecord("t-p1", "t-c1", "2026-01-03"), new PlayTitleRecord(1, "新手"), new PlayTitleRecord(3, "达人"),
                new LevelRecord("t-l5", "playabc", 5d, 6d), new FansRelationRecord("playabc", "t-p1", "t-p2"),
                new FansRelationRecord("playabc", "t-p2", "t-p1"), new UserCoinRecord("t-p1", "playabc", 7),
                new WorksLikeRecord("t-p1", "w1"), new WorksLikeRecord("t-p1", "w2")).execute();
    }

    @Test
    void userInfo() {
        UserWrapper user = userProxy.getUserInfo("t-p1", BrandEnum.playabc, true, true);
        // The middle four digits of an 11-digit phone are masked, and the call with both flags
        // false returns no phone at all.
        assertEquals("138****5678", user.getPhone());
        // One fan and one follow come from the two fan rows, 7 from the single coin row, and 2
        // from the two liked works.
        assertEquals(List.of(1, 1, 7, 2), List.of(user.getFansCnt(), user.getFollowCnt(), user.getCoin(), user.getLikeWorkCnt()));
        // The related child t-c2 counts as a student next to the parent's own t-c1.
        assertEquals(2, user.getStudents().size());
        assertNull(userProxy.getUserInfo("t-p1", BrandEnum.playabc, false, false).getPhone());
        // An unknown puid gives null instead of an empty wrapper.
        assertNull(userProxy.getUserInfo("t-none", BrandEnum.playabc, true, true));
    }

    @Test
    void simpleParentInfo() {
        UserWrapper one = userProxy.getSimpleParentInfo(BrandEnum.playabc, UserRequest.of("t-p1"));
        assertEquals("张三", one.getName());
        // Without withChildren the students list stays null, not empty.
        assertNull(one.getStudents());
        assertEquals("张三", userProxy.getSimpleParentInfoHas(BrandEnum.playabc, UserRequest.of("t-p1")).get("t-p1").getName());
        List<UserWrapper> users = userProxy.getSimpleParentInfo(BrandEnum.playabc,
                new UserRequest().setPuids(List.of("t-p2", "t-p1")).setUid("t-p1").setWithChildren(true));
        // The results keep the order of the given puids, t-p2 first, whatever order the table
        // holds them in.
        assertEquals(List.of("t-p2", "t-p1"), users.stream().map(UserWrapper::getUid).toList());
        // isFollow is judged from uid t-p1, which follows t-p2 and is not counted as following
        // itself.
        assertEquals(List.of(true, false), users.stream().map(UserWrapper::getIsFollow).toList());
        assertEquals("小红", users.get(0).getStudents().get(0).getName());
    }

    @Test
    void studentsOfAParent() {
        Map<String, StudentWrapper> students = userProxy.getStudentsInfo("t-p1", BrandEnum.playabc).stream()
                .collect(Collectors.toMap(StudentWrapper::getSuid, it -> it));
        StudentWrapper own = students.get("t-c1"), related = students.get("t-c2");
        // The three sign rows give 3. The totals 20 and 15 match only t-k1, the playabc contract,
        // as 20 and 20 minus 5, so the tomato contracts add nothing.
        assertEquals(List.of(3, 20, 15), List.of(own.getSignCnt(), own.getTotalLession(), own.getRemainingLession()));
        // Three sign-ins select the title stored for 3 rather than the one for 1.
        assertEquals("达人", own.getPlayTitle());
        // The own tag comes first, then a text built from the name of school t-s3.
        assertEquals(List.of("爱画画", "就读于新中心"), own.getTags());
        assertEquals("t-l5", own.getLevel());
        assertFalse(own.getIsRelChild());
        // t-c2 is tied to t-p1 only through the relation row, yet its contract flags are expected
        // true. No student contract row names t-c2, so both counts are 0.
        assertTrue(related.getIsRelChild() && related.getIsHaveContract() && related.getIsOwnedContract());
        assertEquals(List.of(0, 0), List.of(related.getTotalLession(), related.getRemainingLession()));
    }

    @Test
    void studentSummary() {
        StudentWrapper full = userProxy.getStudentInfo("t-c1", false, BrandEnum.playabc);
        assertEquals(List.of(3, 20, 15), List.of(full.getSignCnt(), full.getTotalLession(), full.getRemainingLession()));
        // The simple form leaves the lesson counts null, not 0, but still fills the contract
        // flags.
        StudentWrapper simple = userProxy.getStudentInfo("t-c1", true, BrandEnum.playabc);
        assertNull(simple.getTotalLession());
        assertTrue(simple.getIsHaveContract() && simple.getIsOwnedContract());
        // Read on its own, t-c2 has no contract, unlike when it is read through t-p1.
        assertFalse(userProxy.getStudentInfo("t-c2", true, BrandEnum.playabc).getIsHaveContract());
        assertNull(userProxy.getStudentInfo("t-none", true, BrandEnum.playabc));
    }

    @Test
    void studentsBasicInfoWithAuthor() {
        // With the author flag each student carries its parent as user, with isFollow judged from
        // t-p1; the level stays null in this view.
        StudentWrapper student = userProxy.getStudentSimpleInfo(List.of("t-c2"), BrandEnum.playabc, true, "t-p1").get(0);
        assertEquals("李四", student.getUser().getName());
        assertTrue(student.getUser().getIsFollow());
        assertNull(student.getLevel());
    }

    @Test
    void levelForAge() {
        // Only t-c1 under playabc finds a level. t-c2 at age 3 and the tomato brand find none, and
        // an empty birthday gives a null lid.
        assertEquals("t-l5", userProxy.getLevelForAge("t-c1", BrandEnum.playabc).getLid());
        assertNull(userProxy.getLevelForAge("t-c2", BrandEnum.playabc));
        assertNull(userProxy.getLevelForAge("t-c1", BrandEnum.tomato));
        assertEquals("t-l5", userProxy.getLidForBirthday(BIRTHDAY, BrandEnum.playabc));
        assertNull(userProxy.getLidForBirthday("", BrandEnum.playabc));
    }

    @Test
    void ageAndTimeText() {
        // 5 years and 3 months is 5 + 3/12 = 5.25.
        assertEquals(5.25f, MediaGlobal.getAge(BIRTHDAY));
        assertEquals(Pair.of(5, 3), MediaGlobal.getAgeMonth(BIRTHDAY));
        // A birthday 40 days ahead gives 0 years and 0 months rather than a negative age.
        assertEquals(Pair.of(0, 0), MediaGlobal.getAgeMonth(LocalDate.now().plusDays(40).toString()));
        assertEquals("138****5678", MediaGlobal.getPhone("13812345678"));
        // A 3-character phone is returned unmasked.
        assertEquals("123", MediaGlobal.getPhone("123"));
        StudentInfo student = new StudentInfo("s", "p", "n", null, "男", BIRTHDAY, null, null, null);
        assertEquals("5岁3个月", userProxy.getShowStudentAge(student, true));
        assertEquals("5岁", userProxy.getShowStudentAge(student, false));
        // The gym form joins years and months with a dot, so 5 and 3 give 5.3.
        assertEquals("5.3", userProxy.getShowStudentAgeForGym(student));
        // A null start reads as one month. Whole years drop a zero month part, so 24 months gives
        // 2 years, while 14 gives 1 year and 2 months.
        assertEquals("1个月", userProxy.calLearnTimeStr(null));
        assertEquals("5个月", userProxy.calLearnTimeStr(monthsAgo(5)));
        assertEquals("1年2个月", userProxy.calLearnTimeStr(monthsAgo(14)));
        assertEquals("2年", userProxy.calLearnTimeStr(monthsAgo(24)));
    }

    private static long monthsAgo(int months) {
        // Epoch milliseconds for the same wall-clock time the given number of months ago, in the
        // default zone.
        return ZonedDateTime.now().minusMonths(months).toInstant().toEpochMilli();
    }
}
