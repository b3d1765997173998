/*
 * Defines the version-62 SQLite schema for a Room database and supplies the hooks Room's open
 * helper calls while opening it. createAllTables builds seventeen tables, their indexes and the
 * room_master_table identity row. dropAllTables removes the same seventeen tables.
 * onValidateSchema rebuilds the expected layout of each table, in the same order, and compares it
 * with the layout read from the open connection, stopping at the first mismatch. onOpen hands the
 * live connection to the database object kept in db, and onPostMigrate runs a shared helper after
 * migrations. The CREATE statements and the expected layouts describe the same tables, so a change
 * to one side has to be made to the other.
 */
package app.database.schema;

import android.support.v4.media.session.b_2;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.util.DbUtil;
import app.database.util.TableInfo;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's open helper drives this delegate: createAllTables for a new file, dropAllTables when the
 * tables are to be discarded, and onValidateSchema to check the stored layout. The schema methods
 * work only on the connection they are given, and the only state the delegate keeps is the db
 * reference.
 */
public final class SchemaOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Set once in the constructor and never reassigned. It is read by dropAllTables, onCreate and
     * onOpen; createAllTables, onValidateSchema, onPreMigrate and onPostMigrate never touch it.
     */
    public final WheresMyDroidDatabase_Impl db;

    /**
     * Only stores the database object. No SQL runs here, so the tables exist only once Room later
     * calls createAllTables on a connection.
     */
    public SchemaOpenDelegate(
            @NonNull WheresMyDroidDatabase_Impl roomDatabase
    ) {
        // 62 is the schema version given to the open helper. A file stored at a lower version is
        // brought up through migrations before it is used, so this number has to rise whenever the
        // CREATE statements or the expected layouts below change.
        super(62);
        db = roomDatabase;
    }

    /**
     * Runs plain DDL on the given connection, table by table from main to load_settings, with each
     * table followed by its indexes. Every statement uses IF NOT EXISTS, so running it on a file
     * that already holds some of these tables leaves them and their rows untouched. A table whose
     * existing layout differs is not altered here; onValidateSchema is where such a difference
     * shows up.
     */
    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // Every table here starts with accept_policy as INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns the ids itself and, through its sqlite_sequence table, never hands out an
        // id already used, even after deletes. In main, only auto_lock_alert_enabled, broadcast,
        // change, console and critical may hold NULL, which is why their Column entries in
        // onValidateSchema pass false.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `main` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_from_contacts` INTEGER NOT NULL, `action` INTEGER NOT NULL, `adder` REAL NOT NULL, `adjustment` REAL NOT NULL, `allowed` TEXT NOT NULL, `auto_lock_alert_enabled` REAL, `broadcast` REAL, `change` REAL, `console` REAL, `critical` REAL, `low_battery_monitor` INTEGER NOT NULL)");
        // A plain index on the primary-key column. Each table except load_settings gets one, and
        // onValidateSchema expects each by exactly this name, so both places must list the same
        // index names.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_main_accept_policy` ON `main` (`accept_policy`)");
        // All three columns are NOT NULL, so this unique index rejects any second row with the
        // same triple. For example, once a row holds action 3, adder 1.5 and adjustment 0.0,
        // inserting those three values again fails with a constraint error, while changing any one
        // of them is accepted.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_main_action_adder_adjustment` ON `main` (`action`, `adder`, `adjustment`)");
        // Non-unique, so it only speeds up lookups. Following SQLite's leftmost-column rule, it
        // serves filters on action, action plus allowed, or all three columns, but not a filter on
        // allowed or low_battery_monitor alone.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_main_action_allowed_low_battery_monitor` ON `main` (`action`, `allowed`, `low_battery_monitor`)");
        // Every setup column is NOT NULL, and none declares a default. An insert therefore has to
        // supply every column except the auto-assigned accept_policy, or it fails.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `setup` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dont` TEXT NOT NULL, `app_opened` TEXT NOT NULL, `duration` TEXT NOT NULL, `duplicate` TEXT NOT NULL, `accept` TEXT NOT NULL, `antivirus_notify` TEXT NOT NULL, `extras` TEXT NOT NULL, `array` INTEGER NOT NULL, `complete` TEXT NOT NULL, `delete_device` INTEGER NOT NULL, `didnt_find_it` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `expire_time_type` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_setup_accept_policy` ON `setup` (`accept_policy`)");
        // Uniqueness spans six NOT NULL columns, listed in an order different from the table's
        // own: add_entry first, expire_time_type last. Two rows may share any five of these values
        // but not all six. The matching Index entry in onValidateSchema repeats this exact column
        // order.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_setup_add_entry_extras_accept_antivirus_notify_array_expire_time_type` ON `setup` (`add_entry`, `extras`, `accept`, `antivirus_notify`, `array`, `expire_time_type`)");
        // match is an SQLite keyword, so the table name only works because it is quoted with
        // backticks, as every identifier in this schema is. The table has four NOT NULL integer
        // columns and no index besides the primary-key one, so nothing prevents repeated apollo,
        // add_entry and cant_stop_timer combinations.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `match` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apollo` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `cant_stop_timer` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_match_accept_policy` ON `match` (`accept_policy`)");
        // In details, airplane, antivirus, battery, disarm and dont_have_permission may hold NULL;
        // every other column is NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `details` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entry` INTEGER NOT NULL, `airplane` TEXT, `antivirus` TEXT, `battery` INTEGER, `connectivity` TEXT NOT NULL, `disarm` INTEGER, `discharging` INTEGER NOT NULL, `developer` INTEGER NOT NULL, `device_stats` INTEGER NOT NULL, `dont_have_permission` TEXT, `low_battery_monitor` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_details_accept_policy` ON `details` (`accept_policy`)");
        // developer gets a single-column index of its own. In the unique index below it comes
        // second, after connectivity, so that index cannot serve lookups on developer alone.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_details_developer` ON `details` (`developer`)");
        // Three of the six columns (airplane, antivirus, battery) are nullable, and SQLite treats
        // NULLs as distinct in a unique index. Two rows with equal connectivity, developer and
        // discharging but NULL airplane in both are both accepted; the same six non-NULL values
        // inserted twice are rejected.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_details_connectivity_developer_discharging_airplane_antivirus_battery` ON `details` (`connectivity`, `developer`, `discharging`, `airplane`, `antivirus`, `battery`)");
        // lane is the first of eight tables (lane, hazards, player, safety, speedometer,
        // topography, make_request, selection) that all carry add_entries TEXT, incoming,
        // add_entry, low_battery_monitor and message_equals_respond_string as NOT NULL columns.
        // Each also gets an index on add_entry and a unique index led by incoming. Every lane
        // column is NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `lane` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `forecast` TEXT NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `unable_to_resolve_host` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_lane_accept_policy` ON `lane` (`accept_policy`)");
        // add_entry is not the leading column of lane's unique index, so a lookup by add_entry
        // alone needs this separate index to avoid a full scan.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_lane_add_entry` ON `lane` (`add_entry`)");
        // All three columns are NOT NULL, so each incoming, forecast and add_entries combination
        // appears at most once. A row that differs from an existing one only in forecast is still
        // accepted.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_lane_incoming_forecast_add_entries` ON `lane` (`incoming`, `forecast`, `add_entries`)");
        // slope and hiking are the only hazards columns that may hold NULL; the rest follow the
        // shared NOT NULL set.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hazards` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `slope` TEXT, `hiking` TEXT, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_hazards_accept_policy` ON `hazards` (`accept_policy`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_hazards_add_entry` ON `hazards` (`add_entry`)");
        // Because hiking and slope are nullable, two rows with equal incoming and add_entries
        // never conflict here if either row has NULL in hiking or slope. A row is rejected only
        // when all four values are non-NULL and equal to an existing row's.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hazards_incoming_add_entries_hiking_slope` ON `hazards` (`incoming`, `add_entries`, `hiking`, `slope`)");
        // Five player columns may hold NULL: all_tasks_done, auto_theft_enabled, boot_receiver,
        // camera_front_request and cant_stop_end_timer.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `player` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `add_to_history` TEXT NOT NULL, `all_tasks_done` INTEGER, `auto_theft_enabled` INTEGER, `boot_receiver` INTEGER, `camera_front_request` TEXT, `cant_stop_end_timer` TEXT, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_player_accept_policy` ON `player` (`accept_policy`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_player_add_entry` ON `player` (`add_entry`)");
        // The unique index leaves out add_entries and boot_receiver, and four of its six columns
        // are nullable. Two rows count as duplicates only when incoming, add_to_history,
        // auto_theft_enabled, all_tasks_done, camera_front_request and cant_stop_end_timer are all
        // non-NULL and pairwise equal.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_player_incoming_add_to_history_auto_theft_enabled_all_tasks_done_camera_front_request_cant_stop_end_timer` ON `player` (`incoming`, `add_to_history`, `auto_theft_enabled`, `all_tasks_done`, `camera_front_request`, `cant_stop_end_timer`)");
        // safety adds one NOT NULL integer, freeway, to the shared columns, and every column is
        // NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `safety` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `freeway` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_safety_accept_policy` ON `safety` (`accept_policy`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_safety_add_entry` ON `safety` (`add_entry`)");
        // incoming, add_entries and freeway are all NOT NULL, so the unique rule holds for every
        // row. A second row repeating the triple fails no matter what its other columns hold.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_safety_incoming_add_entries_freeway` ON `safety` (`incoming`, `add_entries`, `freeway`)");
        // Among the speedometer columns only is_auto_renewing may hold NULL; account and
        // avoid_traffic are NOT NULL text.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `speedometer` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `account` TEXT NOT NULL, `avoid_traffic` TEXT NOT NULL, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL, `is_auto_renewing` TEXT)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_speedometer_accept_policy` ON `speedometer` (`accept_policy`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_speedometer_add_entry` ON `speedometer` (`add_entry`)");
        // is_auto_renewing is the only nullable column of the five, so a row whose
        // is_auto_renewing is NULL never conflicts here, even when incoming, add_entries, account
        // and avoid_traffic repeat an existing row's values.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_speedometer_incoming_add_entries_account_avoid_traffic_is_auto_renewing` ON `speedometer` (`incoming`, `add_entries`, `account`, `avoid_traffic`, `is_auto_renewing`)");
        // topography holds only the shared columns after accept_policy, and all of them are NOT
        // NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `topography` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_topography_accept_policy` ON `topography` (`accept_policy`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_topography_add_entry` ON `topography` (`add_entry`)");
        // Both columns are NOT NULL. A second row with the same incoming and add_entries fails
        // even when its add_entry or other columns differ.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_topography_incoming_add_entries` ON `topography` (`incoming`, `add_entries`)");
        // In gas, boat, add_entry and access_token are NOT NULL integers, while extras and
        // directions may hold NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `gas` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boat` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `access_token` INTEGER NOT NULL, `extras` TEXT, `directions` TEXT)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_gas_accept_policy` ON `gas` (`accept_policy`)");
        // Because directions is nullable, any number of rows may share one add_entry while their
        // directions is NULL. Once directions is set, each add_entry and directions pair is
        // allowed only once.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_gas_add_entry_directions` ON `gas` (`add_entry`, `directions`)");
        // make_request adds trigger_sim, a NOT NULL integer, to the shared columns.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `make_request` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trigger_sim` INTEGER NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_make_request_accept_policy` ON `make_request` (`accept_policy`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_make_request_add_entry` ON `make_request` (`add_entry`)");
        // trigger_sim sits between incoming and add_entries in this index. All three are NOT NULL,
        // so each such triple may occur only once.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_make_request_incoming_trigger_sim_add_entries` ON `make_request` (`incoming`, `trigger_sim`, `add_entries`)");
        // content has 111 columns, most named with a group prefix such as primary, response,
        // loaded, options, current, custom, unlocked, messages, external, line_call, gas or
        // sim_card_sim_enabled glued to a base name. Only eight may hold NULL: loadeddefaults,
        // currentduos, currenterror_purchasing, the four line_call columns and
        // sim_card_sim_enabledcam_enabled_commander.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `content` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entry` INTEGER NOT NULL, `primaryactivate` TEXT NOT NULL, `primarycomplete_purchase` TEXT NOT NULL, `responseitem_id_list` INTEGER NOT NULL, `loadeditem_id_list` INTEGER NOT NULL, `loadedbattery_temp` INTEGER NOT NULL, `loadeddefaults` TEXT, `loadedcom_auth` INTEGER NOT NULL, `optionsitem_id_list` INTEGER NOT NULL, `optionsadd_device` INTEGER NOT NULL, `optionsblack_radio_box` INTEGER NOT NULL, `optionsbuilt` INTEGER NOT NULL, `optionsbuilt_list` INTEGER NOT NULL, `optionscamera_menu` INTEGER NOT NULL, `optionsclicked` INTEGER NOT NULL, `optionscountry_code` INTEGER NOT NULL, `optionscursor` INTEGER NOT NULL, `optionsmotion_alert_menu` TEXT NOT NULL, `optionsappId` TEXT NOT NULL, `currentitem_id_list` INTEGER NOT NULL, `currentcom_auth` INTEGER NOT NULL, `currenthide_launcher_number` INTEGER NOT NULL, `currentaccepted` INTEGER NOT NULL, `currentattempts` INTEGER NOT NULL, `currentauto_theft_tripped` INTEGER NOT NULL, `currentcommand` REAL NOT NULL, `currentcondition` INTEGER NOT NULL, `currentcontact` INTEGER NOT NULL, `currentdirectory` INTEGER NOT NULL, `currentduos` INTEGER, `currenterror_purchasing` INTEGER, `currentgalaxy` INTEGER NOT NULL, `currentgalaxy_grand` REAL NOT NULL, `currentjuly` INTEGER NOT NULL, `currentload` REAL NOT NULL, `currentmessage_system` INTEGER NOT NULL, `currentmonitor` INTEGER NOT NULL, `currentmounted` INTEGER NOT NULL, `currentlight` INTEGER NOT NULL, `currentmoments` INTEGER NOT NULL, `currentnow_saving` INTEGER NOT NULL, `currentoctober` INTEGER NOT NULL, `currentunable_to_query_inventory` INTEGER NOT NULL, `customitem_id_list` INTEGER NOT NULL, `customadd_admin` INTEGER NOT NULL, `customalarm` INTEGER NOT NULL, `customengaged` INTEGER NOT NULL, `customcamera` INTEGER NOT NULL, `customequals` INTEGER NOT NULL, `customcamera_facing` INTEGER NOT NULL, `customcharging` INTEGER NOT NULL, `customcom_access_allowed` INTEGER NOT NULL, `customelite_purchase_complete` INTEGER NOT NULL, `customelite_purchase_date` REAL NOT NULL, `customenable_fourth_gps_response` INTEGER NOT NULL, `customgravity_smart` TEXT NOT NULL, `customindex_interval_time` INTEGER NOT NULL, `unlockeditem_id_list` INTEGER NOT NULL, `unlockedapp_is_out_of_date` INTEGER NOT NULL, `unlockedcom_device_id` INTEGER NOT NULL, `unlockedcam_save_enabled` INTEGER NOT NULL, `unlockedcamera_file_name` INTEGER NOT NULL, `unlockedcouldnt_enable_it` INTEGER NOT NULL, `unlockeddebug_console_enabled` INTEGER NOT NULL, `messagesitem_id_list` INTEGER NOT NULL, `messagescamera_server_died` INTEGER NOT NULL, `messagescanceled` INTEGER NOT NULL, `externalitem_id_list` INTEGER NOT NULL, `externalgpss` INTEGER NOT NULL, `externalinstall_tracker` INTEGER NOT NULL, `externalactivate_token_request` INTEGER NOT NULL, `externalauto_lock_pin` INTEGER NOT NULL, `externalcamera_back_request` INTEGER NOT NULL, `externalcommander_action` INTEGER NOT NULL, `externaldevice_locked` INTEGER NOT NULL, `externaldevice_policy` INTEGER NOT NULL, `externaldisabling` INTEGER NOT NULL, `externaldisposing` INTEGER NOT NULL, `externalexpansion_notice` INTEGER NOT NULL, `externalfront_camera_found` INTEGER NOT NULL, `externalload_success` INTEGER NOT NULL, `externalmetric` INTEGER NOT NULL, `externalnot_in_the_eu` INTEGER NOT NULL, `externalaccessibility` INTEGER NOT NULL, `externalunable_to_resolve_host` TEXT NOT NULL, `line_callitem_id_list` INTEGER, `line_callflow` TEXT, `line_callline` TEXT, `line_callvideo` TEXT, `gasitem_id_list` INTEGER NOT NULL, `gasadder` INTEGER NOT NULL, `gasadjustment` INTEGER NOT NULL, `gasallowed` INTEGER NOT NULL, `gasauto_lock_alert_enabled` INTEGER NOT NULL, `gasconsole` REAL NOT NULL, `gascontinuation` INTEGER NOT NULL, `gasbroadcast` INTEGER NOT NULL, `gaschange` REAL NOT NULL, `gasexpress` INTEGER NOT NULL, `gascritical` INTEGER NOT NULL, `gasdont_have_pro` REAL NOT NULL, `gasjanuary` REAL NOT NULL, `gasauto_theft_tripped` INTEGER NOT NULL, `sim_card_sim_enableditem_id_list` INTEGER NOT NULL, `sim_card_sim_enabledcursor_object_is_good` INTEGER NOT NULL, `sim_card_sim_enabledcam_enabled_commander` INTEGER, `sim_card_sim_enabledextras` INTEGER NOT NULL, `sim_card_sim_enabledcursor` INTEGER NOT NULL, `sim_card_sim_enabledtrigger_sim` REAL NOT NULL, `sim_card_sim_enabledoctober` INTEGER NOT NULL)");
        // This is content's only index, so the table enforces no uniqueness beyond its primary
        // key.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_content_accept_policy` ON `content` (`accept_policy`)");
        // selection adds actions, NOT NULL text, to the shared columns, and every column is NOT
        // NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `selection` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_entries` TEXT NOT NULL, `incoming` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `low_battery_monitor` INTEGER NOT NULL, `message_equals_respond_string` INTEGER NOT NULL, `actions` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_selection_accept_policy` ON `selection` (`accept_policy`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_selection_add_entry` ON `selection` (`add_entry`)");
        // Both columns are NOT NULL, so each incoming and add_entries pair appears at most once in
        // selection.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_selection_incoming_add_entries` ON `selection` (`incoming`, `add_entries`)");
        // Every message column is NOT NULL; galaxy_camera is the only text column.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `message` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cam_screen_lock_send_to` INTEGER NOT NULL, `galaxy_camera` TEXT NOT NULL, `call_function_not_enabled` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_message_accept_policy` ON `message` (`accept_policy`)");
        // Unlike the add_entry indexes on the other tables, this one is UNIQUE. message therefore
        // holds at most one row per add_entry value, and a second insert with the same add_entry
        // fails.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_add_entry` ON `message` (`add_entry`)");
        // All galaxy_round columns are NOT NULL. adder, adjustment, console, critical, advanced
        // and change are REAL; the rest besides forecast are integers.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `galaxy_round` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `forecast` TEXT NOT NULL, `adder` REAL NOT NULL, `adjustment` REAL NOT NULL, `console` REAL NOT NULL, `action` INTEGER NOT NULL, `add_entry` INTEGER NOT NULL, `ringer_adjustment` INTEGER NOT NULL, `request_elite_status` INTEGER NOT NULL, `save_settings` INTEGER NOT NULL, `critical` REAL NOT NULL, `advanced` REAL NOT NULL, `change` REAL NOT NULL, `battery_state` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_galaxy_round_accept_policy` ON `galaxy_round` (`accept_policy`)");
        // A unique index on forecast alone limits galaxy_round to one row per forecast text. lane
        // also has a forecast column, but no foreign key ties the two tables.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_galaxy_round_forecast` ON `galaxy_round` (`forecast`)");
        // In load_settings, start_setup, galaxy_ace_style and failed_to_stop_task may hold NULL.
        // Unlike every other table, it gets no index on accept_policy.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `load_settings` (`accept_policy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_setup` TEXT, `galaxy_ace` TEXT NOT NULL, `galaxy_ace_style` TEXT, `add_entry` INTEGER NOT NULL, `active` INTEGER NOT NULL, `failed_to_stop_task` TEXT)");
        // At most one row for each galaxy_ace and active pair: the same galaxy_ace may appear
        // again only with a different active value, for example once with active 0 and once with
        // active 1.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_load_settings_galaxy_ace_active` ON `load_settings` (`galaxy_ace`, `active`)");
        // active leads both non-unique indexes, so filters on active, alone or together with
        // add_entry or failed_to_stop_task, can use them.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_load_settings_active_add_entry` ON `load_settings` (`active`, `add_entry`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_load_settings_active_failed_to_stop_task` ON `load_settings` (`active`, `failed_to_stop_task`)");
        // room_master_table holds the schema identity that Room checks on open. It is created
        // alongside the user tables, but dropAllTables leaves it in place.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42: rerunning the statement overwrites the
        // stored hash instead of failing on the primary key. Room compares this value with the
        // hash it expects when opening, so it belongs to this exact schema and must not be edited
        // on its own.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8c9de550c46b474b884969d3f2e79ef')");
    }

    /**
     * Drops the same seventeen tables that createAllTables builds, in the same order. In SQLite,
     * dropping a table also drops its indexes, so no DROP INDEX is needed. None of the tables
     * declares a foreign key, so the order of the drops does not matter, and IF EXISTS lets this
     * run on a file that lacks some of them.
     */
    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `main`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `setup`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `match`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `details`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `lane`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hazards`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `player`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `safety`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `speedometer`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `topography`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `gas`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `make_request`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `content`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `selection`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `galaxy_round`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `load_settings`");
        if (WheresMyDroidDatabase_Impl.getOpenCallbacks(db) != null) {
            if (WheresMyDroidDatabase_Impl.getDatabaseCallbacks(db).size() > 0) {
                b_2.a(WheresMyDroidDatabase_Impl.getCallbackList(db).get(0));
                throw null;
            }
        }
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        if (WheresMyDroidDatabase_Impl.getMigrations(db) != null) {
            if (WheresMyDroidDatabase_Impl.getPendingCallbacks(db).size() > 0) {
                b_2.a(WheresMyDroidDatabase_Impl.getListeners(db).get(0));
                throw null;
            }
        }
    }

    /**
     * Runs on each open of the database, after any creation or migration has been handled.
     */
    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // Both calls receive the same connection. setDatabase runs first, so db has already been
        // handed the connection by the time dispatchOnOpen is called with it.
        WheresMyDroidDatabase_Impl.setDatabase(db, supportSQLiteDatabase);
        WheresMyDroidDatabase_Impl.dispatchOnOpen(db, supportSQLiteDatabase);
        if (WheresMyDroidDatabase_Impl.getTypeConverters(db) != null) {
            if (WheresMyDroidDatabase_Impl.getCallbacks(db).size() > 0) {
                b_2.a(WheresMyDroidDatabase_Impl.getAutoMigrations(db).get(0));
                throw null;
            }
        }
    }

    /**
     * Left empty: nothing runs before migrations, so any preparation a migration needs has to
     * happen inside that migration.
     */
    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {

    }

    /**
     * Runs after Room's migrations. The connection is passed unchanged to DbUtil.postMigrate, and
     * nothing else happens here.
     */
    @Override
    public void onPostMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        DbUtil.postMigrate(supportSQLiteDatabase);
    }

    // Compares each expected table layout with the one found in the database.
    @Override
    @NonNull
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // Each table is checked in four steps: build a column map, an empty foreign-key set and an
        // index set; wrap them in an expected layout; read the actual layout from the connection;
        // compare the two. The map's initial capacity, 12 here, equals the number of columns put
        // into it.
        HashMap<String, TableInfo.Column> _columnsmain = new HashMap(12);
        // The third argument is true exactly where the CREATE statement says NOT NULL. The fourth
        // is the column's position in the primary key: 1 for accept_policy and 0 for every other
        // column. Every column entry in this method passes null and 1 as its last two arguments.
        _columnsmain.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsmain.put("add_from_contacts", new TableInfo.Column("add_from_contacts", "INTEGER", true, 0, null, 1));
        _columnsmain.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, 1));
        _columnsmain.put("adder", new TableInfo.Column("adder", "REAL", true, 0, null, 1));
        _columnsmain.put("adjustment", new TableInfo.Column("adjustment", "REAL", true, 0, null, 1));
        _columnsmain.put("allowed", new TableInfo.Column("allowed", "TEXT", true, 0, null, 1));
        // false matches auto_lock_alert_enabled being declared REAL without NOT NULL in
        // createAllTables. If the nullability changes, both places must change together.
        _columnsmain.put("auto_lock_alert_enabled", new TableInfo.Column("auto_lock_alert_enabled", "REAL", false, 0, null, 1));
        _columnsmain.put("broadcast", new TableInfo.Column("broadcast", "REAL", false, 0, null, 1));
        _columnsmain.put("change", new TableInfo.Column("change", "REAL", false, 0, null, 1));
        _columnsmain.put("console", new TableInfo.Column("console", "REAL", false, 0, null, 1));
        _columnsmain.put("critical", new TableInfo.Column("critical", "REAL", false, 0, null, 1));
        _columnsmain.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        // Left empty because none of the CREATE statements declares a foreign key. Each table
        // below builds the same empty set.
        HashSet _foreignKeysmain = new HashSet(0);
        // Each Index entry gives the index name, a uniqueness flag, the columns in order and one
        // sort direction per column. ASC appears throughout because no CREATE INDEX statement asks
        // for DESC.
        HashSet<TableInfo.Index> _indicesmain = new HashSet(3);
        _indicesmain.add(new TableInfo.Index("index_main_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        // true marks the UNIQUE index on action, adder and adjustment; the other two main indexes
        // pass false.
        _indicesmain.add(new TableInfo.Index("index_main_action_adder_adjustment", true, Arrays.asList("action", "adder", "adjustment"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesmain.add(new TableInfo.Index("index_main_action_allowed_low_battery_monitor", false, Arrays.asList("action", "allowed", "low_battery_monitor"), Arrays.asList("ASC", "ASC", "ASC")));
        // The expected layout for main is assembled from the three collections above; the next
        // line reads the actual layout from the connection so the two can be compared.
        TableInfo _infomain = new TableInfo("main", _columnsmain, _foreignKeysmain, _indicesmain);
        TableInfo _existingmain = TableInfo.read(supportSQLiteDatabase, "main");
        if (!_infomain.equals(_existingmain)) {
            // Returns at the first mismatch, so the tables after main are not checked on that
            // call. The message names the table and its entity class, then prints the expected and
            // found layouts one after the other. Room turns a false result into an exception that
            // carries this text.
            return new RoomOpenHelper.ValidationResult(false, "main(com.elritec.wheresmyandroid.Main).\n Expected:\n" + _infomain + "\n Found:\n" + _existingmain);
        }
        // Fourteen slots for setup's fourteen columns. Every setup column is NOT NULL, so every
        // third argument in this block is true.
        HashMap<String, TableInfo.Column> _columnssetup = new HashMap(14);
        _columnssetup.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnssetup.put("dont", new TableInfo.Column("dont", "TEXT", true, 0, null, 1));
        _columnssetup.put("app_opened", new TableInfo.Column("app_opened", "TEXT", true, 0, null, 1));
        _columnssetup.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
        _columnssetup.put("duplicate", new TableInfo.Column("duplicate", "TEXT", true, 0, null, 1));
        _columnssetup.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
        _columnssetup.put("antivirus_notify", new TableInfo.Column("antivirus_notify", "TEXT", true, 0, null, 1));
        _columnssetup.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, 1));
        _columnssetup.put("array", new TableInfo.Column("array", "INTEGER", true, 0, null, 1));
        _columnssetup.put("complete", new TableInfo.Column("complete", "TEXT", true, 0, null, 1));
        _columnssetup.put("delete_device", new TableInfo.Column("delete_device", "INTEGER", true, 0, null, 1));
        _columnssetup.put("didnt_find_it", new TableInfo.Column("didnt_find_it", "INTEGER", true, 0, null, 1));
        _columnssetup.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnssetup.put("expire_time_type", new TableInfo.Column("expire_time_type", "TEXT", true, 0, null, 1));
        HashSet _foreignKeyssetup = new HashSet(0);
        HashSet<TableInfo.Index> _indicessetup = new HashSet(2);
        _indicessetup.add(new TableInfo.Index("index_setup_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        // The column list copies the order of the CREATE INDEX statement, add_entry first and
        // expire_time_type last, with one ASC for each of the six columns.
        _indicessetup.add(new TableInfo.Index("index_setup_add_entry_extras_accept_antivirus_notify_array_expire_time_type", true, Arrays.asList("add_entry", "extras", "accept", "antivirus_notify", "array", "expire_time_type"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo _infosetup = new TableInfo("setup", _columnssetup, _foreignKeyssetup, _indicessetup);
        TableInfo _existingsetup = TableInfo.read(supportSQLiteDatabase, "setup");
        if (!_infosetup.equals(_existingsetup)) {
            return new RoomOpenHelper.ValidationResult(false, "setup(com.elritec.wheresmyandroid.Setup).\n Expected:\n" + _infosetup + "\n Found:\n" + _existingsetup);
        }
        // match has four columns, all NOT NULL, with only accept_policy in the primary key.
        HashMap<String, TableInfo.Column> _columnsmatch = new HashMap(4);
        _columnsmatch.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsmatch.put("apollo", new TableInfo.Column("apollo", "INTEGER", true, 0, null, 1));
        _columnsmatch.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsmatch.put("cant_stop_timer", new TableInfo.Column("cant_stop_timer", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysmatch = new HashSet(0);
        // match expects a single index, the non-unique one on accept_policy, matching
        // createAllTables.
        HashSet<TableInfo.Index> _indicesmatch = new HashSet(1);
        _indicesmatch.add(new TableInfo.Index("index_match_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        TableInfo _infomatch = new TableInfo("match", _columnsmatch, _foreignKeysmatch, _indicesmatch);
        TableInfo _existingmatch = TableInfo.read(supportSQLiteDatabase, "match");
        if (!_infomatch.equals(_existingmatch)) {
            return new RoomOpenHelper.ValidationResult(false, "match(com.elritec.wheresmyandroid.Match).\n Expected:\n" + _infomatch + "\n Found:\n" + _existingmatch);
        }
        // details has twelve columns, and five of them (airplane, antivirus, battery, disarm,
        // dont_have_permission) pass false because they may hold NULL.
        HashMap<String, TableInfo.Column> _columnsdetails = new HashMap(12);
        _columnsdetails.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsdetails.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsdetails.put("airplane", new TableInfo.Column("airplane", "TEXT", false, 0, null, 1));
        _columnsdetails.put("antivirus", new TableInfo.Column("antivirus", "TEXT", false, 0, null, 1));
        _columnsdetails.put("battery", new TableInfo.Column("battery", "INTEGER", false, 0, null, 1));
        _columnsdetails.put("connectivity", new TableInfo.Column("connectivity", "TEXT", true, 0, null, 1));
        _columnsdetails.put("disarm", new TableInfo.Column("disarm", "INTEGER", false, 0, null, 1));
        _columnsdetails.put("discharging", new TableInfo.Column("discharging", "INTEGER", true, 0, null, 1));
        _columnsdetails.put("developer", new TableInfo.Column("developer", "INTEGER", true, 0, null, 1));
        _columnsdetails.put("device_stats", new TableInfo.Column("device_stats", "INTEGER", true, 0, null, 1));
        _columnsdetails.put("dont_have_permission", new TableInfo.Column("dont_have_permission", "TEXT", false, 0, null, 1));
        _columnsdetails.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysdetails = new HashSet(0);
        HashSet<TableInfo.Index> _indicesdetails = new HashSet(3);
        _indicesdetails.add(new TableInfo.Index("index_details_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indicesdetails.add(new TableInfo.Index("index_details_developer", false, Arrays.asList("developer"), Arrays.asList("ASC")));
        // The unique six-column index, listed with connectivity first and battery last, as in its
        // CREATE INDEX statement.
        _indicesdetails.add(new TableInfo.Index("index_details_connectivity_developer_discharging_airplane_antivirus_battery", true, Arrays.asList("connectivity", "developer", "discharging", "airplane", "antivirus", "battery"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo _infodetails = new TableInfo("details", _columnsdetails, _foreignKeysdetails, _indicesdetails);
        TableInfo _existingdetails = TableInfo.read(supportSQLiteDatabase, "details");
        if (!_infodetails.equals(_existingdetails)) {
            return new RoomOpenHelper.ValidationResult(false, "details(com.elritec.wheresmyandroid.Details).\n Expected:\n" + _infodetails + "\n Found:\n" + _existingdetails);
        }
        // lane has nine columns, all NOT NULL, so every entry passes true except where the
        // primary-key position differs.
        HashMap<String, TableInfo.Column> _columnslane = new HashMap(9);
        _columnslane.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnslane.put("forecast", new TableInfo.Column("forecast", "TEXT", true, 0, null, 1));
        _columnslane.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnslane.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnslane.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnslane.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnslane.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        _columnslane.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnslane.put("unable_to_resolve_host", new TableInfo.Column("unable_to_resolve_host", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeyslane = new HashSet(0);
        HashSet<TableInfo.Index> _indiceslane = new HashSet(3);
        _indiceslane.add(new TableInfo.Index("index_lane_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indiceslane.add(new TableInfo.Index("index_lane_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        // Unique index on incoming, forecast and add_entries, in that order, with one ASC per
        // column.
        _indiceslane.add(new TableInfo.Index("index_lane_incoming_forecast_add_entries", true, Arrays.asList("incoming", "forecast", "add_entries"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo _infolane = new TableInfo("lane", _columnslane, _foreignKeyslane, _indiceslane);
        TableInfo _existinglane = TableInfo.read(supportSQLiteDatabase, "lane");
        if (!_infolane.equals(_existinglane)) {
            return new RoomOpenHelper.ValidationResult(false, "lane(com.elritec.wheresmyandroid.Lane).\n Expected:\n" + _infolane + "\n Found:\n" + _existinglane);
        }
        // hazards has eight columns; slope and hiking are the two that pass false.
        HashMap<String, TableInfo.Column> _columnshazards = new HashMap(8);
        _columnshazards.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnshazards.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnshazards.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnshazards.put("slope", new TableInfo.Column("slope", "TEXT", false, 0, null, 1));
        _columnshazards.put("hiking", new TableInfo.Column("hiking", "TEXT", false, 0, null, 1));
        _columnshazards.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnshazards.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnshazards.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeyshazards = new HashSet(0);
        HashSet<TableInfo.Index> _indiceshazards = new HashSet(3);
        _indiceshazards.add(new TableInfo.Index("index_hazards_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indiceshazards.add(new TableInfo.Index("index_hazards_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        // Unique four-column index in the order incoming, add_entries, hiking, slope, as created.
        _indiceshazards.add(new TableInfo.Index("index_hazards_incoming_add_entries_hiking_slope", true, Arrays.asList("incoming", "add_entries", "hiking", "slope"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        TableInfo _infohazards = new TableInfo("hazards", _columnshazards, _foreignKeyshazards, _indiceshazards);
        TableInfo _existinghazards = TableInfo.read(supportSQLiteDatabase, "hazards");
        if (!_infohazards.equals(_existinghazards)) {
            return new RoomOpenHelper.ValidationResult(false, "hazards(com.elritec.wheresmyandroid.Hazards).\n Expected:\n" + _infohazards + "\n Found:\n" + _existinghazards);
        }
        // player has twelve columns; five pass false for nullability, from all_tasks_done through
        // cant_stop_end_timer.
        HashMap<String, TableInfo.Column> _columnsplayer = new HashMap(12);
        _columnsplayer.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsplayer.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnsplayer.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnsplayer.put("add_to_history", new TableInfo.Column("add_to_history", "TEXT", true, 0, null, 1));
        _columnsplayer.put("all_tasks_done", new TableInfo.Column("all_tasks_done", "INTEGER", false, 0, null, 1));
        _columnsplayer.put("auto_theft_enabled", new TableInfo.Column("auto_theft_enabled", "INTEGER", false, 0, null, 1));
        _columnsplayer.put("boot_receiver", new TableInfo.Column("boot_receiver", "INTEGER", false, 0, null, 1));
        _columnsplayer.put("camera_front_request", new TableInfo.Column("camera_front_request", "TEXT", false, 0, null, 1));
        _columnsplayer.put("cant_stop_end_timer", new TableInfo.Column("cant_stop_end_timer", "TEXT", false, 0, null, 1));
        _columnsplayer.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsplayer.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnsplayer.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysplayer = new HashSet(0);
        HashSet<TableInfo.Index> _indicesplayer = new HashSet(3);
        _indicesplayer.add(new TableInfo.Index("index_player_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indicesplayer.add(new TableInfo.Index("index_player_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        // The unique six-column index, listed in the same order as its CREATE INDEX statement,
        // starting with incoming and ending with cant_stop_end_timer.
        _indicesplayer.add(new TableInfo.Index("index_player_incoming_add_to_history_auto_theft_enabled_all_tasks_done_camera_front_request_cant_stop_end_timer", true, Arrays.asList("incoming", "add_to_history", "auto_theft_enabled", "all_tasks_done", "camera_front_request", "cant_stop_end_timer"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo _infoplayer = new TableInfo("player", _columnsplayer, _foreignKeysplayer, _indicesplayer);
        TableInfo _existingplayer = TableInfo.read(supportSQLiteDatabase, "player");
        if (!_infoplayer.equals(_existingplayer)) {
            return new RoomOpenHelper.ValidationResult(false, "player(com.elritec.wheresmyandroid.Player).\n Expected:\n" + _infoplayer + "\n Found:\n" + _existingplayer);
        }
        // safety has seven columns, all NOT NULL.
        HashMap<String, TableInfo.Column> _columnssafety = new HashMap(7);
        _columnssafety.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnssafety.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnssafety.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnssafety.put("freeway", new TableInfo.Column("freeway", "INTEGER", true, 0, null, 1));
        _columnssafety.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnssafety.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnssafety.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeyssafety = new HashSet(0);
        HashSet<TableInfo.Index> _indicessafety = new HashSet(3);
        _indicessafety.add(new TableInfo.Index("index_safety_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indicessafety.add(new TableInfo.Index("index_safety_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        _indicessafety.add(new TableInfo.Index("index_safety_incoming_add_entries_freeway", true, Arrays.asList("incoming", "add_entries", "freeway"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo _infosafety = new TableInfo("safety", _columnssafety, _foreignKeyssafety, _indicessafety);
        TableInfo _existingsafety = TableInfo.read(supportSQLiteDatabase, "safety");
        if (!_infosafety.equals(_existingsafety)) {
            return new RoomOpenHelper.ValidationResult(false, "safety(com.elritec.wheresmyandroid.Safety).\n Expected:\n" + _infosafety + "\n Found:\n" + _existingsafety);
        }
        // speedometer has nine columns; is_auto_renewing is the only one passing false.
        HashMap<String, TableInfo.Column> _columnsspeedometer = new HashMap(9);
        _columnsspeedometer.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsspeedometer.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnsspeedometer.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnsspeedometer.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, 1));
        _columnsspeedometer.put("avoid_traffic", new TableInfo.Column("avoid_traffic", "TEXT", true, 0, null, 1));
        _columnsspeedometer.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsspeedometer.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnsspeedometer.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        _columnsspeedometer.put("is_auto_renewing", new TableInfo.Column("is_auto_renewing", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysspeedometer = new HashSet(0);
        HashSet<TableInfo.Index> _indicesspeedometer = new HashSet(3);
        _indicesspeedometer.add(new TableInfo.Index("index_speedometer_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indicesspeedometer.add(new TableInfo.Index("index_speedometer_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        // Unique five-column index ending with the nullable is_auto_renewing, matching its CREATE
        // INDEX order.
        _indicesspeedometer.add(new TableInfo.Index("index_speedometer_incoming_add_entries_account_avoid_traffic_is_auto_renewing", true, Arrays.asList("incoming", "add_entries", "account", "avoid_traffic", "is_auto_renewing"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo _infospeedometer = new TableInfo("speedometer", _columnsspeedometer, _foreignKeysspeedometer, _indicesspeedometer);
        TableInfo _existingspeedometer = TableInfo.read(supportSQLiteDatabase, "speedometer");
        if (!_infospeedometer.equals(_existingspeedometer)) {
            return new RoomOpenHelper.ValidationResult(false, "speedometer(com.elritec.wheresmyandroid.Speedometer).\n Expected:\n" + _infospeedometer + "\n Found:\n" + _existingspeedometer);
        }
        // topography has six columns, all NOT NULL, the shared set plus accept_policy.
        HashMap<String, TableInfo.Column> _columnstopography = new HashMap(6);
        _columnstopography.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnstopography.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnstopography.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnstopography.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnstopography.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnstopography.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeystopography = new HashSet(0);
        HashSet<TableInfo.Index> _indicestopography = new HashSet(3);
        _indicestopography.add(new TableInfo.Index("index_topography_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indicestopography.add(new TableInfo.Index("index_topography_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        _indicestopography.add(new TableInfo.Index("index_topography_incoming_add_entries", true, Arrays.asList("incoming", "add_entries"), Arrays.asList("ASC", "ASC")));
        TableInfo _infotopography = new TableInfo("topography", _columnstopography, _foreignKeystopography, _indicestopography);
        TableInfo _existingtopography = TableInfo.read(supportSQLiteDatabase, "topography");
        if (!_infotopography.equals(_existingtopography)) {
            return new RoomOpenHelper.ValidationResult(false, "topography(com.elritec.wheresmyandroid.Topography).\n Expected:\n" + _infotopography + "\n Found:\n" + _existingtopography);
        }
        // gas has six columns; extras and directions pass false.
        HashMap<String, TableInfo.Column> _columnsgas = new HashMap(6);
        _columnsgas.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsgas.put("boat", new TableInfo.Column("boat", "INTEGER", true, 0, null, 1));
        _columnsgas.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsgas.put("access_token", new TableInfo.Column("access_token", "INTEGER", true, 0, null, 1));
        _columnsgas.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, 1));
        _columnsgas.put("directions", new TableInfo.Column("directions", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysgas = new HashSet(0);
        HashSet<TableInfo.Index> _indicesgas = new HashSet(2);
        _indicesgas.add(new TableInfo.Index("index_gas_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        // Unique pair of add_entry and directions; there is no separate add_entry index on gas,
        // unlike the shared-column tables.
        _indicesgas.add(new TableInfo.Index("index_gas_add_entry_directions", true, Arrays.asList("add_entry", "directions"), Arrays.asList("ASC", "ASC")));
        TableInfo _infogas = new TableInfo("gas", _columnsgas, _foreignKeysgas, _indicesgas);
        TableInfo _existinggas = TableInfo.read(supportSQLiteDatabase, "gas");
        if (!_infogas.equals(_existinggas)) {
            return new RoomOpenHelper.ValidationResult(false, "gas(com.elritec.wheresmyandroid.Gas).\n Expected:\n" + _infogas + "\n Found:\n" + _existinggas);
        }
        // make_request has seven columns, all NOT NULL.
        HashMap<String, TableInfo.Column> _columnsmake_request = new HashMap(7);
        _columnsmake_request.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsmake_request.put("trigger_sim", new TableInfo.Column("trigger_sim", "INTEGER", true, 0, null, 1));
        _columnsmake_request.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnsmake_request.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnsmake_request.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsmake_request.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnsmake_request.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysmake_request = new HashSet(0);
        HashSet<TableInfo.Index> _indicesmake_request = new HashSet(3);
        _indicesmake_request.add(new TableInfo.Index("index_make_request_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indicesmake_request.add(new TableInfo.Index("index_make_request_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        _indicesmake_request.add(new TableInfo.Index("index_make_request_incoming_trigger_sim_add_entries", true, Arrays.asList("incoming", "trigger_sim", "add_entries"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo _infomake_request = new TableInfo("make_request", _columnsmake_request, _foreignKeysmake_request, _indicesmake_request);
        TableInfo _existingmake_request = TableInfo.read(supportSQLiteDatabase, "make_request");
        if (!_infomake_request.equals(_existingmake_request)) {
            return new RoomOpenHelper.ValidationResult(false, "make_request(com.elritec.wheresmyandroid.MakeRequest).\n Expected:\n" + _infomake_request + "\n Found:\n" + _existingmake_request);
        }
        // 111 entries follow, one for each content column, in the order of the CREATE statement. A
        // column added to or removed from that statement needs a matching entry here and a new
        // capacity.
        HashMap<String, TableInfo.Column> _columnscontent = new HashMap(111);
        _columnscontent.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnscontent.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnscontent.put("primaryactivate", new TableInfo.Column("primaryactivate", "TEXT", true, 0, null, 1));
        _columnscontent.put("primarycomplete_purchase", new TableInfo.Column("primarycomplete_purchase", "TEXT", true, 0, null, 1));
        _columnscontent.put("responseitem_id_list", new TableInfo.Column("responseitem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("loadeditem_id_list", new TableInfo.Column("loadeditem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("loadedbattery_temp", new TableInfo.Column("loadedbattery_temp", "INTEGER", true, 0, null, 1));
        // loadeddefaults is the first of the eight content entries that pass false; the others are
        // currentduos, currenterror_purchasing, the four line_call columns and
        // sim_card_sim_enabledcam_enabled_commander.
        _columnscontent.put("loadeddefaults", new TableInfo.Column("loadeddefaults", "TEXT", false, 0, null, 1));
        _columnscontent.put("loadedcom_auth", new TableInfo.Column("loadedcom_auth", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionsitem_id_list", new TableInfo.Column("optionsitem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionsadd_device", new TableInfo.Column("optionsadd_device", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionsblack_radio_box", new TableInfo.Column("optionsblack_radio_box", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionsbuilt", new TableInfo.Column("optionsbuilt", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionsbuilt_list", new TableInfo.Column("optionsbuilt_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionscamera_menu", new TableInfo.Column("optionscamera_menu", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionsclicked", new TableInfo.Column("optionsclicked", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionscountry_code", new TableInfo.Column("optionscountry_code", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionscursor", new TableInfo.Column("optionscursor", "INTEGER", true, 0, null, 1));
        _columnscontent.put("optionsmotion_alert_menu", new TableInfo.Column("optionsmotion_alert_menu", "TEXT", true, 0, null, 1));
        _columnscontent.put("optionsappId", new TableInfo.Column("optionsappId", "TEXT", true, 0, null, 1));
        _columnscontent.put("currentitem_id_list", new TableInfo.Column("currentitem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentcom_auth", new TableInfo.Column("currentcom_auth", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currenthide_launcher_number", new TableInfo.Column("currenthide_launcher_number", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentaccepted", new TableInfo.Column("currentaccepted", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentattempts", new TableInfo.Column("currentattempts", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentauto_theft_tripped", new TableInfo.Column("currentauto_theft_tripped", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentcommand", new TableInfo.Column("currentcommand", "REAL", true, 0, null, 1));
        _columnscontent.put("currentcondition", new TableInfo.Column("currentcondition", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentcontact", new TableInfo.Column("currentcontact", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentdirectory", new TableInfo.Column("currentdirectory", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentduos", new TableInfo.Column("currentduos", "INTEGER", false, 0, null, 1));
        _columnscontent.put("currenterror_purchasing", new TableInfo.Column("currenterror_purchasing", "INTEGER", false, 0, null, 1));
        _columnscontent.put("currentgalaxy", new TableInfo.Column("currentgalaxy", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentgalaxy_grand", new TableInfo.Column("currentgalaxy_grand", "REAL", true, 0, null, 1));
        _columnscontent.put("currentjuly", new TableInfo.Column("currentjuly", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentload", new TableInfo.Column("currentload", "REAL", true, 0, null, 1));
        _columnscontent.put("currentmessage_system", new TableInfo.Column("currentmessage_system", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentmonitor", new TableInfo.Column("currentmonitor", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentmounted", new TableInfo.Column("currentmounted", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentlight", new TableInfo.Column("currentlight", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentmoments", new TableInfo.Column("currentmoments", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentnow_saving", new TableInfo.Column("currentnow_saving", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentoctober", new TableInfo.Column("currentoctober", "INTEGER", true, 0, null, 1));
        _columnscontent.put("currentunable_to_query_inventory", new TableInfo.Column("currentunable_to_query_inventory", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customitem_id_list", new TableInfo.Column("customitem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customadd_admin", new TableInfo.Column("customadd_admin", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customalarm", new TableInfo.Column("customalarm", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customengaged", new TableInfo.Column("customengaged", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customcamera", new TableInfo.Column("customcamera", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customequals", new TableInfo.Column("customequals", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customcamera_facing", new TableInfo.Column("customcamera_facing", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customcharging", new TableInfo.Column("customcharging", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customcom_access_allowed", new TableInfo.Column("customcom_access_allowed", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customelite_purchase_complete", new TableInfo.Column("customelite_purchase_complete", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customelite_purchase_date", new TableInfo.Column("customelite_purchase_date", "REAL", true, 0, null, 1));
        _columnscontent.put("customenable_fourth_gps_response", new TableInfo.Column("customenable_fourth_gps_response", "INTEGER", true, 0, null, 1));
        _columnscontent.put("customgravity_smart", new TableInfo.Column("customgravity_smart", "TEXT", true, 0, null, 1));
        _columnscontent.put("customindex_interval_time", new TableInfo.Column("customindex_interval_time", "INTEGER", true, 0, null, 1));
        _columnscontent.put("unlockeditem_id_list", new TableInfo.Column("unlockeditem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("unlockedapp_is_out_of_date", new TableInfo.Column("unlockedapp_is_out_of_date", "INTEGER", true, 0, null, 1));
        _columnscontent.put("unlockedcom_device_id", new TableInfo.Column("unlockedcom_device_id", "INTEGER", true, 0, null, 1));
        _columnscontent.put("unlockedcam_save_enabled", new TableInfo.Column("unlockedcam_save_enabled", "INTEGER", true, 0, null, 1));
        _columnscontent.put("unlockedcamera_file_name", new TableInfo.Column("unlockedcamera_file_name", "INTEGER", true, 0, null, 1));
        _columnscontent.put("unlockedcouldnt_enable_it", new TableInfo.Column("unlockedcouldnt_enable_it", "INTEGER", true, 0, null, 1));
        _columnscontent.put("unlockeddebug_console_enabled", new TableInfo.Column("unlockeddebug_console_enabled", "INTEGER", true, 0, null, 1));
        _columnscontent.put("messagesitem_id_list", new TableInfo.Column("messagesitem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("messagescamera_server_died", new TableInfo.Column("messagescamera_server_died", "INTEGER", true, 0, null, 1));
        _columnscontent.put("messagescanceled", new TableInfo.Column("messagescanceled", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalitem_id_list", new TableInfo.Column("externalitem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalgpss", new TableInfo.Column("externalgpss", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalinstall_tracker", new TableInfo.Column("externalinstall_tracker", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalactivate_token_request", new TableInfo.Column("externalactivate_token_request", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalauto_lock_pin", new TableInfo.Column("externalauto_lock_pin", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalcamera_back_request", new TableInfo.Column("externalcamera_back_request", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalcommander_action", new TableInfo.Column("externalcommander_action", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externaldevice_locked", new TableInfo.Column("externaldevice_locked", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externaldevice_policy", new TableInfo.Column("externaldevice_policy", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externaldisabling", new TableInfo.Column("externaldisabling", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externaldisposing", new TableInfo.Column("externaldisposing", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalexpansion_notice", new TableInfo.Column("externalexpansion_notice", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalfront_camera_found", new TableInfo.Column("externalfront_camera_found", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalload_success", new TableInfo.Column("externalload_success", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalmetric", new TableInfo.Column("externalmetric", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalnot_in_the_eu", new TableInfo.Column("externalnot_in_the_eu", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalaccessibility", new TableInfo.Column("externalaccessibility", "INTEGER", true, 0, null, 1));
        _columnscontent.put("externalunable_to_resolve_host", new TableInfo.Column("externalunable_to_resolve_host", "TEXT", true, 0, null, 1));
        // All four line_call columns pass false, the only prefix group in content that is entirely
        // nullable.
        _columnscontent.put("line_callitem_id_list", new TableInfo.Column("line_callitem_id_list", "INTEGER", false, 0, null, 1));
        _columnscontent.put("line_callflow", new TableInfo.Column("line_callflow", "TEXT", false, 0, null, 1));
        _columnscontent.put("line_callline", new TableInfo.Column("line_callline", "TEXT", false, 0, null, 1));
        _columnscontent.put("line_callvideo", new TableInfo.Column("line_callvideo", "TEXT", false, 0, null, 1));
        _columnscontent.put("gasitem_id_list", new TableInfo.Column("gasitem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gasadder", new TableInfo.Column("gasadder", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gasadjustment", new TableInfo.Column("gasadjustment", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gasallowed", new TableInfo.Column("gasallowed", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gasauto_lock_alert_enabled", new TableInfo.Column("gasauto_lock_alert_enabled", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gasconsole", new TableInfo.Column("gasconsole", "REAL", true, 0, null, 1));
        _columnscontent.put("gascontinuation", new TableInfo.Column("gascontinuation", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gasbroadcast", new TableInfo.Column("gasbroadcast", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gaschange", new TableInfo.Column("gaschange", "REAL", true, 0, null, 1));
        _columnscontent.put("gasexpress", new TableInfo.Column("gasexpress", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gascritical", new TableInfo.Column("gascritical", "INTEGER", true, 0, null, 1));
        _columnscontent.put("gasdont_have_pro", new TableInfo.Column("gasdont_have_pro", "REAL", true, 0, null, 1));
        _columnscontent.put("gasjanuary", new TableInfo.Column("gasjanuary", "REAL", true, 0, null, 1));
        _columnscontent.put("gasauto_theft_tripped", new TableInfo.Column("gasauto_theft_tripped", "INTEGER", true, 0, null, 1));
        _columnscontent.put("sim_card_sim_enableditem_id_list", new TableInfo.Column("sim_card_sim_enableditem_id_list", "INTEGER", true, 0, null, 1));
        _columnscontent.put("sim_card_sim_enabledcursor_object_is_good", new TableInfo.Column("sim_card_sim_enabledcursor_object_is_good", "INTEGER", true, 0, null, 1));
        _columnscontent.put("sim_card_sim_enabledcam_enabled_commander", new TableInfo.Column("sim_card_sim_enabledcam_enabled_commander", "INTEGER", false, 0, null, 1));
        _columnscontent.put("sim_card_sim_enabledextras", new TableInfo.Column("sim_card_sim_enabledextras", "INTEGER", true, 0, null, 1));
        _columnscontent.put("sim_card_sim_enabledcursor", new TableInfo.Column("sim_card_sim_enabledcursor", "INTEGER", true, 0, null, 1));
        _columnscontent.put("sim_card_sim_enabledtrigger_sim", new TableInfo.Column("sim_card_sim_enabledtrigger_sim", "REAL", true, 0, null, 1));
        _columnscontent.put("sim_card_sim_enabledoctober", new TableInfo.Column("sim_card_sim_enabledoctober", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeyscontent = new HashSet(0);
        // Only the accept_policy index is expected for content, matching the single CREATE INDEX
        // issued for it.
        HashSet<TableInfo.Index> _indicescontent = new HashSet(1);
        _indicescontent.add(new TableInfo.Index("index_content_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        TableInfo _infocontent = new TableInfo("content", _columnscontent, _foreignKeyscontent, _indicescontent);
        TableInfo _existingcontent = TableInfo.read(supportSQLiteDatabase, "content");
        if (!_infocontent.equals(_existingcontent)) {
            return new RoomOpenHelper.ValidationResult(false, "content(com.elritec.wheresmyandroid.Content).\n Expected:\n" + _infocontent + "\n Found:\n" + _existingcontent);
        }
        // selection has seven columns, all NOT NULL, ending with actions.
        HashMap<String, TableInfo.Column> _columnsselection = new HashMap(7);
        _columnsselection.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsselection.put("add_entries", new TableInfo.Column("add_entries", "TEXT", true, 0, null, 1));
        _columnsselection.put("incoming", new TableInfo.Column("incoming", "INTEGER", true, 0, null, 1));
        _columnsselection.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsselection.put("low_battery_monitor", new TableInfo.Column("low_battery_monitor", "INTEGER", true, 0, null, 1));
        _columnsselection.put("message_equals_respond_string", new TableInfo.Column("message_equals_respond_string", "INTEGER", true, 0, null, 1));
        _columnsselection.put("actions", new TableInfo.Column("actions", "TEXT", true, 0, null, 1));
        HashSet _foreignKeysselection = new HashSet(0);
        HashSet<TableInfo.Index> _indicesselection = new HashSet(3);
        _indicesselection.add(new TableInfo.Index("index_selection_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        _indicesselection.add(new TableInfo.Index("index_selection_add_entry", false, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        _indicesselection.add(new TableInfo.Index("index_selection_incoming_add_entries", true, Arrays.asList("incoming", "add_entries"), Arrays.asList("ASC", "ASC")));
        TableInfo _infoselection = new TableInfo("selection", _columnsselection, _foreignKeysselection, _indicesselection);
        TableInfo _existingselection = TableInfo.read(supportSQLiteDatabase, "selection");
        if (!_infoselection.equals(_existingselection)) {
            return new RoomOpenHelper.ValidationResult(false, "selection(com.elritec.wheresmyandroid.Selection).\n Expected:\n" + _infoselection + "\n Found:\n" + _existingselection);
        }
        // message has five columns, all NOT NULL.
        HashMap<String, TableInfo.Column> _columnsmessage = new HashMap(5);
        _columnsmessage.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsmessage.put("cam_screen_lock_send_to", new TableInfo.Column("cam_screen_lock_send_to", "INTEGER", true, 0, null, 1));
        _columnsmessage.put("galaxy_camera", new TableInfo.Column("galaxy_camera", "TEXT", true, 0, null, 1));
        _columnsmessage.put("call_function_not_enabled", new TableInfo.Column("call_function_not_enabled", "INTEGER", true, 0, null, 1));
        _columnsmessage.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysmessage = new HashSet(0);
        HashSet<TableInfo.Index> _indicesmessage = new HashSet(2);
        _indicesmessage.add(new TableInfo.Index("index_message_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        // true here: message is the only table whose add_entry index is unique.
        _indicesmessage.add(new TableInfo.Index("index_message_add_entry", true, Arrays.asList("add_entry"), Arrays.asList("ASC")));
        TableInfo _infomessage = new TableInfo("message", _columnsmessage, _foreignKeysmessage, _indicesmessage);
        TableInfo _existingmessage = TableInfo.read(supportSQLiteDatabase, "message");
        if (!_infomessage.equals(_existingmessage)) {
            return new RoomOpenHelper.ValidationResult(false, "message(com.elritec.wheresmyandroid.Message).\n Expected:\n" + _infomessage + "\n Found:\n" + _existingmessage);
        }
        // galaxy_round has fourteen columns, all NOT NULL, mixing REAL and INTEGER types as
        // declared.
        HashMap<String, TableInfo.Column> _columnsgalaxy_round = new HashMap(14);
        _columnsgalaxy_round.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsgalaxy_round.put("forecast", new TableInfo.Column("forecast", "TEXT", true, 0, null, 1));
        _columnsgalaxy_round.put("adder", new TableInfo.Column("adder", "REAL", true, 0, null, 1));
        _columnsgalaxy_round.put("adjustment", new TableInfo.Column("adjustment", "REAL", true, 0, null, 1));
        _columnsgalaxy_round.put("console", new TableInfo.Column("console", "REAL", true, 0, null, 1));
        _columnsgalaxy_round.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, 1));
        _columnsgalaxy_round.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsgalaxy_round.put("ringer_adjustment", new TableInfo.Column("ringer_adjustment", "INTEGER", true, 0, null, 1));
        _columnsgalaxy_round.put("request_elite_status", new TableInfo.Column("request_elite_status", "INTEGER", true, 0, null, 1));
        _columnsgalaxy_round.put("save_settings", new TableInfo.Column("save_settings", "INTEGER", true, 0, null, 1));
        _columnsgalaxy_round.put("critical", new TableInfo.Column("critical", "REAL", true, 0, null, 1));
        _columnsgalaxy_round.put("advanced", new TableInfo.Column("advanced", "REAL", true, 0, null, 1));
        _columnsgalaxy_round.put("change", new TableInfo.Column("change", "REAL", true, 0, null, 1));
        _columnsgalaxy_round.put("battery_state", new TableInfo.Column("battery_state", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysgalaxy_round = new HashSet(0);
        HashSet<TableInfo.Index> _indicesgalaxy_round = new HashSet(2);
        _indicesgalaxy_round.add(new TableInfo.Index("index_galaxy_round_accept_policy", false, Arrays.asList("accept_policy"), Arrays.asList("ASC")));
        // Unique index on forecast alone, so at most one galaxy_round row per forecast text.
        _indicesgalaxy_round.add(new TableInfo.Index("index_galaxy_round_forecast", true, Arrays.asList("forecast"), Arrays.asList("ASC")));
        TableInfo _infogalaxy_round = new TableInfo("galaxy_round", _columnsgalaxy_round, _foreignKeysgalaxy_round, _indicesgalaxy_round);
        TableInfo _existinggalaxy_round = TableInfo.read(supportSQLiteDatabase, "galaxy_round");
        if (!_infogalaxy_round.equals(_existinggalaxy_round)) {
            return new RoomOpenHelper.ValidationResult(false, "galaxy_round(com.elritec.wheresmyandroid.GalaxyRound).\n Expected:\n" + _infogalaxy_round + "\n Found:\n" + _existinggalaxy_round);
        }
        // load_settings has seven columns; start_setup, galaxy_ace_style and failed_to_stop_task
        // pass false.
        HashMap<String, TableInfo.Column> _columnsload_settings = new HashMap(7);
        _columnsload_settings.put("accept_policy", new TableInfo.Column("accept_policy", "INTEGER", true, 1, null, 1));
        _columnsload_settings.put("start_setup", new TableInfo.Column("start_setup", "TEXT", false, 0, null, 1));
        _columnsload_settings.put("galaxy_ace", new TableInfo.Column("galaxy_ace", "TEXT", true, 0, null, 1));
        _columnsload_settings.put("galaxy_ace_style", new TableInfo.Column("galaxy_ace_style", "TEXT", false, 0, null, 1));
        _columnsload_settings.put("add_entry", new TableInfo.Column("add_entry", "INTEGER", true, 0, null, 1));
        _columnsload_settings.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsload_settings.put("failed_to_stop_task", new TableInfo.Column("failed_to_stop_task", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysload_settings = new HashSet(0);
        // No accept_policy index is expected here, matching createAllTables, which creates none
        // for load_settings. The three entries are the unique galaxy_ace and active pair and the
        // two non-unique indexes led by active.
        HashSet<TableInfo.Index> _indicesload_settings = new HashSet(3);
        _indicesload_settings.add(new TableInfo.Index("index_load_settings_galaxy_ace_active", true, Arrays.asList("galaxy_ace", "active"), Arrays.asList("ASC", "ASC")));
        _indicesload_settings.add(new TableInfo.Index("index_load_settings_active_add_entry", false, Arrays.asList("active", "add_entry"), Arrays.asList("ASC", "ASC")));
        _indicesload_settings.add(new TableInfo.Index("index_load_settings_active_failed_to_stop_task", false, Arrays.asList("active", "failed_to_stop_task"), Arrays.asList("ASC", "ASC")));
        TableInfo _infoload_settings = new TableInfo("load_settings", _columnsload_settings, _foreignKeysload_settings, _indicesload_settings);
        TableInfo _existingload_settings = TableInfo.read(supportSQLiteDatabase, "load_settings");
        // load_settings is checked last, so reaching this comparison means all sixteen earlier
        // tables already matched.
        if (!_infoload_settings.equals(_existingload_settings)) {
            return new RoomOpenHelper.ValidationResult(false, "load_settings(com.elritec.wheresmyandroid.LoadSettings).\n Expected:\n" + _infoload_settings + "\n Found:\n" + _existingload_settings);
        }
        // Reached only when all seventeen tables match; a valid result carries no message, hence
        // the null.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
