/*
 * Supplies the SQL that removes every row of the details table, with no condition and no parameter
 * to bind.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsDeleteAllStatement extends H_2 {

    public DetailsDeleteAllStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase_Impl){
        super(wheresMyDroidDatabase_Impl);
    }

    @Override
    public final String d(){
        return "DELETE FROM details";
    }
    
}
