package io.vallelin.tracking.core.events.models.contracts;

public interface YearMonthDayContract {

    String getYearMonthDay();

    void setYearMonthDay(String yearMonthDay);

}
