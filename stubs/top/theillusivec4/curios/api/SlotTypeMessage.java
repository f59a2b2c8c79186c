// Stand-in for Curios SlotTypeMessage: the IMC message asking Curios for a slot type (id, priority, size).
package top.theillusivec4.curios.api;

public final class SlotTypeMessage {
    public static final String REGISTER_TYPE = "register_type";

    private final String identifier;
    private final int priority, size;

    private SlotTypeMessage(String identifier, int priority, int size) {
        this.identifier = identifier;
        this.priority = priority;
        this.size = size;
    }

    public String getIdentifier() { return identifier; }

    public int getPriority() { return priority; }

    public int getSize() { return size; }

    /**
     * Only priority and size can be set here; the Curios builder also takes an icon and cosmetic,
     * locked and hidden flags.
     */
    public static class Builder {
        private final String identifier;
        private int priority = 100, size = 1;

        public Builder(String identifier) { this.identifier = identifier; }

        public Builder priority(int priority) { this.priority = priority; return this; }

        public Builder size(int size) { this.size = size; return this; }

        public SlotTypeMessage build() { return new SlotTypeMessage(identifier, priority, size); }
    }
}
