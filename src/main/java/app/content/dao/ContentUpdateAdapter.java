/*
 * Writes a ConfigSnapshot back over its existing row in the content table through Room's update
 * adapter. createQuery gives an UPDATE with 111 SET placeholders and one WHERE placeholder, and
 * bind fills all 112 strictly by position. The snapshot binds acceptPolicy and addEntry directly,
 * then a run of embedded objects, each flattened into its own contiguous range of columns. A null
 * object writes NULL into its whole range. Because acceptPolicy fills both the first SET value and
 * the WHERE key, the row is found by that key and keeps it. The order of binds in bind must follow
 * the column order in the SQL exactly.
 */
package app.content.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.call.LineCallInfo;
import app.config2.ConnectionOptions;
import app.config2.DetectionSettings;
import app.external.ExternalInfo;
import app.model.ConfigSnapshot;
import app.model.NetworkClient;
import app.settings.CustomInfo;
import app.settings.EnabledConfig;
import app.settings.SyncConfig;
import app.unlock.SettingsModel;
import db.sqlite.ConfigSettings;
import simulation.GasInfo;
import text.pair.StringPair;

/**
 * Room's inherited handle binds one entity and runs the compiled update once per call, reusing the
 * same statement between calls.
 */
public final class ContentUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public ContentUpdateAdapter(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // UPDATE OR ABORT makes SQLite cancel this statement and undo its own changes if a
      // constraint fails. Placeholders 1 to 111 belong to SET, and 112 belongs to the WHERE key.
      return "UPDATE OR ABORT `content` SET `accept_policy` = ?,`add_entry` = ?,`primaryactivate` = ?,`primarycomplete_purchase` = ?,`responseitem_id_list` = ?,`loadeditem_id_list` = ?,`loadedbattery_temp` = ?,`loadeddefaults` = ?,`loadedcom_auth` = ?,`optionsitem_id_list` = ?,`optionsadd_device` = ?,`optionsblack_radio_box` = ?,`optionsbuilt` = ?,`optionsbuilt_list` = ?,`optionscamera_menu` = ?,`optionsclicked` = ?,`optionscountry_code` = ?,`optionscursor` = ?,`optionsmotion_alert_menu` = ?,`optionsappId` = ?,`currentitem_id_list` = ?,`currentcom_auth` = ?,`currenthide_launcher_number` = ?,`currentaccepted` = ?,`currentattempts` = ?,`currentauto_theft_tripped` = ?,`currentcommand` = ?,`currentcondition` = ?,`currentcontact` = ?,`currentdirectory` = ?,`currentduos` = ?,`currenterror_purchasing` = ?,`currentgalaxy` = ?,`currentgalaxy_grand` = ?,`currentjuly` = ?,`currentload` = ?,`currentmessage_system` = ?,`currentmonitor` = ?,`currentmounted` = ?,`currentlight` = ?,`currentmoments` = ?,`currentnow_saving` = ?,`currentoctober` = ?,`currentunable_to_query_inventory` = ?,`customitem_id_list` = ?,`customadd_admin` = ?,`customalarm` = ?,`customengaged` = ?,`customcamera` = ?,`customequals` = ?,`customcamera_facing` = ?,`customcharging` = ?,`customcom_access_allowed` = ?,`customelite_purchase_complete` = ?,`customelite_purchase_date` = ?,`customenable_fourth_gps_response` = ?,`customgravity_smart` = ?,`customindex_interval_time` = ?,`unlockeditem_id_list` = ?,`unlockedapp_is_out_of_date` = ?,`unlockedcom_device_id` = ?,`unlockedcam_save_enabled` = ?,`unlockedcamera_file_name` = ?,`unlockedcouldnt_enable_it` = ?,`unlockeddebug_console_enabled` = ?,`messagesitem_id_list` = ?,`messagescamera_server_died` = ?,`messagescanceled` = ?,`externalitem_id_list` = ?,`externalgpss` = ?,`externalinstall_tracker` = ?,`externalactivate_token_request` = ?,`externalauto_lock_pin` = ?,`externalcamera_back_request` = ?,`externalcommander_action` = ?,`externaldevice_locked` = ?,`externaldevice_policy` = ?,`externaldisabling` = ?,`externaldisposing` = ?,`externalexpansion_notice` = ?,`externalfront_camera_found` = ?,`externalload_success` = ?,`externalmetric` = ?,`externalnot_in_the_eu` = ?,`externalaccessibility` = ?,`externalunable_to_resolve_host` = ?,`line_callitem_id_list` = ?,`line_callflow` = ?,`line_callline` = ?,`line_callvideo` = ?,`gasitem_id_list` = ?,`gasadder` = ?,`gasadjustment` = ?,`gasallowed` = ?,`gasauto_lock_alert_enabled` = ?,`gasconsole` = ?,`gascontinuation` = ?,`gasbroadcast` = ?,`gaschange` = ?,`gasexpress` = ?,`gascritical` = ?,`gasdont_have_pro` = ?,`gasjanuary` = ?,`gasauto_theft_tripped` = ?,`sim_card_sim_enableditem_id_list` = ?,`sim_card_sim_enabledcursor_object_is_good` = ?,`sim_card_sim_enabledcam_enabled_commander` = ?,`sim_card_sim_enabledextras` = ?,`sim_card_sim_enabledcursor` = ?,`sim_card_sim_enabledtrigger_sim` = ?,`sim_card_sim_enabledoctober` = ? WHERE `accept_policy` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      // The cast requires every entity passed in to be a ConfigSnapshot, and any other type throws
      // ClassCastException before anything is bound.
      ConfigSnapshot snapshot = (ConfigSnapshot)entity;
      // acceptPolicy is bound here and again at 112, so the update rewrites the key column with
      // the value it was matched on.
      statement.bindLong(1, snapshot.acceptPolicy);
      // add_entry is the column the delete-before and delete-by-entries statements compare
      // against.
      statement.bindLong(2, snapshot.addEntry);
      StringPair primary = snapshot.primary;
      // primary is a pair spread over columns 3 and 4. Each half may be null on its own, and a
      // missing pair sets both columns to NULL.
      if (primary != null) {
         String value = primary.first;
         if (value == null) {
            statement.bindNull(3);
         } else {
            statement.bindString(3, value);
         }

         value = primary.second;
         if (value == null) {
            statement.bindNull(4);
         } else {
            statement.bindString(4, value);
         }
      } else {
         // Both halves are nulled so the pair's two columns never keep values from an earlier
         // state of the row.
         statement.bindNull(3);
         statement.bindNull(4);
      }

      EnabledConfig response = snapshot.response;
      // A scratch holder reused for each nullable string field in the groups below, and it is
      // always reassigned before being read.
      String text;
      if (response != null) {
         // Booleans are stored as integers, with true as 1 and false as 0. This group has only
         // column 5.
         statement.bindLong(5, response.enabled ? 1L : 0L);
      } else {
         statement.bindNull(5);
      }

      ConnectionOptions loaded = snapshot.loaded;
      // loaded fills columns 6 to 9, four values in all, with a nullable string at 8.
      if (loaded != null) {
         statement.bindLong(6, loaded.enabled ? 1L : 0L);
         statement.bindLong(7, loaded.retries);
         text = loaded.host;
         if (text == null) {
            statement.bindNull(8);
         } else {
            statement.bindString(8, text);
         }

         statement.bindLong(9, loaded.timeoutMillis);
      } else {
         // With loaded null, all four of its columns are set to NULL instead of keeping the row's
         // old values.
         statement.bindNull(6);
         statement.bindNull(7);
         statement.bindNull(8);
         statement.bindNull(9);
      }

      NetworkClient options = snapshot.options;
      // options spans columns 10 to 20: a flag, eight numbers, and then nullable strings at 19 and
      // 20.
      if (options != null) {
         statement.bindLong(10, options.enabled ? 1L : 0L);
         statement.bindLong(11, options.addDevice);
         statement.bindLong(12, options.blackRadioBox);
         statement.bindLong(13, options.built);
         statement.bindLong(14, options.builtList);
         statement.bindLong(15, options.cameraMenu);
         statement.bindLong(16, options.clicked);
         statement.bindLong(17, options.countryCode);
         statement.bindLong(18, options.cursor);
         text = options.motionAlertMenu;
         if (text == null) {
            statement.bindNull(19);
         } else {
            statement.bindString(19, text);
         }

         text = options.appId;
         if (text == null) {
            statement.bindNull(20);
         } else {
            statement.bindString(20, text);
         }
      } else {
         // There are eleven NULLs, one for each column from 10 to 20, so the positions that follow
         // stay aligned with the SQL.
         statement.bindNull(10);
         statement.bindNull(11);
         statement.bindNull(12);
         statement.bindNull(13);
         statement.bindNull(14);
         statement.bindNull(15);
         statement.bindNull(16);
         statement.bindNull(17);
         statement.bindNull(18);
         statement.bindNull(19);
         statement.bindNull(20);
      }

      DetectionSettings current = snapshot.current;
      // current is the widest group, covering columns 21 to 44, which is 24 values mixing flags,
      // whole numbers, doubles and two boxed numbers.
      if (current != null) {
         statement.bindLong(21, current.enabled ? 1L : 0L);
         statement.bindLong(22, current.intervalMillis);
         statement.bindLong(23, current.active ? 1L : 0L);
         statement.bindLong(24, current.windowMillis);
         statement.bindLong(25, current.durationMillis);
         statement.bindLong(26, current.delayMillis);
         // threshold, like scale and ratio below, goes through bindDouble, so it is stored as a
         // real value rather than an integer.
         statement.bindDouble(27, current.threshold);
         statement.bindLong(28, current.samples);
         statement.bindLong(29, current.cooldownMillis);
         statement.bindLong(30, current.timeoutMillis);
         // maxRetries and lastSeen are boxed. Either can be null inside a present group, and it
         // then binds NULL rather than being unboxed into a NullPointerException.
         Integer maxRetries = current.maxRetries;
         if (maxRetries == null) {
            statement.bindNull(31);
         } else {
            // intValue unboxes the number and bindLong widens it, so a maxRetries of 7 is stored
            // as 7.
            statement.bindLong(31, maxRetries.intValue());
         }

         Long lastSeen = current.lastSeen;
         if (lastSeen == null) {
            statement.bindNull(32);
         } else {
            statement.bindLong(32, lastSeen);
         }

         statement.bindLong(33, current.pauseMillis);
         statement.bindDouble(34, current.scale);
         statement.bindLong(35, current.startDelayMillis);
         statement.bindDouble(36, current.ratio);
         statement.bindLong(37, current.sizeBytes);
         statement.bindLong(38, current.level);
         statement.bindLong(39, current.verbose ? 1L : 0L);
         statement.bindLong(40, current.sinceMillis);
         statement.bindLong(41, current.untilMillis);
         statement.bindLong(42, current.slots);
         statement.bindLong(43, current.staleMillis);
         statement.bindLong(44, current.strict ? 1L : 0L);
      } else {
         // These 24 NULLs match columns 21 through 44 one for one. A field added to the group
         // needs a bind in both branches, or every later position shifts.
         statement.bindNull(21);
         statement.bindNull(22);
         statement.bindNull(23);
         statement.bindNull(24);
         statement.bindNull(25);
         statement.bindNull(26);
         statement.bindNull(27);
         statement.bindNull(28);
         statement.bindNull(29);
         statement.bindNull(30);
         statement.bindNull(31);
         statement.bindNull(32);
         statement.bindNull(33);
         statement.bindNull(34);
         statement.bindNull(35);
         statement.bindNull(36);
         statement.bindNull(37);
         statement.bindNull(38);
         statement.bindNull(39);
         statement.bindNull(40);
         statement.bindNull(41);
         statement.bindNull(42);
         statement.bindNull(43);
         statement.bindNull(44);
      }

      CustomInfo custom = snapshot.custom;
      // custom covers columns 45 to 58, fourteen values, with a double at 55 and a nullable string
      // at 57.
      if (custom != null) {
         statement.bindLong(45, custom.addAdmin ? 1L : 0L);
         statement.bindLong(46, custom.alarm ? 1L : 0L);
         statement.bindLong(47, custom.engaged);
         statement.bindLong(48, custom.camera ? 1L : 0L);
         statement.bindLong(49, custom.equals);
         statement.bindLong(50, custom.cameraFacing);
         statement.bindLong(51, custom.charging);
         statement.bindLong(52, custom.comAccessAllowed);
         statement.bindLong(53, custom.elitePurchaseComplete);
         statement.bindLong(54, custom.elitePurchaseDate);
         statement.bindDouble(55, custom.enableFourthGpsResponse);
         statement.bindLong(56, custom.gravitySmart);
         text = custom.indexIntervalTime;
         if (text == null) {
            statement.bindNull(57);
         } else {
            statement.bindString(57, text);
         }

         statement.bindLong(58, custom.indexInterval);
      } else {
         // Fourteen NULLs clear 45 to 58 when the group is absent.
         statement.bindNull(45);
         statement.bindNull(46);
         statement.bindNull(47);
         statement.bindNull(48);
         statement.bindNull(49);
         statement.bindNull(50);
         statement.bindNull(51);
         statement.bindNull(52);
         statement.bindNull(53);
         statement.bindNull(54);
         statement.bindNull(55);
         statement.bindNull(56);
         statement.bindNull(57);
         statement.bindNull(58);
      }

      // This group has seven columns, and the flags at 59, 61, 62 and 65 are stored as 1 or 0.
      SettingsModel unlocked = snapshot.unlocked;
      // With unlocked null, columns 59 to 65 all become NULL, so the four flag columns then hold
      // neither 1 nor 0.
      if (unlocked != null) {
         statement.bindLong(59, unlocked.enabled ? 1L : 0L);
         statement.bindLong(60, unlocked.appOutOfDate);
         statement.bindLong(61, unlocked.comDeviceAccess ? 1L : 0L);
         statement.bindLong(62, unlocked.camSaveEnabled ? 1L : 0L);
         statement.bindLong(63, unlocked.cameraFileName);
         statement.bindLong(64, unlocked.couldntEnableIt);
         statement.bindLong(65, unlocked.debugConsoleEnabled ? 1L : 0L);
      } else {
         statement.bindNull(59);
         statement.bindNull(60);
         statement.bindNull(61);
         statement.bindNull(62);
         statement.bindNull(63);
         statement.bindNull(64);
         statement.bindNull(65);
      }

      SyncConfig messages = snapshot.messages;
      // messages holds three columns, 66 to 68: a flag followed by two numbers.
      if (messages != null) {
         statement.bindLong(66, messages.enabled ? 1L : 0L);
         statement.bindLong(67, messages.intervalMillis);
         statement.bindLong(68, messages.timeoutMillis);
      } else {
         statement.bindNull(66);
         statement.bindNull(67);
         statement.bindNull(68);
      }

      ExternalInfo external = snapshot.external;
      // external spans 69 to 86, eighteen values: seventeen flag or numeric columns and a nullable
      // string at 86.
      if (external != null) {
         statement.bindLong(69, external.enabled ? 1L : 0L);
         statement.bindLong(70, external.gpss);
         statement.bindLong(71, external.installTracker ? 1L : 0L);
         statement.bindLong(72, external.activateTokenRequest);
         statement.bindLong(73, external.autoLockPin);
         statement.bindLong(74, external.cameraBackRequest);
         statement.bindLong(75, external.commanderAction);
         statement.bindLong(76, external.deviceLocked);
         statement.bindLong(77, external.devicePolicy);
         statement.bindLong(78, external.disabling);
         statement.bindLong(79, external.disposing);
         statement.bindLong(80, external.expansionNotice);
         statement.bindLong(81, external.frontCameraFound);
         statement.bindLong(82, external.loadSuccess);
         statement.bindLong(83, external.metric);
         statement.bindLong(84, external.notInTheEu);
         statement.bindLong(85, external.accessibility);
         text = external.unableToResolveHost;
         if (text == null) {
            statement.bindNull(86);
         } else {
            statement.bindString(86, text);
         }
      } else {
         // Eighteen NULLs, from 69 to 86, keep the later groups at their fixed positions.
         statement.bindNull(69);
         statement.bindNull(70);
         statement.bindNull(71);
         statement.bindNull(72);
         statement.bindNull(73);
         statement.bindNull(74);
         statement.bindNull(75);
         statement.bindNull(76);
         statement.bindNull(77);
         statement.bindNull(78);
         statement.bindNull(79);
         statement.bindNull(80);
         statement.bindNull(81);
         statement.bindNull(82);
         statement.bindNull(83);
         statement.bindNull(84);
         statement.bindNull(85);
         statement.bindNull(86);
      }

      LineCallInfo lineCall = snapshot.lineCall;
      // lineCall fills 87 to 90 with a flag and three strings, and each string is null-checked
      // separately.
      if (lineCall != null) {
         statement.bindLong(87, lineCall.enabled ? 1L : 0L);
         text = lineCall.flow;
         if (text == null) {
            statement.bindNull(88);
         } else {
            statement.bindString(88, text);
         }

         text = lineCall.line;
         if (text == null) {
            statement.bindNull(89);
         } else {
            statement.bindString(89, text);
         }

         text = lineCall.video;
         if (text == null) {
            statement.bindNull(90);
         } else {
            statement.bindString(90, text);
         }
      } else {
         statement.bindNull(87);
         statement.bindNull(88);
         statement.bindNull(89);
         statement.bindNull(90);
      }

      GasInfo gas = snapshot.gas;
      // gas covers 91 to 104, fourteen values, with doubles at 96, 99, 102 and 103 and flags at 91
      // and 100.
      if (gas != null) {
         statement.bindLong(91, gas.enabled ? 1L : 0L);
         statement.bindLong(92, gas.first);
         statement.bindLong(93, gas.days);
         statement.bindLong(94, gas.count);
         statement.bindLong(95, gas.year);
         statement.bindDouble(96, gas.baseValue);
         statement.bindLong(97, gas.seed);
         statement.bindLong(98, gas.index);
         statement.bindDouble(99, gas.rate);
         statement.bindLong(100, gas.active ? 1L : 0L);
         statement.bindLong(101, gas.level);
         statement.bindDouble(102, gas.limit);
         statement.bindDouble(103, gas.threshold);
         statement.bindLong(104, gas.timestamp);
      } else {
         // Fourteen NULLs clear 91 to 104 when gas is missing.
         statement.bindNull(91);
         statement.bindNull(92);
         statement.bindNull(93);
         statement.bindNull(94);
         statement.bindNull(95);
         statement.bindNull(96);
         statement.bindNull(97);
         statement.bindNull(98);
         statement.bindNull(99);
         statement.bindNull(100);
         statement.bindNull(101);
         statement.bindNull(102);
         statement.bindNull(103);
         statement.bindNull(104);
      }

      ConfigSettings simCard = snapshot.simCardSimEnabled;
      // simCardSimEnabled is the last group, covering 105 to 111. deadline is boxed and may be
      // null on its own.
      if (simCard != null) {
         statement.bindLong(105, simCard.enabled ? 1L : 0L);
         statement.bindLong(106, simCard.limit);
         Long deadline = simCard.deadline;
         if (deadline == null) {
            statement.bindNull(107);
         } else {
            statement.bindLong(107, deadline);
         }

         statement.bindLong(108, simCard.durationMillis);
         statement.bindLong(109, simCard.retryCount);
         statement.bindDouble(110, simCard.ratio);
         statement.bindLong(111, simCard.maxAgeMillis);
      } else {
         // After these seven NULLs, only position 112, the WHERE key, is still left to bind.
         statement.bindNull(105);
         statement.bindNull(106);
         statement.bindNull(107);
         statement.bindNull(108);
         statement.bindNull(109);
         statement.bindNull(110);
         statement.bindNull(111);
      }

      // WHERE clause key
      statement.bindLong(112, snapshot.acceptPolicy);
   }
}
