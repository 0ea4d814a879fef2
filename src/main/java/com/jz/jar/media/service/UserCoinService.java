/*
 * Reads a user's coin balance for a brand.
 */
package com.jz.jar.media.service;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.USER_COIN;

@Lazy
@Service
public class UserCoinService {

    @Autowired
    private DSLContext dslContext;

    public int getUserCurrentCoin(String uid, String brand) {
        // A user with no coin row has a balance of 0; jOOQ throws if more than one row matches.
        return dslContext.select(USER_COIN.COIN).from(USER_COIN).where(USER_COIN.UID.eq(uid), USER_COIN.BRAND.eq(brand))
                .fetchOptional(USER_COIN.COIN).orElse(0);
    }
}
