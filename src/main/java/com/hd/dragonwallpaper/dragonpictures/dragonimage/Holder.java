/*
 * Plain holder pairing a Config with a long named delay.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

public class Holder {



    public Config config;
    public long delay;

  
}
