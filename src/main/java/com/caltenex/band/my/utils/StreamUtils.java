/*
 * Stream helpers: read a stream as text or bytes, and close a Closeable while ignoring failures.
 */
package com.caltenex.band.my.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so "a\nb" comes back as "ab"; the reader uses the
                // platform default charset.
                sb.append(line);
            }
        } catch (IOException e) {
        } finally {
            // An IOException during reading returns the text read so far; the stream is closed
            // either way.
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    public static byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        // Reads one byte per call until -1; the input stream is left open and IOExceptions
        // propagate.
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }
}
