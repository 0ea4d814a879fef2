/*
 * Finds a brand's level whose age range holds a given age.
 */
package com.jz.jar.media.service;

import com.jz.jooq.media.tables.pojos.Level;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.LEVEL;

@Lazy
@Service
public class LevelService {

    @Autowired
    private DSLContext dslContext;

    // the brand's level whose age range holds age
    public Level getLevelForAge(float age, String brand) {
        // The minimum age is inclusive and the maximum is exclusive, so age 6.0 falls in a [6, 8)
        // level and not in a [4, 6) level. The result is null when no range matches. If ranges
        // overlap, limit 1 with no ordering picks any one of them.
        return dslContext.selectFrom(LEVEL).where(LEVEL.BRAND.eq(brand), LEVEL.MIN_AGE.le((double) age), LEVEL.MAX_AGE.gt((double) age))
                .limit(1).fetchOneInto(Level.class);
    }
}
