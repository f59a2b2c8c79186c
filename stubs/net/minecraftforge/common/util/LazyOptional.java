// Stand-in for Forge LazyOptional: a value made on first use by its supplier, or empty; can be invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private NonNullSupplier<? extends T> supplier;
    private T value;
    private boolean resolved;

    private LazyOptional(NonNullSupplier<? extends T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T getValue() {
        if (supplier == null) return null;
        if (!resolved) {
            value = supplier.get();
            if (value == null) throw new IllegalStateException("LazyOptional supplier gave null");
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() { return supplier != null; }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = getValue();
        if (v != null) consumer.accept(v);
    }

    /**
     * Runs the mapper at once and wraps its result; in Forge, map returns a plain Optional, and
     * lazyMap is the lazy one.
     */
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        if (!isPresent()) return empty();
        U u = mapper.apply(getValue());
        return u == null ? empty() : of(() -> u);
    }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }

    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }

    /**
     * Only drops the supplier; Forge's invalidate also runs listeners added through addListener.
     */
    public void invalidate() {
        if (this != EMPTY) {
            supplier = null;
            value = null;
        }
    }
}
