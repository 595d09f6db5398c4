package ru.velrefen.domain.models;

/**
 * A visit slot: the day ("yyyy-MM-dd") and the hours from and to ("HH:mm").
 */
public class DateRequest {
    private String date;
    private String timeFrom;
    private String timeTo;

    public DateRequest(String date, String timeFrom, String timeTo) {
        this.date = date;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
    }

    public String getDate() {
        return date;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }
}
