package io.vallelin.tracking.core.events.models.contracts;

import java.util.List;

public interface AppInfoEventContract extends EventContract {

    boolean getAndroidX();

    String getManufacturer();

    int getMinSdkVersion();

    String getModel();

    int getOsVersionInt();

    String getOsVersionString();

    List<String> getPermissionsDenied();

    List<String> getPermissionsGranted();

    boolean getSent();

    int getTargetSdkVersion();

}
