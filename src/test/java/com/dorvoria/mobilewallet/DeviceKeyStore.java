/*
 * Supplies a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator read and write
 * one static map of alias to key. A key made by the generator is therefore returned at once by
 * KeyStore.getKey under its spec's alias. install must run before the app asks for either service:
 * it drops any earlier registration, empties the map and adds a fresh provider. The key material
 * itself comes from the SunJCE AES generator.
 */
package com.dorvoria.mobilewallet;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stands in for the phone's "AndroidKeyStore", which Robolectric (the app's host here) lacks: a
 * KeyStore of secret keys held in memory, and an AES KeyGenerator that takes a KeyGenParameterSpec
 * and stores the key it makes under the spec's alias. The keys are ordinary AES keys; that only
 * a biometric prompt unlocks them is left to the prompt (AppDriver.touchFingerprintSensor).
 */
public final class DeviceKeyStore extends Provider {

    static final String NAME = "AndroidKeyStore";

    /** The keys of this phone, by alias. */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    /**
     * Maps each service type to a class name. The JCA creates Store and Generator by reflection,
     * so both are public static classes with no-argument constructors.
     */
    private DeviceKeyStore() {
        super(NAME, "1.0", "Stand-in for the phone's key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** A new phone: an empty key store, registered under the name the app asks for. */
    public static void install() {
        // Security.addProvider does not add a provider whose name is already registered, so the
        // old one is removed first; without this a second install would leave the earlier object
        // in place.
        Security.removeProvider(NAME);
        KEYS.clear();
        // The provider is appended last in the provider list. Only requests that name this
        // provider or the AndroidKeyStore type reach it, and a plain AES KeyGenerator request
        // still goes to earlier providers.
        Security.addProvider(new DeviceKeyStore());
    }

    /**
     * Every entry lives in KEYS and passwords are ignored on both read and write. Certificate
     * queries answer null or false because no certificates are held.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No creation time is kept, so a present alias reports the time of the call.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        /**
         * Replaces any key already stored under the alias.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Nothing is written or read, so KeyStore.load(null) succeeds and the entries last only as
         * long as the static map.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /**
     * Each instance remembers the alias from its last init. engineGenerateKey stores the new key
     * under that alias, replacing an older key of the same alias.
     */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("A key of the key store needs a KeyGenParameterSpec");
        }

        /** The spec is android.security.keystore.KeyGenParameterSpec, read by name (the host may load it more than once). */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                // A spec without a public getKeystoreAlias method makes getMethod throw, and
                // KeyGenerator.init then reports it as InvalidAlgorithmParameterException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("A key of the key store needs a KeyGenParameterSpec");
        }

        @Override protected SecretKey engineGenerateKey() {
            try {
                // Asks for SunJCE by name so the request cannot come back to this provider's own
                // AES generator; 256 is the key size in bits.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(256);
                SecretKey key = aes.generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                // engineGenerateKey may not throw checked exceptions, so a missing SunJCE or a
                // rejected key size becomes an unchecked error.
                throw new IllegalStateException(e);
            }
        }
    }
}
