/*
 * Maps a number of sign-in days to a title from the play title table.
 */
package com.jz.jar.media.service;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.PLAY_TITLE;

@Lazy
@Service
public class PlayTitleService {

    @Autowired
    private DSLContext dslContext;

    // the title of the highest threshold reached
    public String getTitle(int signDays) {
        // Takes the largest threshold at or below signDays. With thresholds 0, 7 and 30, a value
        // of 10 gives the title for 7. The result is null when signDays is below every threshold.
        return dslContext.select(PLAY_TITLE.TITLE).from(PLAY_TITLE).where(PLAY_TITLE.DAYS.le(signDays))
                .orderBy(PLAY_TITLE.DAYS.desc()).limit(1).fetchOne(PLAY_TITLE.TITLE);
    }
}
