/*
 * Holds one 256-entry short table per colour channel, indexed by an 8-bit channel value.
 */
package com.ralvaro.imageeditor.imageprocessing;

public class EffectObject {
        public short RED[] = new short[256];
        public short GREEN[] = new short[256];
        public short BLUE[] = new short[256];
}
