/*
 * Static helpers that read fields off an Android BLE ScanRecord and turn its UUID lists and
 * service-data maps into Gson JSON values. The getters are direct wrappers that hand back whatever
 * ScanRecord returns, except the solicitation getter, which is gated on the platform version. Both
 * converters pass a null input straight through as null, so a field missing from the record maps
 * to an absent JSON value rather than an empty one.
 */
package app.content.dao;

import android.bluetooth.le.ScanRecord;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ScanRecordConverter {
   public static final String getAndroid_bluetooth_le_getDeviceName(ScanRecord record) {
      return record.getDeviceName();
   }

   public static final byte[] getAndroid_bluetooth_le_getBytes(ScanRecord record) {
      return record.getBytes();
   }

   public static final SparseArray getAndroid_bluetooth_le_getManufacturerSpecificData(ScanRecord record) {
      return record.getManufacturerSpecificData();
   }

   public static final Map getAndroid_bluetooth_le_getServiceData(ScanRecord record) {
      return record.getServiceData();
   }

   /**
    * The int from ScanRecord is boxed into an Integer, so this getter does not return null.
    */
   public static final Integer getAndroid_bluetooth_le_getAdvertiseFlags(ScanRecord record) {
      return record.getAdvertiseFlags();
   }

   // Solicitation UUIDs are only available from API 29 on
   public static final List getAndroid_bluetooth_le_getServiceSolicitationUuids(ScanRecord record) {
      return Build.VERSION.SDK_INT >= 29 ? record.getServiceSolicitationUuids() : null;
   }

   public static final List getAndroid_bluetooth_le_getServiceUuids(ScanRecord record) {
      return record.getServiceUuids();
   }

   public static final Integer getAndroid_bluetooth_le_txPowerLevel(ScanRecord record) {
      return record.getTxPowerLevel();
   }

   /**
    * A null list yields null, while an empty list yields an empty JsonArray, so callers can tell
    * the two apart.
    */
   public static final JsonArray toJsonListOfParcelUuids(List<? extends ParcelUuid> uuids) {
      JsonArray array;
      if (uuids == null) {
         array = null;
      } else {
         array = new JsonArray();
         Iterator iterator = uuids.iterator();

         while(iterator.hasNext()) {
            // Each UUID is added in its standard hyphenated string form.
            array.add(((ParcelUuid)iterator.next()).getUuid().toString());
         }
      }

      return array;
   }

   /**
    * Each service UUID becomes a key holding a JSON array of the payload bytes, in their original
    * order.
    */
   public static final JsonObject toJsonServiceDataMapOfUuidToByteArrays(Map<ParcelUuid, byte[]> serviceData) {
      JsonObject object;
      if (serviceData == null) {
         object = null;
      } else {
         object = new JsonObject();
         Iterator iterator = serviceData.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ParcelUuid uuid = (ParcelUuid)entry.getKey();
            byte[] bytes = (byte[])entry.getValue();
            String key = uuid.getUuid().toString();
            JsonArray array = new JsonArray();
            int length = bytes.length;

            for(int index = 0; index < length; ++index) {
               byte value = bytes[index];
               // Java bytes are signed, so 0x7F is stored as 127 and 0xFF as -1. Every element
               // lies between -128 and 127.
               array.add(Integer.valueOf(value));
            }

            object.add(key, array);
         }
      }

      return object;
   }
}
