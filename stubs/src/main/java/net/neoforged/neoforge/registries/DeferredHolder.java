// Stand-in for NeoForge's DeferredHolder: a registered value, bound once it holds one.
package net.neoforged.neoforge.registries;

public class DeferredHolder<R, T extends R> {
    private final T value;

    public DeferredHolder(T value) {
        this.value = value;
    }

    public boolean isBound() {
        return value != null;
    }

    /**
     * Unbound gives null here; NeoForge's throws.
     */
    public T get() {
        return value;
    }
}
