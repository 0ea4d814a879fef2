/*
 * Immutable outcome of a reservation attempt. It can only be made through ok(), which has a null
 * message, or failed(message). A caller should test isSuccess before it relies on getMessage.
 */
package com.jz.jar.business.response;

public class ReservationResponse {
    private final boolean success;
    private final String message;

    /**
     * Private, so the factories are the only way to create one, and success and message cannot
     * disagree after construction.
     */
    private ReservationResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static ReservationResponse ok() {
        return new ReservationResponse(true, null);
    }

    public static ReservationResponse failed(String message) {
        return new ReservationResponse(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
