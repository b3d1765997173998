/*
 * Holds the detail block of one event read from a visit event file. Gson fills the fields by the
 * JSON keys given in the annotations. Equality, hashing and toString cover every field.
 * hasLocationData treats a zero latitude, longitude or accuracy as a sign that no location is
 * present.
 */
package com.talvato.android.quinoa.lib.visitannotator;

import com.google.gson.annotations.SerializedName;

public class EventDetailsFromFile {

    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("accuracy")
    private double accuracy;
    @SerializedName("speed")
    private double speed;
    @SerializedName("altitude")
    private double altitude;
    @SerializedName("correlation_id")
    private String correlationId;
    @SerializedName("parent_correlation_id")
    private String parentCorrelationId;
    @SerializedName("visit_id")
    private int visitId;
    @SerializedName("obfuscated")
    private boolean isLocationObfuscated;

    /**
     * accuracy is taken as an int and widened to the double field, so values built this way have
     * no fractional part.
     */
    public EventDetailsFromFile(double latitude, double longitude, int accuracy, double speed,
            double altitude, String correlationId, String parentCorrelationId, int visitId,
            boolean isLocationObfuscated) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.altitude = altitude;
        this.correlationId = correlationId;
        this.parentCorrelationId = parentCorrelationId;
        this.visitId = visitId;
        this.isLocationObfuscated = isLocationObfuscated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventDetailsFromFile that = (EventDetailsFromFile) o;

        // Double.compare gives bit-level semantics: NaN equals NaN, while 0.0 and -0.0 differ.
        // This matches doubleToLongBits in hashCode, so equal objects hash alike.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Double.compare(that.accuracy, accuracy) != 0) return false;
        if (Double.compare(that.speed, speed) != 0) return false;
        if (Double.compare(that.altitude, altitude) != 0) return false;
        if (visitId != that.visitId) return false;
        if (isLocationObfuscated != that.isLocationObfuscated) return false;
        // Null-safe comparison: two null ids are equal, but null and non-null are not.
        if (correlationId != null ? !correlationId.equals(that.correlationId) : that.correlationId != null)
            return false;
        return parentCorrelationId != null ? parentCorrelationId.equals(that.parentCorrelationId)
            : that.parentCorrelationId == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Folds the 64-bit pattern into 32 bits by XOR-ing its high and low halves. Each later
        // field is mixed in with the usual multiply-by-31 step.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(accuracy);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(speed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(altitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (correlationId != null ? correlationId.hashCode() : 0);
        result = 31 * result + (parentCorrelationId != null ? parentCorrelationId.hashCode() : 0);
        result = 31 * result + visitId;
        result = 31 * result + (isLocationObfuscated ? 1 : 0);
        return result;
    }

    /**
     * Get accuracy
     *
     * @return double
     */
    public double getAccuracy() {
        return accuracy;
    }

    /**
     * Get altitude
     *
     * @return double
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * Get correlation id
     *
     * @return String
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * Get latitude
     *
     * @return double
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Get longitude
     *
     * @return double
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Get parent correlation id
     *
     * @return String
     */
    public String getParentCorrelationId() {
        return parentCorrelationId;
    }

    /**
     * Get speed
     *
     * @return double
     */
    public double getSpeed() {
        return speed;
    }

    /**
     * Get visit id
     *
     * @return int
     */
    public int getVisitId() {
        return visitId;
    }

    /**
     * If location data is available
     *
     * @return boolean
     */
    public boolean hasLocationData() {
        // Exact zero on any one of the three counts as missing. For example, a point with latitude
        // 0.0 on the equator, or a fix with accuracy 0, returns false.
        return latitude != 0 && longitude != 0 && accuracy != 0;
    }

    /**
     * If location data is obfuscated
     *
     * @return boolean
     */
    public boolean isLocationObfuscated() {
        return isLocationObfuscated;
    }

    @Override
    public String toString() {
        return "EventDetailsFromFile{" +
               "latitude=" + latitude +
               ", longitude=" + longitude +
               ", accuracy=" + accuracy +
               ", speed=" + speed +
               ", altitude=" + altitude +
               ", correlationId='" + correlationId + '\'' +
               ", parentCorrelationId='" + parentCorrelationId + '\'' +
               ", visitId=" + visitId +
               ", isLocationObfuscated=" + isLocationObfuscated +
               '}';
    }
}
