/*
 * Static helpers for calendar arithmetic and for formatting date strings. The comparison and
 * distance methods read calendar fields (year, month, day), so time of day is ignored except in
 * compareDate(Date, Date). Week numbering treats Monday as day 1, and week 1 is the possibly
 * partial week that contains 1 January. getWeekDisplay builds on getWeekYearAndIndex, and
 * getMonthDisplay builds on getMonthYearAndIndex. Each formatter is a new SimpleDateFormat in the
 * default locale and time zone. The string parsers fall back to returning the input, null or false
 * instead of throwing.
 */
package com.belmeren.pub.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * These are SimpleDateFormat patterns: MM is the month, mm is minutes, and HH is the 24-hour
     * clock. TIME_FORMAT_YMDHMS is also the fixed input pattern of the two-argument string
     * formatDate.
     */
    public static final String TIME_FORMAT_MDHMS = "MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_HMS = "HH:mm:ss";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String TIME_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_YMD = "yyyy-MM-dd";
    public static final String TIME_FORMAT_YM = "yyyy-MM";
    public static final String TIME_FORMAT_YMD_2 = "yyyyMMdd";




    private static long lastClickTime;

    /**
     * Returns 1, -1 or 0 comparing only year, month and day, so 5 Mar 10:00 and 5 Mar 23:00 give
     * 0. Each calendar is read in its own time zone.
     */
    public static int dateEquals(Calendar d1, Calendar d2) {
        if (d1.get(Calendar.YEAR) > d2.get(Calendar.YEAR)) {
            return 1;
        } else if (d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR)) {
            return -1;
        } else {
            if (d1.get(Calendar.MONTH) > d2.get(Calendar.MONTH)) {
                return 1;
            } else if ((d1.get(Calendar.MONTH) < d2.get(Calendar.MONTH))) {
                return -1;
            } else {
                return Integer.compare(d1.get(Calendar.DAY_OF_MONTH), d2.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    /**
     * Like dateEquals but stops at the month, so 1 Mar and 31 Mar give 0.
     */
    public static int dateMonthEquals(Calendar d1, Calendar d2) {
        if (d1.get(Calendar.YEAR) > d2.get(Calendar.YEAR)) {
            return 1;
        } else if (d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR)) {
            return -1;
        } else {
            return Integer.compare(d1.get(Calendar.MONTH), d2.get(Calendar.MONTH));
        }
    }

    /**
     * get the month distance between two calendar.return value is the |c1-c2|
     * <p>
     * (c1 - c2) 个月
     * </p>
     *
     * @param c1
     * @param c2
     * @return
     */
    public static int monthDistance(Calendar c1, Calendar c2) {
        // Swapping makes c1 the later calendar, so the result is never negative. The day of month
        // is ignored, so 31 Jan to 1 Feb counts as one month.
        if (c1.getTimeInMillis() < c2.getTimeInMillis()) {
            Calendar temp = c1;
            c1 = c2;
            c2 = temp;
        }
        // MONTH is zero-based, but both sides share that offset: Nov 2019 to Feb 2020 is
        // (2020-2019)*12 + 1 - 10 = 3.
        return (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
    }

    /**
     * get the days distance between two calendar . return value is the |c1-c2|
     *
     * @param c1
     * @param c2
     * @return
     */
    public static int daysDistance(Calendar c1, Calendar c2) {
        long timeDiff;
        Calendar start;
        Calendar end;
        // Start is 00:00 of the earlier date and end is 01:00 of the later date, both in the
        // default time zone, so only whole dates matter.
        if (c1.getTimeInMillis() < c2.getTimeInMillis()) {
            start = Calendar.getInstance();
            start.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), 0, 0);

            end = Calendar.getInstance();
            // The extra hour stops a 23-hour daylight-saving day from truncating to one day too
            // few; toDays drops it again. Seconds and milliseconds left over from getInstance are
            // far smaller than that hour.
            end.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), 1, 0);
        } else {
            start = Calendar.getInstance();
            start.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), 0, 0);

            end = Calendar.getInstance();
            end.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), 1, 0);
        }
        // Example: 1 Mar 15:00 and 3 Mar 08:00 give 3 Mar 01:00 minus 1 Mar 00:00, which is 49
        // hours, so 2 days. Two times on the same date give 0.
        timeDiff = end.getTimeInMillis() - start.getTimeInMillis();
        return (int) TimeUnit.MILLISECONDS.toDays(timeDiff);
    }

    /**
     * get the Monday of this week. default is the first day of this week
     *
     * @return
     */
    public static Calendar getMondayOfThisWeek() {
        final Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 1 and mapping Sunday's 0 to 7
        // gives Monday=1 through Sunday=7, so Sunday belongs to the week that began the previous
        // Monday.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0)
            day_of_week = 7;
        // Wednesday gives 3, so the date moves back 2 days; the current time of day is kept.
        calendar.add(Calendar.DATE, -day_of_week + 1);
        return calendar;
    }

    /**
     * get the Sunday of this week. default is the last day of this week
     *
     * @return
     */
    public static Calendar getSundayOfThisWeek() {
        final Calendar calendar = Calendar.getInstance();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0)
            day_of_week = 7;
        // Same mapping: Wednesday (3) moves forward 4 days, and Sunday (7) stays put.
        calendar.add(Calendar.DATE, -day_of_week + 7);
        return calendar;
    }

    /**
     * 根据传入的日历返回所在月 所对应的 年和月
     *
     * @param c
     * @return
     */
    public static int[] getMonthYearAndIndex(Calendar c) {
        // MONTH is zero-based, so March yields {year, 3}.
        final int month = c.get(Calendar.MONTH) + 1;
        final int year = c.get(Calendar.YEAR);
        return new int[]{year, month};
    }

    /**
     * return the week of the calendar . the week start by 1
     *
     * @param c
     * @return
     */
    public static int[] getWeekYearAndIndex(Calendar c) {
        // Copying c's instant and moving it to 1 January keeps the time of day in the default
        // zone, so diff is whole days apart from daylight-saving shifts.
        final Calendar yearCal = java.util.Calendar.getInstance(Locale.CHINA);
        yearCal.setTime(c.getTime());
        yearCal.set(Calendar.MONTH, Calendar.JANUARY);
        yearCal.set(Calendar.DAY_OF_YEAR, 1);

        long diff = c.getTimeInMillis() - yearCal.getTimeInMillis();

        // (DAY_OF_WEEK + 6) % 7, with 0 mapped to 7, gives Monday=1 through Sunday=7.
        int yearStartWeekDay = (yearCal.get(Calendar.DAY_OF_WEEK) + 6) % 7;
        if (yearStartWeekDay == 0) {
            yearStartWeekDay = 7;
        }
        int inTimeDay = (c.get(Calendar.DAY_OF_WEEK) + 6) % 7;
        if (inTimeDay == 0) {
            inTimeDay = 7;
        }
        long week = 0;
        // The week index is full weeks since 1 January plus 1. When c's weekday comes before 1
        // January's weekday, c has passed one more Monday than the full weeks show, so 2 is added
        // instead. Example: 1 Jan is a Thursday (4) and c is Tuesday 6 Jan (2); that is 5 days, 0
        // full weeks, and 4 > 2, so week 2.
        if (diff % TimeUnit.DAYS.toMillis(7) == 0) {
            week = diff / TimeUnit.DAYS.toMillis(7) + 1;
        } else {
            if (yearStartWeekDay > inTimeDay) {
                week = diff / TimeUnit.DAYS.toMillis(7) + 2;
            } else {
                week = diff / TimeUnit.DAYS.toMillis(7) + 1;
            }
        }
        return new int[]{yearCal.get(Calendar.YEAR), (int) week};
    }


    /**
     * return the week of the calendar . the week start by 1
     *
     * @param c
     * @return
     */
    public static int getWeek(Calendar c) {
        // Repeats the computation of getWeekYearAndIndex and returns only the index, so the two
        // copies must change together.
        final Calendar yearCal = java.util.Calendar.getInstance(Locale.CHINA);
        yearCal.setTime(c.getTime());
        yearCal.set(Calendar.MONTH, Calendar.JANUARY);
        yearCal.set(Calendar.DAY_OF_YEAR, 1);

        long diff = c.getTimeInMillis() - yearCal.getTimeInMillis();

        int yearStartWeekDay = (yearCal.get(Calendar.DAY_OF_WEEK) + 6) % 7;
        if (yearStartWeekDay == 0) {
            yearStartWeekDay = 7;
        }
        int inTimeDay = (c.get(Calendar.DAY_OF_WEEK) + 6) % 7;
        if (inTimeDay == 0) {
            inTimeDay = 7;
        }
        long week = 0;
        if (diff % TimeUnit.DAYS.toMillis(7) == 0) {
            week = diff / TimeUnit.DAYS.toMillis(7) + 1;
        } else {
            if (yearStartWeekDay > inTimeDay) {
                week = diff / TimeUnit.DAYS.toMillis(7) + 2;
            } else {
                week = diff / TimeUnit.DAYS.toMillis(7) + 1;
            }
        }
        return (int) week;
    }

    /**
     * 返回id，周一为1 周日为7
     *
     * @param c
     * @return
     */
    public static int getDay(Calendar c) {
        final int day_of_week = c.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) maps to 7, and every other day shifts down by one.
        return day_of_week != 1 ? day_of_week - 1 : 7;
    }

    /**
     * 返回当前时间所在周的描述，如 2016年 第05周
     *
     * @param c
     * @return
     */
    public static String getWeekDisplay(Calendar c) {
        int[] data = getWeekYearAndIndex(c);
        // Week numbers below 10 get a leading zero; from 10 up they print as they are.
        return String.format("%s年 第%s周", data[0], data[1] < 10 ? "0" + data[1] : data[1]);
    }

    /**
     * 返回月的显示
     *
     * @param c
     * @return
     */
    public static String getMonthDisplay(Calendar c) {
        int[] data = getMonthYearAndIndex(c);
        // Months below 10 are zero-padded the same way, so March prints as 第03月.
        return String.format("%s年 第%s月", data[0], data[1] < 10 ? "0" + data[1] : data[1]);
    }


    /**
     * to format the date as "yyyy-MM-dd"
     *
     * @param date
     * @return
     */
    public static String getYMDString(Date date) {
        // A fresh formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }


    /**
     * 格式化时间。同时指定输出的格式pattern
     *
     * @param date    时间
     * @param pattern 指定格式
     * @return 输出的格式化日期
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 把后台返回的字符串修改成指定的格式。
     *
     * @param date
     * @param outputFormat
     * @return
     */
    public static String formatDate(String date, String outputFormat) {
        // Empty or null input gives an empty string rather than a parse error.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Input must start with yyyy-MM-dd HH:mm:ss. A date-only string such as 2020-05-06 fails
        // to parse and is returned unchanged, while 2020-05-06 07:08:09 with TIME_FORMAT gives
        // 07:08.
        SimpleDateFormat inputFormatter = new SimpleDateFormat(TIME_FORMAT_YMDHMS);
        Date inputDate = null;
        String outputDate = date;
        try {
            inputDate = inputFormatter.parse(date);
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat);
            outputDate = outputFormatter.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDate;
    }

    /**
     * 将inputFormat格式的date转换为outputFormat的格式。
     *
     * @param date
     * @param inputFormat
     * @param outputFormat
     * @return
     */
    public static String formatDate(String date, String inputFormat, String outputFormat) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
        Date inputDate = null;
        // Starting from the input means any parse failure returns the original string instead of
        // an error.
        String outputDate = date;
        try {
            inputDate = inputFormatter.parse(date);
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat);
            outputDate = outputFormatter.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDate;
    }

    /**
     * 格式化long类型的时间戳。同时指定输出的格式pattern
     *
     * @param cur     时间戳
     * @param pattern 指定的格式
     * @return 输出的格式化日期
     */
    public static String formatDate(long cur, String pattern) {
        // cur is milliseconds since the epoch, rendered in the default time zone.
        Date date = new Date(cur);
        return new SimpleDateFormat(pattern).format(date);
    }


    /**
     * 将String日期转换为date
     *
     * @param strDate
     * @param format
     * @return
     */
    public static Date toDate(String strDate, String format) {
        // Returns null when strDate does not match format, so callers must check the result.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(strDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @SuppressLint("LogNotTimber")
    public static boolean compareDate(String date1, String date2) {
        boolean isMore = false;

        // Only the yyyy-MM-dd prefix is read, so any time after the date is ignored and the
        // comparison is by day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime1 = null;
        Date dateTime2 = null;
        // Empty input, or input that cannot be parsed, yields false, the same as date1 being
        // earlier.
        if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
            try {
                dateTime1 = format.parse(date1);
                dateTime2 = format.parse(date2);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }

            int comparison = compareDate(dateTime1, dateTime2);
            // True when date1 is the same day as or later than date2. 2020-05-06 against
            // 2020-05-06 gives true; 2020-05-05 against 2020-05-06 gives false.
            if (comparison == 1 || comparison == 0) {
                isMore = true;
            } else {
                isMore = false;
            }
        } else {
            isMore = false;
            Log.e("DateUtil", "compareDate: date1或者date2为空");
        }
        return isMore;
    }

    /**
     * Compares exact instants including time of day and returns -1, 1 or 0. It also prints the
     * outcome to standard output.
     */
    public static int compareDate(Date dateTime1, Date dateTime2) {
        int result = 0;
        if (dateTime1.before(dateTime2)) {
            System.out.println(dateTime1 + "在" + dateTime2 + "前面");
            result = -1;
        } else if (dateTime1.after(dateTime2)) {
            System.out.println(dateTime1 + "在" + dateTime2 + "后面");
            result = 1;
        } else {
            System.out.println("是同一天的同一时间");
        }
        return result;
    }
}
