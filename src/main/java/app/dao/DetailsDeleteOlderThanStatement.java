/*
 * Supplies SQL that deletes the details rows with add_entry strictly below the bound value; with
 * 1000 bound, 999 goes and 1000 stays.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsDeleteOlderThanStatement extends H_2 {

    public DetailsDeleteOlderThanStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase_Impl){
        super(wheresMyDroidDatabase_Impl);
    }

    @Override
    public final String d(){
        return "DELETE FROM details WHERE add_entry < ?";
    }
    
}
