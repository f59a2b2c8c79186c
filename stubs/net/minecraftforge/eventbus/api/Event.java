// Stand-in for Forge Event: base of all bus events; cancellable ones say so and carry the cancelled flag.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /**
     * Always false here unless a subclass overrides it; Forge instead checks for the Cancelable
     * annotation.
     */
    public boolean isCancelable() { return false; }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Cannot cancel " + getClass().getName());
        canceled = cancel;
    }
}
