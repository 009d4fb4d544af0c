// Stand-in for Minecraft's Holder: a registry entry, unbound while it holds no value.
package net.minecraft.core;

public class Holder<T> {
    private final T value;

    public Holder(T value) {
        this.value = value;
    }

    public boolean isBound() {
        return value != null;
    }

    public T value() {
        if (value == null) throw new IllegalStateException("Trying to access unbound value");
        return value;
    }
}
