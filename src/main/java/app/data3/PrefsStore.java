/*
 * Stores settings in SharedPreferences and derives the key strings used for them. Each key is a
 * Kotlin Lazy computed on its first getValue and then reused for the life of the instance, except
 * prefixLazy, which is static and so shared by all instances and by PrefKeys. keyFor and
 * prefixedKey join a lazy prefix and a suffix with an underscore, and each put method writes one
 * value with a synchronous commit.
 */
package app.data3;

import app.location2.SourceType;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * SharedPreferences-backed DataSource implementation.
 */
public final class PrefsStore implements DataSource {
   public final SharedPreferences prefs;
   public final Lazy defaultKey;
   /**
    * Static, so it is computed once for the class and the same prefix feeds PrefKeys.keyForIndex,
    * where index 3 yields the prefix followed by 3.
    */
   public static final Lazy prefixLazy = LazyKt.lazy(ConfigBase.INSTANCE);
   public final Lazy sessionKey;
   public final Lazy deviceKey;
   public final Lazy storeKey;
   public final Lazy accountKey;
   public final Lazy profileKey;
   public final Lazy historyKey;
   public final Lazy backupKey;
   public final Lazy trackKey;
   public final Lazy zoneKey;
   public final Lazy ruleKey;
   public final Lazy pinKey;
   public final Lazy noteKey;
   public final Lazy routeKey;
   public final Lazy sensorKey;
   public final Lazy settingsKey;
   public final Lazy syncKey;
   public final Lazy scopeKey;

   public PrefsStore(SharedPreferences prefs) {
      this.prefs = prefs;
      this.defaultKey = LazyKt.lazy(ConfigDefaults.INSTANCE);
      // The session and store key initializers are the only ones given this instance, so their
      // values may depend on this store rather than being fixed for the class.
      this.sessionKey = LazyKt.lazy(new SessionKeyInit(this));
      this.deviceKey = LazyKt.lazy(DeviceKeyInit.INSTANCE);
      this.storeKey = LazyKt.lazy(new StoreKeyInit(this));
      this.accountKey = LazyKt.lazy(AccountKeyInit.INSTANCE);
      this.profileKey = LazyKt.lazy(ProfileKeyInit.INSTANCE);
      this.historyKey = LazyKt.lazy(HistoryKeyInit.INSTANCE);
      this.backupKey = LazyKt.lazy(BackupKeyInit.INSTANCE);
      this.trackKey = LazyKt.lazy(TrackKeyInit.INSTANCE);
      this.zoneKey = LazyKt.lazy(ZoneKeyInit.INSTANCE);
      this.ruleKey = LazyKt.lazy(RuleKeyInit.INSTANCE);
      this.pinKey = LazyKt.lazy(PinKeyInit.INSTANCE);
      this.noteKey = LazyKt.lazy(NoteKeyInit.INSTANCE);
      this.routeKey = LazyKt.lazy(RouteKeyInit.INSTANCE);
      this.sensorKey = LazyKt.lazy(SensorKeyInit.INSTANCE);
      this.settingsKey = LazyKt.lazy(SettingsKeyInit.INSTANCE);
      this.syncKey = LazyKt.lazy(SyncKeyInit.INSTANCE);
      this.scopeKey = LazyKt.lazy(ScopeKeyInit.INSTANCE);
   }

   public final String getDeviceKey() {
      return (String)this.deviceKey.getValue();
   }

   /**
    * Joins the rule prefix and the source type's key; a prefix P and a type key K give P_K.
    */
   public final String keyFor(SourceType type) {
      StringBuilder builder = new StringBuilder();
      builder.append((String)this.ruleKey.getValue());
      builder.append("_");
      builder.append(type.getKey());
      return builder.toString();
   }

   /**
    * Same joining with the scope prefix, so a key k becomes S_k for scope prefix S.
    */
   public final String prefixedKey(String key) {
      StringBuilder builder = new StringBuilder();
      builder.append((String)this.scopeKey.getValue());
      builder.append("_");
      builder.append(key);
      return builder.toString();
   }

   /**
    * commit writes synchronously on the calling thread and returns false if the write fails; each
    * put opens its own editor, so several values written this way are not applied together.
    */
   public final boolean putLongValue(String key, long value) {
      return this.prefs.edit().putLong(key, value).commit();
   }

   public final boolean putStringValue(String key, String value) {
      return this.prefs.edit().putString(key, value).commit();
   }

   public final boolean putBooleanValue(String key, boolean value) {
      return this.prefs.edit().putBoolean(key, value).commit();
   }

   public final String getDefaultKey() {
      return (String)this.defaultKey.getValue();
   }
}
