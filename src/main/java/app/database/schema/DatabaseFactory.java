/*
 * Builds the app's Room database and, when asked, gives it an encrypted open helper. buildDatabase
 * derives a passphrase: it hashes a resolved preferences name, turns the hash into a PBE key
 * salted with the package name, and uses that key to encrypt a fixed name. The UTF-8 bytes of the
 * result go to decryptDatabaseKey, which turns them into an open-helper factory that is wrapped in
 * a DatabaseCallback. After build() two SharedPreferences-backed stores are attached to the
 * returned database.
 */
package app.database.schema;

import android.content.Context;
import android.util.Base64;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase;

import app.coroutines.AppFatalException;
import app.content.dao.SharedPreferencesStore;
import app.keys.StringKeys;
import app.prefs.SharedPrefsCache;
import app.db.selection.UnsupportedSelectionDao;
import app.sync.flow.CryptoException;
import app.sync.throttle.DatabaseCallback;

import db.sqlite.SqliteSupportKt;

import encoding.PrefsNameResolver;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Result;
import kotlin.text.Charsets;

public abstract class DatabaseFactory {
    /**
     * Tries SqliteSupportKt.loadHelperFromBytes first. Each result is a Kotlin Result held as an
     * Object, so isFailure_impl is what tells a wrapped failure apart from a factory. Only when
     * that attempt fails does it load the native library named by buildMiddleName and try
     * loadHelperFromBytesAlt. If System.loadLibrary cannot find the library it throws
     * UnsatisfiedLinkError, which nothing here catches.
     */
    public static SupportSQLiteOpenHelper.Factory decryptDatabaseKey(byte[] passphrase) throws CryptoException {
        Object firstResult = SqliteSupportKt.loadHelperFromBytes(passphrase);
        SupportSQLiteOpenHelper.Factory openHelperFactory = (SupportSQLiteOpenHelper.Factory) (Result.isFailure_impl(firstResult) ? null : firstResult);
        if (openHelperFactory != null) {
            return openHelperFactory;
        }
        // Retry after loading the native library explicitly
        System.loadLibrary(SqliteSupportKt.buildMiddleName());
        Object secondResult = SqliteSupportKt.loadHelperFromBytesAlt(passphrase);
        SupportSQLiteOpenHelper.Factory openHelperFactory2 = (SupportSQLiteOpenHelper.Factory) (Result.isFailure_impl(secondResult) ? null : secondResult);
        if (openHelperFactory2 != null) {
            return openHelperFactory2;
        }
        // Both attempts failed, so the CryptoException message joins the two causes with a
        // newline. Only their text is kept, not the Throwable objects.
        Throwable firstError = Result.exceptionOrNull_impl(firstResult);
        Throwable secondError = Result.exceptionOrNull_impl(secondResult);
        throw new CryptoException(firstError + "\n" + secondError);
    }

    public static WheresMyDroidDatabase buildDatabase(Context context, boolean decryptKey) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, CryptoException {
        RoomDatabase.Builder builder = Room.databaseBuilder(context, WheresMyDroidDatabase.class, "WHERES_MY_DROID".toLowerCase(Locale.ROOT)).b();
        if (decryptKey) {
            String packageName = context.getPackageName();
            // The key length and the algorithm names all come from StringKeys, so the derived
            // passphrase depends on those stored values as well as on the context.
            int keyLength = StringKeys.getInt(88145);
            String transformation = StringKeys.getString("data_signature");
            String keyAlgorithm = StringKeys.getString("failed_unlock_attempt");
            String keyFactoryAlgorithm = StringKeys.getString("default_camera_error");
            String digest = StringKeys.getString("disable_admin");
            String random = StringKeys.getString("droid_tracker");
            byte[] iv = new byte[StringKeys.getInt(50808)];
            SecureRandom secureRandomInstance = SecureRandom.getInstance(random);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Charset charset;
            String encryptedName;
            try {
                // The PBE password is the digest of the resolved preferences name, Base64-encoded
                // with flag 1 (NO_PADDING) and handed over as a char array.
                String prefsName = PrefsNameResolver.encode(context, StringKeys.getString("low_batt_address"));
                MessageDigest messageDigest = MessageDigest.getInstance(digest);
                charset = Charsets.UTF_8;
                messageDigest.update(prefsName.getBytes(charset));
                char[] charArray = Base64.encodeToString(messageDigest.digest(), 1).toCharArray();
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(keyFactoryAlgorithm);
                // The salt is the package name in UTF-8 and the iteration count is 1. PBEKeySpec
                // reads keyLength as a size in bits.
                byte[] salt = packageName.getBytes(charset);
                byte[] encoded = secretKeyFactory.generateSecret(new PBEKeySpec(charArray, salt, 1, keyLength)).getEncoded();
                SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, keyAlgorithm);
                String dbName = "WHERES_MY_DROID";
                byte[] nameBytes = dbName.getBytes(charset);
                Cipher cipher = Cipher.getInstance(transformation);
                // Mode 1 is Cipher.ENCRYPT_MODE, so the fixed text WHERES_MY_DROID is encrypted,
                // and its Base64 form with flag 0 (DEFAULT, which can insert newline characters)
                // becomes the passphrase text. Changing any flag, charset or input here changes
                // the bytes handed to decryptDatabaseKey.
                cipher.init(1, secretKeySpec, ivParameterSpec, secureRandomInstance);
                encryptedName = Base64.encodeToString(cipher.doFinal(nameBytes), 0);
            } catch (NullPointerException e) {
                throw new AppFatalException(e);
            }
            byte[] keyBytes = encryptedName.getBytes(charset);

            WheresMyDroidDatabase instance = WheresMyDroidDatabase.INSTANCE;
            SupportSQLiteOpenHelper.Factory openHelperFactory = decryptDatabaseKey(keyBytes);
            // The factory reaches the builder inside a DatabaseCallback. When decryptKey is false,
            // no factory is passed on.
            builder = builder.c(new DatabaseCallback(openHelperFactory));
        }
        WheresMyDroidDatabase wheresMyDroidDatabase = (WheresMyDroidDatabase) builder.build();
        // Both stores are attached after build(), each backed by SharedPreferences from
        // SharedPrefsCache. The message store uses the file named message, and the selection DAO
        // uses the name from its prefsName delegate.
        SharedPreferencesStore sharedPreferencesStore = new SharedPreferencesStore();
        sharedPreferencesStore.sharedPreferences = SharedPrefsCache.getSharedPreferences(context, "message");
        wheresMyDroidDatabase.messageStore = sharedPreferencesStore;
        UnsupportedSelectionDao unsupportedSelectionDao = new UnsupportedSelectionDao();
        unsupportedSelectionDao.prefs = SharedPrefsCache.getSharedPreferences(context, (String) unsupportedSelectionDao.prefsName$delegate.getValue());
        wheresMyDroidDatabase.selectionDao = unsupportedSelectionDao;
        return wheresMyDroidDatabase;
    }
}
