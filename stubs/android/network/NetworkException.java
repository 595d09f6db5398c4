// Stand-in for the Bugfender SDK's network error (no registry here serves the SDK): a call to the
// log intake failed.
package network;

public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
