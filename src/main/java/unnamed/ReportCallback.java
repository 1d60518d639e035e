package unnamed;

/**
 * Receives the answer to one report request.
 */
public interface ReportCallback {
    void success(Object result);

    /**
     * code is a fixed key, such as cost_report_save_failed in the tests.
     */
    void error(String code, String message, Object details);
}
