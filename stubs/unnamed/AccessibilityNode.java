package unnamed;

/**
 * Stand-in for the host UI framework's accessibility node: only its id.
 */
public class AccessibilityNode {
    public int id;
}
