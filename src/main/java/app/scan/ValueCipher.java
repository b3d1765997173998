package app.scan;

/**
 * Encrypts a preference key or value under a namespace (app.policy.dao.EncryptedEditor writes
 * every key and value through it).
 */
public interface ValueCipher {
    String encrypt(String namespace, String value);
}
