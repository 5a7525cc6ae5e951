package app.contacts;

/**
 * An error or result report for the screens: a status or error code and its extra text. The
 * list-management, call and location paths post one to a LiveData; Integer.MIN_VALUE as code
 * means no code. errorCode and detail name the same values.
 */
public final class ChatMessage {
    public final int code;
    public final String extra;
    public final int errorCode;
    public final String detail;

    public ChatMessage(int code, String extra) {
        this.code = code;
        this.extra = extra;
        this.errorCode = code;
        this.detail = extra;
    }

    @Override
    public String toString() {
        return "ChatMessage(code=" + code + ", extra=" + extra + ")";
    }
}
