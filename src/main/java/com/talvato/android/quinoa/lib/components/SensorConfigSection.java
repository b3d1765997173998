/*
 * A configuration section tagged with the sensor component type it applies to. The config map is
 * passed to ConfigSection, and equals, hashCode and toString extend the superclass results with
 * the type.
 */
package com.talvato.android.quinoa.lib.components;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

import java.util.Map;

public class SensorConfigSection extends ConfigSection {

	/**
	 * The serialized key differs from the Java field name. Renaming the field leaves the JSON
	 * unchanged, but editing this string changes the key Gson writes and reads.
	 */
	@SerializedName("mSectionType")
	private final SensorComponentTypes sectionType;

    public SensorConfigSection(SensorComponentTypes sectionType, Map<String, Object> config) {
        super(config);
        this.sectionType = sectionType;
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SensorConfigSection)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SensorConfigSection that = (SensorConfigSection) o;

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
        return "SensorConfigSection{" +
                "sectionType=" + sectionType +
                "} " + super.toString();
    }

    public SensorComponentTypes getSectionType() {
        return sectionType;
	}
}
