package ru.velrefen.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends and takes them ("yyyy-MM-dd", or with the time
 * "yyyy-MM-dd'T'HH:mm:ss") and as the screens show them.
 */
public class DatesHelper {

    private static final Locale LOCALE = new Locale("ru");
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /** A server date or date-time; null when it is missing or unreadable. */
    public static Date initDates(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : new String[]{SERVER_DATE_TIME, SERVER_DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(date);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static Date convertToDate(String date) {
        return initDates(date);
    }

    /** A date in the form the server takes. */
    public static String getFormattedServerDate(Date date) {
        return date == null ? null : new SimpleDateFormat(SERVER_DATE, Locale.US).format(date);
    }

    /** A date (e.g. a receipt period) as the server takes it in a request. */
    public static String getDateForRequestDetail(Date date) {
        return getFormattedServerDate(date);
    }

    /** A server date shown as 05.01.2027. */
    public static String getDateRequest(String date) {
        return getFormattedDate(initDates(date));
    }

    /** 05.01.2027 */
    public static String getFormattedDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd.MM.yyyy", LOCALE).format(date);
    }

    /** 05.01.2027 */
    public static String getFormattedDateMonthYear(Date date) {
        return getFormattedDate(date);
    }

    /** 5 января 2027 */
    public static String getFormattedDateWithTextMonth(Date date) {
        return date == null ? "" : new SimpleDateFormat("d MMMM yyyy", LOCALE).format(date);
    }

    /** январь 2027 */
    public static String getFormattedMonthWithYear(Date date) {
        return date == null ? "" : new SimpleDateFormat("LLLL yyyy", LOCALE).format(date);
    }

    /** The month (1..12) of the year, as январь 2027. */
    public static String getDateStringFullMonthWithYear(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return getFormattedMonthWithYear(calendar.getTime());
    }

    /** The first day of the month after the date, as 1 февраля 2027. */
    public static String getFormattedFullNextMonth(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        return getFormattedDateWithTextMonth(calendar.getTime());
    }
}
