/*
 * Reads the "level" string from the error-uploading general section of the current configuration
 * and maps it to an ErrorLevel. Any missing result, settings or section passes a null name to
 * ErrorLevel.getByName.
 */
package com.talvato.android.quinoa.lib.errors;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

/**
 * Reads the level of error uploading from the config
 */
public class ErrorSettings {
	private ConfigFileReader configFileReader;

	public ErrorSettings(ConfigFileReader configFileReader) {
		this.configFileReader = configFileReader;
	}

	private GeneralConfigSection loadConfig(QuinoaContext quinoaContext) {
		ConfigSettingsStatusResult result = getConfigSettingsStatusResult();
		if (result != null) {
			SensorConfigSettings sensorConfigSettings = result.getSensorConfigSettings();
			if (sensorConfigSettings != null && sensorConfigSettings.getGeneralSections() != null) {
				// The section is looked up by the enum constant's toString and cast; a value of
				// another type would throw ClassCastException.
				return (GeneralConfigSection) sensorConfigSettings.getGeneralSections().get(GeneralConfigType.ERROR_UPLOADING.toString());
			}
		}
		return null;
	}

	private String loadLevel(QuinoaContext quinoaContext) {
		GeneralConfigSection generalConfigSection = loadConfig(quinoaContext);
		String level = null;
		if (generalConfigSection != null) {
			// Stays null when there is no section, so getLevel hands null to getByName.
			level = generalConfigSection.getStringValue("level");
		}
		return level;
	}

	public ErrorLevel getLevel(QuinoaContext quinoaContext) {
		String level = loadLevel(quinoaContext);
		return ErrorLevel.getByName(level);
	}

	/**
	 * Package-private and non-final, so a subclass in this package can return a different result
	 * to loadConfig.
	 */
	ConfigSettingsStatusResult getConfigSettingsStatusResult() {
		return ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
	}
}
