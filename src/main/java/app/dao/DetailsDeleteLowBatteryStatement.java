/*
 * Supplies SQL that deletes rows stored with lowBatteryMonitor true (written as 1) whose add_entry
 * is strictly below the bound value.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsDeleteLowBatteryStatement extends H_2{

    public DetailsDeleteLowBatteryStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase_Impl){
        super(wheresMyDroidDatabase_Impl);
    }

    @Override
    public final String d(){
        return "DELETE FROM details WHERE low_battery_monitor = 1 AND add_entry < ?";
    }
    
}
