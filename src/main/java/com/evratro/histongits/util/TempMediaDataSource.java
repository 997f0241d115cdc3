/*
 * Serves an in-memory byte array to MediaPlayer as a MediaDataSource, so decoded audio can play
 * without a file.
 */
package com.evratro.histongits.util;

import android.media.MediaDataSource;

import java.io.IOException;

public class TempMediaDataSource extends MediaDataSource {
    private byte[] buff;

    public TempMediaDataSource(byte[] buff){
        this.buff = buff;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Reads near the end are clamped: with a 1000-byte buffer, position 900 and size 200 copy
        // 100 bytes and return 100.
        if(size > buff.length - (int)position){
            size = buff.length - (int)position;
        }
        System.arraycopy(buff, (int)position, buffer, offset, size);

        if((int)position >= buff.length){
            return -1;
        }else{
            return size;
        }
    }

    @Override
    public long getSize() throws IOException {
        return buff.length;
    }

    @Override
    public void close() throws IOException {
    }
}
