// Stand-in for the old ad SDK's banner size (com.google.ads.AdSize); au is the banner size the game asks for.
package com.google.ads;

public class AdSize {
    public static final AdSize au = new AdSize();
}
