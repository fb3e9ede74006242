package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's compound tag: named values, with the getters' defaults for absent keys. */
public class CompoundTag {

    /**
     * Getters read only the exact type put; Minecraft's numeric getters also convert, so a long
     * can be read as an int.
     */
    private final Map<String, Object> values = new HashMap<>();

    /** Its keys. */
    public Set<String> m_128431_() { return values.keySet(); }
    /** Whether {@code key} is set. */
    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** Puts a boolean. */
    public void m_128379_(String key, boolean v) { values.put(key, v); }
    /** Puts an int. */
    public void m_128405_(String key, int v) { values.put(key, v); }
    /** Puts a long. */
    public void m_128356_(String key, long v) { values.put(key, v); }
    /** Puts a string. */
    public void m_128359_(String key, String v) { values.put(key, v); }
    /** Puts a long array. */
    public void m_128388_(String key, long[] v) { values.put(key, v.clone()); }
    /** Puts a compound. */
    public void m_128365_(String key, CompoundTag v) { values.put(key, v); }

    /** A boolean, false where absent. */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    /** An int, 0 where absent. */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    /** A long, 0 where absent. */
    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    /** A string, empty where absent. */
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    /** A long array, empty where absent. */
    public long[] m_128467_(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    /** A compound, a new empty one where absent. */
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
}
