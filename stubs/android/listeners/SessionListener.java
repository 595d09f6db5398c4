// Stand-in for the Bugfender SDK's session listener: receives the stored log lines of an old
// session, which are not uploaded.
package listeners;

import com.bugfender.sdk.internal.core.model.h_2;

import java.util.List;

public interface SessionListener {
    void onSessionLogs(h_2 session, List<String> logs);
}
