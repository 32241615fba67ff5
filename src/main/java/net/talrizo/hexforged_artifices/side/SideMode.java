package net.talrizo.hexforged_artifices.side;

/**
 * What a machine face does for item automation. The int form is what SideConfig saves.
 */
public enum SideMode {
    NONE,
    INPUT,
    OUTPUT;

    /**
     * The wrench cycle: Input, then Output, then None, then Input again.
     */
    public SideMode next() {
        return switch (this) {
            case NONE -> INPUT;
            case INPUT -> OUTPUT;
            case OUTPUT -> NONE;
        };
    }

    public boolean isInput() {
        return this == INPUT;
    }

    public boolean isOutput() {
        return this == OUTPUT;
    }

    public int toInt() {
        return ordinal();
    }

    /**
     * Out-of-range values, from old or edited saves, read as NONE.
     */
    public static SideMode fromInt(int value) {
        SideMode[] modes = values();
        return value >= 0 && value < modes.length ? modes[value] : NONE;
    }
}
