/*
 * A config section tagged with a general section type under its own JSON name. It keeps the base
 * class's map-backed lookups and includes the tag in equality, hashing and the string form.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GeneralConfigSection extends ConfigSection {
    @SerializedName("mSectionType")
    private final GeneralConfigType sectionType;

    public GeneralConfigSection(GeneralConfigType sectionType, Map<String, Object> configSettings) {
        super(configSettings);
        this.sectionType = sectionType;
    }

    public GeneralConfigType getSectionType() {
        return sectionType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class check, so a subclass instance with an equal map and
        // tag can compare equal; super.equals then compares the maps.
        if (!(o instanceof GeneralConfigSection)) return false;
        if (!super.equals(o)) return false;

        GeneralConfigSection that = (GeneralConfigSection) o;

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
        return "GeneralConfigSection{" +
                "sectionType=" + sectionType +
                "} " + super.toString();
    }
}
