// Stand-in for the Bugfender SDK's offline error: the log intake could not be reached at all.
package network;

public class OfflineException extends NetworkException {
    public OfflineException(String message, Throwable cause) {
        super(message, cause);
    }
}
