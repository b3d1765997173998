/*
 * Gson-mapped record of one downloaded configuration: a numeric id, a name and a free-form
 * settings map. Equality and hashing are value-based over all three fields.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Used to keep track of a download of the settings
 */
class SensorConfigDownloadResponse {

	@SerializedName("id")
	private Integer id;

	@SerializedName("name")
	private String name;

	/**
	 * Values are typed Object, so their runtime types are whatever Gson's default mapping produced
	 * for each JSON value.
	 */
	@SerializedName("settings")
	private Map<String, Object> settings;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SensorConfigDownloadResponse)) return false;

		SensorConfigDownloadResponse that = (SensorConfigDownloadResponse) o;

		// Null-safe comparison: two null ids are equal, while null against non-null is not.
		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		return !(settings != null ? !settings.equals(that.settings) : that.settings != null);

	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, with null counting as 0, so equal objects always
		// hash alike.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (settings != null ? settings.hashCode() : 0);
		return result;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Map<String, Object> getSettings() {
		return settings;
	}

	@Override
	public String toString() {
		return "SensorConfigDownloadResponse{" +
				"id=" + id +
				", name='" + name + '\'' +
				", settings=" + settings +
				'}';
	}
}
