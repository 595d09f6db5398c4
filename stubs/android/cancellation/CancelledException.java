// Stand-in for the Bugfender SDK's cancellation error: sending was cancelled (see a_2.cancel()).
package cancellation;

public class CancelledException extends RuntimeException {
    public CancelledException(String message) {
        super(message);
    }
}
