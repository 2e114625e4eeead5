// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the error that
// a load answers with; a() is its code, b() its message.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
