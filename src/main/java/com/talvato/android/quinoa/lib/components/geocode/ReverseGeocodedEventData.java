package com.talvato.android.quinoa.lib.components.geocode;

import android.location.Address;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.helpers.gson.GsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReverseGeocodedEventData extends BaseEventData
{
    private static final Tracer TRACER = new Tracer(ReverseGeocodedEventData.class.getSimpleName());

    /**
     * Must be non-null for writeDetails to produce output: a null address throws a
     * NullPointerException at the first getter, which the catch block traces, so no fields are
     * written.
     */
    private Address address;
    /**
     * When true, the address lines and the coordinates are left out of the JSON.
     */
    private boolean isLocationObfuscated;

    public ReverseGeocodedEventData(Date eventTime, Address address, boolean isLocationObfsucated)
    {
        super(eventTime, eventTime, EventTypes.REVERSE_GEOCODED_LOCATION);
        this.address = address;
        this.isLocationObfuscated = isLocationObfsucated;
    }

    /**
     * Copies the lines at indexes 0 through getMaxAddressLineIndex() in order. For example, a
     * maximum index of 2 yields three lines, and -1 yields an empty list.
     */
    private List<String> getAddressLines()
    {
        List<String> addressLines = new ArrayList<>();

        // getMaxAddressLineIndex() is the largest valid index, or -1 when there are no lines
        final int maxAddressLineIndex = address.getMaxAddressLineIndex();
        for (int i = 0; i <= maxAddressLineIndex; i++)
        {
            addressLines.add(address.getAddressLine(i));
        }
        return addressLines;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base-class fields are compared before this class's own, so events that differ in
        // base data are unequal whatever their address.
        if (!super.equals(o)) return false;

        ReverseGeocodedEventData that = (ReverseGeocodedEventData) o;

        if (isLocationObfuscated != that.isLocationObfuscated) return false;
        return address != null ? address.equals(that.address) : that.address == null;

    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // A null address contributes 0, which matches equals treating two null addresses as equal.
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (isLocationObfuscated ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "ReverseGeocodedEventData{" +
                "address=" + address +
                ", isLocationObfuscated=" + isLocationObfuscated +
                "} " + super.toString();
    }

    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            // Each optional field goes through GsonHelper.writeIfPresent under its own JSON key.
            // Note that "state" comes from getAdminArea and "city" from getLocality.
            GsonHelper.writeIfPresent(writer, "state", address.getAdminArea());
            GsonHelper.writeIfPresent(writer, "country_code", address.getCountryCode());
            GsonHelper.writeIfPresent(writer, "country_name", address.getCountryName());
            GsonHelper.writeIfPresent(writer, "feature_name", address.getFeatureName());
            GsonHelper.writeIfPresent(writer, "city", address.getLocality());
            GsonHelper.writeIfPresent(writer, "phone", address.getPhone());
            GsonHelper.writeIfPresent(writer, "postal_code", address.getPostalCode());
            GsonHelper.writeIfPresent(writer, "premise", address.getPremises());
            GsonHelper.writeIfPresent(writer, "sub_admin_area", address.getSubAdminArea());
            GsonHelper.writeIfPresent(writer, "sub_locality", address.getSubLocality());
            GsonHelper.writeIfPresent(writer, "sub_thoroughfare", address.getSubThoroughfare());
            GsonHelper.writeIfPresent(writer, "thoroughfare", address.getThoroughfare());
            GsonHelper.writeIfPresent(writer, "url", address.getUrl());

            // Written for every event, so a consumer can tell that missing address lines and
            // coordinates were withheld on purpose.
            writer.name("obfuscated").value(isLocationObfuscated);

            if (!isLocationObfuscated)
            {
                List<String> addressLines = getAddressLines();

                // With no address lines, the "address" key is left out entirely rather than
                // written as an empty array.
                if (!addressLines.isEmpty())
                {
                    writer.name("address").beginArray();
                    for (String addressValue : addressLines)
                    {
                        writer.value(addressValue);
                    }
                    writer.endArray();
                }

                // The coordinates are nested in a "location" object rather than written as
                // top-level fields.
                writer.name("location").beginObject()
                    .name("latitude").value(address.getLatitude())
                    .name("longitude").value(address.getLongitude())
                .endObject();
            }
        }
        catch (Exception ex)
        {
            // Any failure, such as an IOException from the writer or a null address, is traced and
            // swallowed, so the writer may hold only part of the fields.
            TRACER.traceError(ex);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart part)
    {
        try
        {
            // This event's own fields are written before the part's fields, and a failure in
            // either is traced rather than thrown.
            writeDetails(writer);
            part.writeDetails(writer);
        }
        catch (Exception ex)
        {
            TRACER.traceError(ex);
        }
    }

    public Address getAddress()
    {
        return address;
    }

    public boolean isLocationObfuscated()
    {
        return isLocationObfuscated;
    }
}
