package ru.velrefen.domain.models;

/**
 * Whether the server should keep asking to rate finished requests.
 */
public class TicketRateInfoBody {
    private boolean enabled;

    public TicketRateInfoBody(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
