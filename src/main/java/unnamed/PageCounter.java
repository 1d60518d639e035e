package unnamed;

/**
 * The number of the last page started.
 */
public final class PageCounter {
    /**
     * Zero until a page starts; holders share it by reference.
     */
    public int number;
}
