/*
 * Stand-in for the Datouniao offer wall's connection (an ad service that can't be had).
 */
package com.datouniao.AdPublisher;

public class AppConnect {
    public void close() {
    }
}
