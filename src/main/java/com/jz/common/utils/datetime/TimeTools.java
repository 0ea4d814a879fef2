package com.jz.common.utils.datetime;

import java.time.LocalDate;
import java.time.ZoneId;

public class TimeTools {

    // 'yyyy-MM-dd' to epoch millis at the start of that day, 0 when it can't be read
    public static long getUnixTime(String date) {
        try {
            return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
