/*
 * Result state marking closure with an optional error; equality and hash use only that error, so
 * two states with null errors are equal and hash to 0.
 */
package unnamed;

public final class ClosedState extends ResultState {

    public final Throwable error;

    public ClosedState(Throwable error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClosedState) && ResultUtils.equal(this.error, ((ClosedState) obj).error);
    }

    @Override
    public final int hashCode() {
        if (this.error != null) {
            return this.error.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.error + ')';
    }
}
