/*
 * Callback receiving a string event, such as "onPlayFinish" from playback.
 */
package com.evratro.histongits.interfaces;

public interface TestInterface {
    void Callback(String  string);
}
