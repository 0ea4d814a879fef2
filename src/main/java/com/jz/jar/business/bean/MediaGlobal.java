/*
 * Static helpers for default avatar paths, child age arithmetic, phone masking and map lookup. Age
 * flows from a birthday string through TimeTools into epoch milliseconds, then through getAgeMonth
 * and getMonthDifference, which compare against the current clock via Calendar. Results therefore
 * depend on the system time zone and the moment of the call.
 */
package com.jz.jar.business.bean;

import com.jz.common.utils.datetime.TimeTools;
import com.jz.common.utils.text.StringTools;

import java.util.Calendar;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public class MediaGlobal {

    public static final String defaultGirlAvatar = "fuser/girl1.png";

    public static final String defaultBoyAvatar = "fuser/boy1.png";

    public static final String defaultAbcGirlAvatar = "fuser/p_girl.png";

    public static final String defaultAbcBoyAvatar = "fuser/p_boy.png";

    public static final String defaultParentAvatar = "fuser/parents.png";

    public static final String defaultMyParentAvatar = "fuser/my_parents1.png";

    public static Float getAge(String birthday) {
        // A null or blank birthday yields age 0 without parsing.
        if (StringTools.isEmptyAndBlank(birthday)) {
            return 0f;
        }
        return getAge(TimeTools.getUnixTime(birthday));
    }

    // years as the integer part, remaining months as a two-digit percentage of a year
    public static Float getAge(long timeInMillis) {
        Pair<Integer, Integer> yearOfMonth = getAgeMonth(timeInMillis);
        // Example: 5 years 7 months gives 7/12 = 0.583, truncated to 58, so the result is 5.58.
        // For 1 month the percent is 8, padded to "5.08" so it is not read as 5.8.
        int monthPercent = (int) ((yearOfMonth.getRight() / 12f) * 100);
        return Float.parseFloat(yearOfMonth.getLeft() + (monthPercent < 10 ? ".0" : ".") + monthPercent);
    }

    public static Pair<Integer, Integer> getAgeMonth(String birthday) {
        return getAgeMonth(TimeTools.getUnixTime(birthday));
    }

    public static Pair<Integer, Integer> getAgeMonth(long timeInMillis) {
        // Non-positive timestamps and future dates (negative month counts) both collapse to 0
        // years 0 months.
        if (timeInMillis <= 0)
            return Pair.of(0, 0);
        int months = getMonthDifference(timeInMillis);
        if (months < 0)
            return Pair.of(0, 0);
        return Pair.of(months / 12, months % 12);
    }

    public static int getMonthDifference(long timeInMillis) {
        Calendar current = Calendar.getInstance();
        Calendar ago = Calendar.getInstance();
        ago.setTimeInMillis(timeInMillis);

        // Months are counted as year*12+month, and one is subtracted when the day of month has not
        // yet been reached. Example: born Mar 20, today May 10 gives 2-1 = 1 month.
        int months = current.get(Calendar.YEAR) * 12 + current.get(Calendar.MONTH);
        int result = months - (ago.get(Calendar.YEAR) * 12 + ago.get(Calendar.MONTH));
        return (current.get(Calendar.DATE) < ago.get(Calendar.DATE) ? result - 1:result);
    }

    public static int getDaysDifference(long timeInMillis) {
        Calendar current = Calendar.getInstance();
        Calendar ago = Calendar.getInstance();
        ago.setTimeInMillis(timeInMillis);

        // Takes the day-of-year difference, then adds a full year length for each year from the
        // earlier year up to the current one, using the Gregorian leap rule. Example: Dec 31 of
        // one common year to Jan 1 of the next gives 1-365+365 = 1.
        int days = current.get(Calendar.DAY_OF_YEAR) - ago.get(Calendar.DAY_OF_YEAR);
        int year = ago.get(Calendar.YEAR);

        while (year < current.get(Calendar.YEAR)) {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                days += 366;
            else
                days += 365;
            year++;
        }
        return days;
    }

    public static String getPhone(String phone) {
        // Null, empty or shorter values are returned as is. An 11-digit number such as 12345678901
        // becomes 123****8901.
        if (StringTools.isEmpty(phone) || phone.length() < 4)
            return phone;
        return new StringBuilder()
                .append(phone.substring(0, 3))
                .append("****")
                .append(phone.substring(phone.length() - 4))
                .toString();
    }


    public static <K, V> V getMapValue(Map<K, V> map, K k) {
        return getMapValue(map, k, null);
    }

    public static <K, V> V getMapValue(Map<K, V> map, K k, V defaultValue) {
        // Because presence is checked with containsKey, a key mapped to null returns null rather
        // than the default.
        if (null == map || !map.containsKey(k)) {
            return defaultValue;
        }
        return map.get(k);
    }

    public static final String microClassCid = "5bdceb2f28ab995";


}
