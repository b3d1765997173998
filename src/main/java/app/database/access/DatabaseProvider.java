/*
 * Returns a DaoProvider that wraps the database held in a static field, and builds that database
 * with DatabaseFactory only while the field is still empty. Each call makes a new DaoProvider, but
 * once the database exists every one of them wraps that same instance.
 */
package app.database.access;

import app.data3.DaoProvider;

import app.database.schema.DatabaseFactory;

import android.content.Context;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.sync.flow.CryptoException;

public final class DatabaseProvider {
    public static DaoProvider openDatabase(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, CryptoException {

        // The shared database instance is created once, under lock, on first use
        DaoProvider database;
        Object obj = WheresMyDroidDatabase.INSTANCE;
        WheresMyDroidDatabase instance = WheresMyDroidDatabase.instance;
        // The field is checked again inside the lock, so two threads that both saw null do not
        // each build a database; the second thread finds the instance the first one stored.
        if (instance == null) {
            synchronized(obj) {
                obj = WheresMyDroidDatabase.instance;
                if (obj == null) {
                    instance = DatabaseFactory.create(context, true);
                    WheresMyDroidDatabase.instance = instance;
                    obj = instance;
                }

                instance = (WheresMyDroidDatabase)obj;
            }
        }

        database = new DaoProvider(instance);
        return database;
    }
}
