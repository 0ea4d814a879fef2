/*
 * Answers questions about a parent's contracts within a brand from the CONTRACT table: whether any
 * exist, whether one is active, which schools they cover, and the school of the newest contract in
 * a set.
 */
package com.jz.jar.franchise.service;

import java.util.Collection;
import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.CONTRACT;

@Lazy
@Service
public class ContractService {

    @Autowired
    private DSLContext dslContext;

    // any contract of the brand
    public boolean isHaveContract(String brand, String puid) {
        return dslContext.fetchExists(CONTRACT, CONTRACT.BRAND_ID.eq(brand), CONTRACT.PUID.eq(puid));
    }

    // a contract still in force
    public boolean isOwnedContract(String brand, String puid) {
        // The same query as isHaveContract, with status 1 as the extra condition for a contract
        // still in force.
        return dslContext.fetchExists(CONTRACT, CONTRACT.BRAND_ID.eq(brand), CONTRACT.PUID.eq(puid), CONTRACT.STATUS.eq(1));
    }

    public List<String> getSchoolIds(String brand, String puid) {
        // Distinct, so each school appears once. The list is empty when the parent has no
        // contracts.
        return dslContext.selectDistinct(CONTRACT.SCHOOL_ID).from(CONTRACT).where(CONTRACT.BRAND_ID.eq(brand), CONTRACT.PUID.eq(puid))
                .fetch(CONTRACT.SCHOOL_ID);
    }

    // the school of the newest of those contracts
    public String getSuidRecentSchoolId(Collection<String> contractIds, String brand) {
        // Sorting by create time, newest first, with limit 1 picks one school. The result is null
        // when no contract matches, including when contractIds is empty.
        return dslContext.select(CONTRACT.SCHOOL_ID).from(CONTRACT).where(CONTRACT.CONTRACT_ID.in(contractIds), CONTRACT.BRAND_ID.eq(brand))
                .orderBy(CONTRACT.CREATE_TIME.desc()).limit(1).fetchOne(CONTRACT.SCHOOL_ID);
    }
}
