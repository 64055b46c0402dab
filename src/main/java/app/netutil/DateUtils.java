package app.netutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Date texts for the history rows and the data usage chart. The chart's day labels count days
 * from 1 January 2017 as day 1, and months from January 2017 as month 0.
 */
public class DateUtils {

    private static final int FIRST_YEAR = 2017;

    /**
     * For example "05/03/2024 Tuesday at 14:30": split on spaces, part 0 is the date and part 3
     * the time.
     */
    public static String format(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy EEEE 'at' HH:mm", Locale.US).format(new Date(millis));
    }

    /**
     * The moment in the given SimpleDateFormat pattern, e.g. "HH" gives the hour "07".
     */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Year of the given day (1 January 2017 is day 1). Days before day 1 count as January 2017.
     */
    public static int getYear(int days) {
        return dayToCalendar(days).get(Calendar.YEAR);
    }

    /**
     * Month (0 is January) of the given day (1 January 2017 is day 1). Days before day 1 count as
     * January 2017.
     */
    public static int getMonth(int days) {
        return dayToCalendar(days).get(Calendar.MONTH);
    }

    /**
     * Day of the month of the given day within the given month, months counted from January 2017
     * as 0: the day less the days of all months before that month. For example day 60 in month 2
     * (March 2017) is the 1st; day 0 in month 0 gives 0.
     */
    public static int getDayOfMonth(int days, int month) {
        Calendar calendar = new GregorianCalendar(FIRST_YEAR, Calendar.JANUARY, 1);
        int daysBefore = 0;
        for (int i = 0; i < month; i++) {
            daysBefore += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.MONTH, 1);
        }
        return days - daysBefore;
    }

    private static Calendar dayToCalendar(int days) {
        Calendar calendar = new GregorianCalendar(FIRST_YEAR, Calendar.JANUARY, 1);
        if (days > 1) {
            calendar.add(Calendar.DAY_OF_MONTH, days - 1);
        }
        return calendar;
    }
}
