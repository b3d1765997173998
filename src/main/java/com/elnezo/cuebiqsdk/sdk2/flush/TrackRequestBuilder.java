/*
 * Builds the payload for a flush. createTrackRequest combines auth details from the SDK
 * requirements and the stored app version, device details from the device configuration, the
 * supplied information list and the settings version. encryptTrackRequest then hands a request to
 * the crypto helper and returns the helper's result. The two steps are separate public calls, so
 * the caller decides whether and when to encrypt; createTrackRequest does not encrypt.
 */
package com.elnezo.cuebiqsdk.sdk2.flush;

import b.f.b.j;

import com.elnezo.cuebiqsdk.encryption.ICryptoHelper;
import com.elnezo.cuebiqsdk.model.wrapper.Auth;
import com.elnezo.cuebiqsdk.model.wrapper.Device;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.sdk2.ElnezoPreference;
import com.elnezo.cuebiqsdk.sdk2.DeviceConfiguration;
import com.elnezo.cuebiqsdk.sdk2.models.SDKRequirements;
import com.elnezo.cuebiqsdk.utils.InformationList;

/**
 * Transform [InformationList] to [TrackRequest] filling the info provided
 * by [SDKRequirements] and [DeviceConfiguration].
 */
public final class TrackRequestBuilder {
   private final SDKRequirements sdkRequirements;
   private final DeviceConfiguration deviceConfiguration;
   private final ICryptoHelper cryptoHelper;
   private final ElnezoPreference elnezoPreference;

   /**
    * The app version comes from preferences rather than SDKRequirements, so it is whatever was
    * last saved under APP_VERSION when this runs.
    */
   private Auth createAuth() {
      Auth auth = (new Auth.Builder())
              .withAppKey(this.sdkRequirements.getAppKey())
              .withAppPackageName(this.sdkRequirements.getPackageName())
              .withGoogleAdvertiserID(this.sdkRequirements.getGaid())
              .withAppVersion(this.elnezoPreference.retrieveString(ElnezoPreference.KeysString.APP_VERSION))
              .build();
      j.a(auth, "Auth.Builder()\n         \u2026ing(APP_VERSION)).build()");
      return auth;
   }

   private final Device createDevice() {
      // The GAID-disable flag from the requirements is passed to the device factory together with
      // the device configuration.
      Device device = Device.buildDeviceFromConfiguration(this.sdkRequirements.getGaidDisable(), this.deviceConfiguration);
      j.a(device, "Device.buildDeviceFromCo\u2026ceConfiguration\n        )");
      return device;
   }

   /**
    * Each call builds new Auth and Device objects, reading requirements and preferences at that
    * moment, so values changed between calls appear in the next request.
    */
   public final TrackRequest createTrackRequest(InformationList informationList) {
      TrackRequest trackRequest = new TrackRequest();
      trackRequest.setAuth(this.createAuth());
      trackRequest.setDevice(this.createDevice());
      trackRequest.setInformation(informationList);
      // The settings version is taken from SDKRequirements at build time, not from the information
      // list.
      trackRequest.setSettingsVersion(this.sdkRequirements.getSettingsVersion());
      return trackRequest;
   }

   /**
    * Expects a request built by createTrackRequest; the returned object, not the argument, is the
    * one to send afterwards.
    */
   public final TrackRequest encryptTrackRequest(TrackRequest trackRequest) {
      TrackRequest encryptedTrackRequest = this.cryptoHelper.encryptTrackRequest(trackRequest);
      j.a(encryptedTrackRequest, "cryptoHelper.encryptTrackRequest(trackRequest)");
      return encryptedTrackRequest;
   }

   public TrackRequestBuilder(SDKRequirements sdkRequirements, DeviceConfiguration deviceConfiguration, ICryptoHelper cryptoHelper, ElnezoPreference elnezoPreference) {
      j.b(sdkRequirements, "sdkRequirements");
      j.b(deviceConfiguration, "deviceConfiguration");
      j.b(cryptoHelper, "cryptoHelper");
      j.b(elnezoPreference, "elnezoPreference");
      this.sdkRequirements = sdkRequirements;
      this.deviceConfiguration = deviceConfiguration;
      this.cryptoHelper = cryptoHelper;
      this.elnezoPreference = elnezoPreference;
   }
}
