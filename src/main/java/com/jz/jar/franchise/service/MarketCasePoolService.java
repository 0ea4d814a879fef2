/*
 * Reads and writes sales cases in the market case pool. A case is found by school and phone. A new
 * case is created together with its children. An existing case gets a new audition channel and
 * time.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.wrapper.CaseChildWrapper;
import com.jz.jooq.franchise.tables.pojos.MarketCasePool;
import com.jz.jooq.franchise.tables.records.MarketCaseChildRecord;
import com.jz.jooq.franchise.tables.records.MarketCasePoolRecord;

import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.MARKET_CASE_POOL;

@Lazy
@Service
public class MarketCasePoolService {

    @Autowired
    private DSLContext dslContext;

    /**
     * The result is null when no case has this phone at the school; jOOQ throws if more than one
     * row matches.
     */
    public MarketCasePool getMarketCaseByPhone(String schoolId, String phone) {
        return dslContext.selectFrom(MARKET_CASE_POOL).where(MARKET_CASE_POOL.SCHOOL_ID.eq(schoolId), MARKET_CASE_POOL.PHONE.eq(phone))
                .fetchOneInto(MarketCasePool.class);
    }

    public void createCase(String caseId, String creator, String schoolId, String channelId, String phone, String backupPhone, String wechat,
                           List<CaseChildWrapper> childs, String pinyin, String parentName, String relation, String address, String district,
                           String grade, long nextFollowTime) {
        // The case row and its child rows share one transaction, so a failure in either insert
        // rolls back both.
        dslContext.transaction(c -> {
            // The arguments are passed to the record by position, so they must follow the table's
            // column order. The two nulls leave those columns empty, and the last value stamps the
            // creation time in epoch milliseconds.
            c.dsl().executeInsert(new MarketCasePoolRecord(caseId, creator, schoolId, channelId, phone, backupPhone, wechat, pinyin, parentName,
                    relation, address, district, grade, nextFollowTime, null, null, System.currentTimeMillis()));
            // Every child row carries the same caseId as the case row, which links it to the case.
            // The rows are sent as one batch.
            c.dsl().batchInsert(childs.stream().map(it -> new MarketCaseChildRecord(caseId, it.getName(), it.getSex(), it.getBirthday())).toList()).execute();
        });
    }

    // the parent applied again on this case, through channelId
    public void joinAuditionForOldCase(MarketCasePool mcp, String channelId) {
        // Only the audition channel and audition time change, and the time is set to now. The case
        // is found by the caseId of the given object, so the other fields of mcp are ignored.
        dslContext.update(MARKET_CASE_POOL).set(MARKET_CASE_POOL.AUDITION_CHANNEL_ID, channelId)
                .set(MARKET_CASE_POOL.AUDITION_TIME, System.currentTimeMillis()).where(MARKET_CASE_POOL.CASE_ID.eq(mcp.getCaseId())).execute();
    }
}
