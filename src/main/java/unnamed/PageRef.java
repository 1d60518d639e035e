package unnamed;

/**
 * A value that report drawing steps share and replace.
 */
public final class PageRef {
    /**
     * Holds any type and starts null; readers must cast it.
     */
    public Object value;
}
