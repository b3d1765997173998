/*
 * A config section tagged with a data-collection section type. It keeps the base class's
 * map-backed lookups and adds the tag to equality, hashing and the string form.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DataCollectionConfigSection extends ConfigSection {
    @SerializedName("sectionType")
    private final DataCollectionConfigType sectionType;

    public DataCollectionConfigSection(DataCollectionConfigType sectionType, Map<String, Object> configSettings) {
        super(configSettings);
        this.sectionType = sectionType;
    }

    public DataCollectionConfigType getSectionType() {
        return sectionType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check makes an instance equal only to the exact same class, never to a
        // plain ConfigSection with an equal map. super.equals then compares the maps and the tags
        // are compared last.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DataCollectionConfigSection that = (DataCollectionConfigSection) o;

        return sectionType == that.sectionType;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (sectionType != null ? sectionType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DataCollectionConfigSection{" +
                "sectionType=" + sectionType +
                "} " + super.toString();
    }
}
