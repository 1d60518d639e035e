package unnamed;

/**
 * Where the next block is drawn on the page.
 */
public final class PageCursor {
    /**
     * Shared by reference, so moving y moves it for every holder.
     */
    public float y;
}
