/*
 * Holds one private string constant with the value day_month_year.
 */
package io.vallelin.persistence.db.entity;

public final class VisualLocXEntityKt {

    private static final String DAY_MONTH_YEAR = "day_month_year";

}
