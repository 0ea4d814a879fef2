/*
 * Checks for and stores reservation records.
 */
package com.jz.jar.media.service;

import com.jz.jooq.media.tables.records.ReservationRecord;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.RESERVATION;

@Lazy
@Service
public class ReservationService {

    @Autowired
    private DSLContext dslContext;

    // a valid reservation, status 1, at that school
    public boolean existValidReservation(String uid, String schoolId) {
        // Matches only rows with this uid and school and status 1; rows with any other status are
        // ignored.
        return dslContext.fetchExists(RESERVATION, RESERVATION.UID.eq(uid), RESERVATION.SCHOOL_ID.eq(schoolId), RESERVATION.STATUS.eq(1));
    }

    public void saveRecord(ReservationRecord record) {
        // A plain insert of the record's values; a duplicate key makes it throw rather than
        // update.
        dslContext.executeInsert(record);
    }
}
