package unnamed

class ModeLambda(val source: Source,
        val defaultSeverity: Int,
        val mode: Int) : suspend (Boolean) -> Any {
    override suspend fun invoke(check: Boolean): Any {
        // stays at the given value unless the position is read
        var severity: Int = defaultSeverity
        // mode 0 fetches an outcome, any other mode loads a plain value
        when (mode) {
        0 -> {
                var result: Outcome
                try {
                    result = source.fetch(check)
                } catch (t: Throwable) {
                    // Without check the failure keeps defaultSeverity and the position is never
                    // read.
                    if (check) {
                        severity = source.position().read()
                    }
                    result = Failure(t, severity)
                }
                // The flag echoes check for both success and failure.
                return Pair(result, check)
            }
        else -> {
            val saved: Any? = source.load()
            if (check) {
                severity = source.position().read()
            }
            // A null saved value is hashed as 0.
            return Entry(saved, saved?.hashCode() ?: 0, severity)
          }
        }
    }


}
