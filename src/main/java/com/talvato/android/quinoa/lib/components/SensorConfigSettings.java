/*
 * Groups one configuration, identified by id and name, into a list of sensor sections and two maps
 * of general and data-collection sections. The maps are keyed by their section type's toString.
 * The add methods wrap a type and a config map into a section. The getters return the live
 * collections, so changes a caller makes to them alter this object and its equals and hashCode.
 */
package com.talvato.android.quinoa.lib.components;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.configuration.DataCollectionConfigSection;
import com.talvato.android.quinoa.lib.configuration.DataCollectionConfigType;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorConfigSettings {
	/**
	 * These SerializedName keys fix the JSON names independently of the Java field names. The
	 * data-collection key has no "m" prefix, unlike the others.
	 */
	@SerializedName("mConfigId")
	private final int configId;

	@SerializedName("mName")
	private final String name;

    @SerializedName("mSensorSections")
	private List<SensorConfigSection> sensorSections;

    @SerializedName("mGeneralSections")
	private Map<String, GeneralConfigSection> generalSections;

    @SerializedName("dataCollectionSections")
    private Map<String, DataCollectionConfigSection> dataCollectionSections;

	public SensorConfigSettings(int configId, String name) {
		this.sensorSections = new ArrayList<SensorConfigSection>();
		this.generalSections = new HashMap<String, GeneralConfigSection>();
        this.dataCollectionSections = new HashMap<String, DataCollectionConfigSection>();
		this.configId = configId;
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SensorConfigSettings that = (SensorConfigSettings) o;

		if (configId != that.configId) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        // List equality depends on order: the same sensor sections added in a different order make
        // two settings unequal. The map comparisons below ignore order.
        if (sensorSections != null ? !sensorSections.equals(that.sensorSections) : that.sensorSections != null) {
            return false;
        }
        if (generalSections != null ? !generalSections.equals(that.generalSections) : that.generalSections != null) {
            return false;
        }
        // The double negation yields true only when both maps are null or both are equal.
        return !(dataCollectionSections != null ? !dataCollectionSections.equals(that.dataCollectionSections)
                                                : that.dataCollectionSections != null);
    }

	@Override
	public int hashCode() {
		int result = configId;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (sensorSections != null ? sensorSections.hashCode() : 0);
		result = 31 * result + (generalSections != null ? generalSections.hashCode() : 0);
        result = 31 * result + (dataCollectionSections != null ? dataCollectionSections.hashCode() : 0);
		return result;
	}

    /**
     * Adding the same type twice replaces the earlier section, because the key is the type's
     * toString.
     */
    public void addDataCollectionSection(DataCollectionConfigType dataCollectionConfigType, Map<String, Object> config) {
        dataCollectionSections.put(dataCollectionConfigType.toString(), new DataCollectionConfigSection(dataCollectionConfigType, config));
    }

    public void addGeneralSection(GeneralConfigType generalSectionType, Map<String, Object> config) {
        generalSections.put(generalSectionType.toString(), new GeneralConfigSection(generalSectionType, config));
    }

    /**
     * Appends without checking, so duplicate types are kept in insertion order.
     */
    public void addSensorSection(SensorComponentTypes sensorType, Map<String, Object> config) {
        sensorSections.add(new SensorConfigSection(sensorType, config));
    }

    public int getConfigId() {
        return configId;
    }

    public Map<String, DataCollectionConfigSection> getDataCollectionSections() {
        return dataCollectionSections;
    }

    public Map<String, GeneralConfigSection> getGeneralSections() {
        return generalSections;
    }

    public String getName() {
        return name;
    }

    public List<SensorConfigSection> getSensorSections() {
        return sensorSections;
    }

    @Override
    public String toString() {
        return "SensorConfigSettings{" +
                "configId=" + configId +
                ", name='" + name + '\'' +
                ", sensorSections=" + sensorSections +
                ", generalSections=" + generalSections +
                ", dataCollectionSections=" + dataCollectionSections +
                '}';
    }
}
