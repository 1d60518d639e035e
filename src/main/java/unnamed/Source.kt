package unnamed

/** Where ModeLambda and SafeResultLambda fetch from; the caller hands it in. */
interface Source {
    fun fetch(check: Boolean): Outcome

    fun position(): Position

    /**
     * The result may be null, as the type Any? allows.
     */
    fun load(): Any?
}

/** The current position of a source. */
interface Position {
    fun read(): Int
}

/** What a fetch yields. */
interface Outcome

/** A fetch that failed, with its severity. */
class Failure(val throwable: Throwable, val severity: Int) : Outcome

/** A loaded value with its hash and severity. */
class Entry(val value: Any?, val hash: Int, val severity: Int)
