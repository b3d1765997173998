/*
 * Holds a context, a DaoProvider over the shared database and a lazily built DataSource. The
 * constructor opens the database at once through DatabaseProvider, so any of the exceptions it
 * lists surface from construction. The DataSource is built only on the first getDataSource call,
 * by an initializer that is given this holder.
 */
package app.database.access;

import android.content.Context;

import app.data3.DataSource;
import app.data3.DaoProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.sync.flow.CryptoException;

public final class AppDatabaseHolder {
    public final Context context;
    public final DaoProvider daoProvider;
    public final Lazy lazyDataSource;

    static {
        new DatabaseProvider();
    }

    public AppDatabaseHolder(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, CryptoException {

        this.context = context;

        DaoProvider daoProvider = DatabaseProvider.openDatabase(context);
        this.daoProvider = daoProvider;

        // Kotlin's default lazy mode is synchronized, so concurrent first calls share one computed
        // DataSource.
        this.lazyDataSource = LazyKt.lazy(new DataSourceInitializer(this));
    }

    public final DaoProvider getDaoProvider(){
        return this.daoProvider;
    }

    public final DataSource getDataSource() {
        return (DataSource)this.lazyDataSource.getValue();
    }
}
