/*
 * Supplies SQL that deletes the details rows whose add_entry matches the bound value; the IN list
 * holds a single placeholder.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsDeleteByAddEntryInStatement extends H_2{

    public DetailsDeleteByAddEntryInStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase_Impl){
        super(wheresMyDroidDatabase_Impl);
    }

    @Override
    public final String d(){
        return "DELETE FROM details WHERE add_entry IN (?)";
    }
    
}
