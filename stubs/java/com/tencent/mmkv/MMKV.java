// Stand-in for MMKV (com.tencent.mmkv.MMKV), whose real classes load a native library.
// Same API as the calls need; values are kept in a properties file under the app's files dir
// (mmkv/<id>.properties), written on every change, so they survive a restart of the app.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties props = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("MMKV: cannot read " + file, e);
            }
        }
    }

    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        if (!dir.getAbsolutePath().equals(rootDir)) {
            // Another files dir (another app context, e.g. a new test): its own files are read anew.
            instances.clear();
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, mmapID + ".properties"));
            instances.put(mmapID, kv);
        }
        return kv;
    }

    // Values are stored as text with a one-letter type tag: b, i, l, f, d, s, S (string set), B (bytes).
    private synchronized boolean put(String key, char type, String text) {
        if (text == null) {
            props.remove(key);
        } else {
            props.setProperty(key, type + ":" + text);
        }
        return save();
    }

    /**
     * A key written with another type, or with no tag, reads as the default here, since the tag
     * must match. Real MMKV keeps no type and reads the stored bytes as whatever type is asked
     * for.
     */
    private synchronized String get(String key, char type) {
        String v = props.getProperty(key);
        if (v == null || v.length() < 2 || v.charAt(0) != type) return null;
        return v.substring(2);
    }

    private synchronized boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean encode(String key, boolean value) { return put(key, 'b', String.valueOf(value)); }
    public boolean encode(String key, int value) { return put(key, 'i', String.valueOf(value)); }
    public boolean encode(String key, long value) { return put(key, 'l', String.valueOf(value)); }
    public boolean encode(String key, float value) { return put(key, 'f', String.valueOf(value)); }
    public boolean encode(String key, double value) { return put(key, 'd', String.valueOf(value)); }
    public boolean encode(String key, String value) { return put(key, 's', value); }

    public boolean encode(String key, Set<String> value) {
        if (value == null) return put(key, 'S', null);
        StringBuilder sb = new StringBuilder();
        for (String s : value) {
            if (sb.length() > 0) sb.append(',');
            sb.append(Base64.encodeToString(s.getBytes(), Base64.NO_WRAP));
        }
        return put(key, 'S', sb.toString());
    }

    public boolean encode(String key, byte[] value) {
        return put(key, 'B', value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, 'B', null);
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return encode(key, bytes);
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, 'b');
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) {
        String v = get(key, 'i');
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) {
        String v = get(key, 'l');
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public float decodeFloat(String key, float defaultValue) {
        String v = get(key, 'f');
        return v == null ? defaultValue : Float.parseFloat(v);
    }

    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public double decodeDouble(String key, double defaultValue) {
        String v = get(key, 'd');
        return v == null ? defaultValue : Double.parseDouble(v);
    }

    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) {
        String v = get(key, 's');
        return v == null ? defaultValue : v;
    }

    public Set<String> decodeStringSet(String key) { return decodeStringSet(key, null); }
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        String v = get(key, 'S');
        if (v == null) return defaultValue;
        Set<String> set = new HashSet<>();
        if (!v.isEmpty()) {
            for (String s : v.split(",")) set.add(new String(Base64.decode(s, Base64.NO_WRAP)));
        }
        return set;
    }

    public byte[] decodeBytes(String key) { return decodeBytes(key, null); }
    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String v = get(key, 'B');
        return v == null ? defaultValue : Base64.decode(v, Base64.NO_WRAP);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) return defaultValue;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean containsKey(String key) { return props.containsKey(key); }

    public synchronized String[] allKeys() { return props.stringPropertyNames().toArray(new String[0]); }

    public synchronized long count() { return props.size(); }

    public synchronized void removeValueForKey(String key) {
        props.remove(key);
        save();
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String key : keys) props.remove(key);
        save();
    }

    public synchronized void clearAll() {
        props.clear();
        save();
    }

    // SharedPreferences

    @Override
    public synchronized Map<String, ?> getAll() {
        // Real MMKV's getAll throws UnsupportedOperationException because it keeps no types. This
        // stub rebuilds each value from its one-letter tag instead, and any tag it does not know
        // is read as bytes.
        Map<String, Object> all = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            String v = props.getProperty(key);
            switch (v.charAt(0)) {
                case 'b': all.put(key, decodeBool(key)); break;
                case 'i': all.put(key, decodeInt(key)); break;
                case 'l': all.put(key, decodeLong(key)); break;
                case 'f': all.put(key, decodeFloat(key)); break;
                case 'd': all.put(key, decodeDouble(key)); break;
                case 's': all.put(key, decodeString(key)); break;
                case 'S': all.put(key, decodeStringSet(key)); break;
                default: all.put(key, decodeBytes(key)); break;
            }
        }
        return all;
    }

    @Override public String getString(String key, String defValue) { return decodeString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return decodeStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return decodeInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return decodeLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }
    public byte[] getBytes(String key, byte[] defValue) { return decodeBytes(key, defValue); }
    @Override public boolean contains(String key) { return containsKey(key); }
    @Override public Editor edit() { return this; }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not support by MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not support by MMKV");
    }

    // SharedPreferences.Editor: every put is written at once.

    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    public Editor putBytes(String key, byte[] value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
