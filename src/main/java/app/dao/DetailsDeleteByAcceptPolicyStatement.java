/*
 * Supplies SQL that deletes the details rows whose accept_policy equals the one placeholder;
 * nothing in this class binds that value.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsDeleteByAcceptPolicyStatement extends H_2 {

    public DetailsDeleteByAcceptPolicyStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase_Impl){
        super(wheresMyDroidDatabase_Impl);
    } 

    @Override
    public final String d(){
        return "DELETE FROM details WHERE accept_policy = ?";
    }
    
}
