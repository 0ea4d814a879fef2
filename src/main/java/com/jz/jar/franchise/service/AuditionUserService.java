/*
 * Checks whether an audition row exists for a parent and brand.
 */
package com.jz.jar.franchise.service;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.franchise.Tables.AUDITION_USER;

@Lazy
@Service
public class AuditionUserService {

    @Autowired
    private DSLContext dslContext;

    public boolean existAudition(String puid, String brand) {
        // fetchExists runs an EXISTS query, so no row data is loaded.
        return dslContext.fetchExists(AUDITION_USER, AUDITION_USER.PUID.eq(puid), AUDITION_USER.BRAND.eq(brand));
    }
}
