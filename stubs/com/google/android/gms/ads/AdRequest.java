// Stand-in for Google Mobile Ads' AdRequest and its Builder (the app sets no targeting).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
